// Replacement for the maker's push client library (com.tormeria.push), which no registry serves.
// The project injects this client but calls none of its methods; it posts pushes by HTTP to wx.wechatpushUrl.
package com.tormeria.push;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "push-service")
public interface WechatMessageApiClient {
}
