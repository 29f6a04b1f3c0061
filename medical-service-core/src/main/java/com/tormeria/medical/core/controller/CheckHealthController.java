/*
 * Exposes a liveness probe at GET /check_health. It runs one query through the payment-order
 * mapper and returns a success or error BaseResponse depending on whether that call throws. No
 * state is kept between requests.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.mapper.OpRechargePaymentOrderEntityMapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "健康监测api")
@RequestMapping(value = "/")
public class CheckHealthController {
    private static final Logger log = LoggerFactory.getLogger(CheckHealthController.class);

    @Autowired
    private OpRechargePaymentOrderEntityMapper opRechargePaymentOrderEntityMapper;

    @ApiOperation(value = "健康监测", notes = "健康监测")
    @GetMapping("check_health")
    public BaseResponse<String> checkHealth(){
        try {
            // Only whether this call throws matters here, and whatever the mapper returns is
            // ignored.
            opRechargePaymentOrderEntityMapper.checkHealth();
        } catch (Exception e) {
          // Any exception, including unchecked ones, becomes an error response instead of
          // propagating out of the handler.
          return BaseResponse.error("智慧就医服务异常");
        }
        return BaseResponse.success("智慧就医服务正常");
    }
}
