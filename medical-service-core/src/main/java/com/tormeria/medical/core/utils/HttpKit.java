/*
 * Sends JSON bodies by HTTP POST through one shared client and returns the response body as UTF-8
 * text. The client sets a 10-second connect timeout, and each request has a 30-second overall
 * timeout.
 */
package com.tormeria.medical.core.utils;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * HTTP 请求工具类
 */
public final class HttpKit {
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    private HttpKit() {
    }

    /**
     * 以 JSON 提交，返回应答体
     */
    public static String jsonPost(String url, String json) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(30))
                .header("Content-Type", "application/json;charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8))
                .build();
        // The body is returned whatever the status code, so an error reply yields its error text.
        // A timeout surfaces as HttpTimeoutException, which is an IOException.
        return CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
    }
}
