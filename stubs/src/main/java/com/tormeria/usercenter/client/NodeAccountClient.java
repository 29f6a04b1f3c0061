// Replacement for the maker's user center client library (com.tormeria.usercenter.client), which no registry serves: only the calls this project makes.
package com.tormeria.usercenter.client;

import com.tormeria.common.pojo.login.UcWxAuthReqVo;
import com.tormeria.common.pojo.login.UcWxAuthRespVo;
import com.tormeria.framework.response.BaseResponse;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * User center: the WeChat authorisation (openid) of a user.
 */
@FeignClient(name = "user-center")
public interface NodeAccountClient {

    @PostMapping("/usercenter/wxAuth/getByCondition")
    BaseResponse<UcWxAuthRespVo> getWxAuthByCondition(@RequestBody UcWxAuthReqVo request);
}
