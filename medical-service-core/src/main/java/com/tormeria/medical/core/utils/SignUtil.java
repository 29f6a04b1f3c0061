/*
 * Produces and verifies MD5 signatures for parameter maps. getKeyAndValue flattens an object into
 * field-name and text pairs. createSign sorts those pairs and appends the merchant key before
 * hashing. checkSign recomputes the signature from a received map and compares it with the map's
 * sign entry.
 */
package com.tormeria.medical.core.utils;

import org.springframework.util.DigestUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 支付平台签名工具：非空参数按名称排序拼成 k1=v1&k2=v2&...&key=商户密钥，MD5 后转大写；sign 本身不参与签名
 */
public final class SignUtil {
    public static final String SIGN = "sign";

    private SignUtil() {
    }

    /**
     * 随机字符串
     */
    public static String getNonceStr() {
        // Gives 32 hex characters, the random UUID with its four hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 对象中非空字段的名称和值（字符串形式；日期为毫秒时间戳，与其 JSON 形式一致）
     */
    public static Map<String, String> getKeyAndValue(Object obj) {
        Map<String, String> map = new HashMap<>();
        // Walks from the concrete class up to Object. Because of putIfAbsent, a subclass field
        // shadows a superclass field of the same name, and the superclass value is dropped.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(obj);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // BigDecimal uses toPlainString, so a value such as 1E+2 is signed as "100" rather
                // than in exponent form. Values whose text is empty are left out of the map.
                String text = value instanceof Date ? String.valueOf(((Date) value).getTime())
                        : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString()
                        : value == null ? null : value.toString();
                if (text != null && !text.isEmpty()) {
                    map.putIfAbsent(field.getName(), text);
                }
            }
        }
        return map;
    }

    public static String createSign(Map<String, String> map, String key) {
        return createSign(map, key, new String[0]);
    }

    /**
     * 生成签名，excluded 中的参数不参与签名
     */
    public static String createSign(Map<String, String> map, String key, String... excluded) {
        List<String> skip = Arrays.asList(excluded);
        StringBuilder text = new StringBuilder();
        // TreeMap orders keys by case-sensitive String order, with uppercase letters before
        // lowercase. Example: the map {b=2, a=1, sign=X} with key K hashes the text
        // "a=1&b=2&key=K".
        new TreeMap<>(map).forEach((k, v) -> {
            if (!SIGN.equals(k) && !skip.contains(k) && v != null && !v.isEmpty()) {
                text.append(k).append('=').append(v).append('&');
            }
        });
        text.append("key=").append(key);
        return DigestUtils.md5DigestAsHex(text.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    /**
     * 校验 map 中的 sign 与其余参数的签名是否一致
     */
    public static boolean checkSign(Map<String, String> map, String key) {
        String sign = map.get(SIGN);
        // A missing sign fails at once. The comparison is case-sensitive, so a lowercase hex
        // signature never matches the uppercased result.
        return sign != null && sign.equals(createSign(map, key));
    }
}
