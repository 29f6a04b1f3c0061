/*
 * Receives payment-result notifications for outpatient payments and inpatient deposits, logs each
 * one and hands it to PayCallBackService. When the service returns normally, the handler replies
 * BaseResponse.success carrying the SUCCESS text. When the service throws the exception specific
 * to its path, the handler replies BaseResponse.error with that message; any other exception
 * propagates.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.exception.InHospitalException;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.service.PayCallBackService;
import com.tormeria.medical.core.vo.reqvo.ResponseNotifyRestVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 支付回调接口
 */
@RestController
@Api(tags = "支付回调api")
@RequestMapping("/api/v1/payCallBack/notify/")
public class PayCallBackController {

    private static final Logger log = LoggerFactory
            .getLogger(PayCallBackController.class);

    /**
     * Used as the payload of every successful callback reply. It is public, so other code can
     * refer to the same text.
     */
    public static final String SUCCESS = "success";

    @Autowired
    private PayCallBackService payCallBackService;

    @ApiOperation(value = "门诊缴费支付回调", notes = "门诊缴费支付回调")
    @PostMapping("outpatientPaymentCallBack")
    public BaseResponse outpatientPaymentCallBack(@RequestBody ResponseNotifyRestVo responseNotifyRestVo) {
        // The notification is logged before processing, so the raw input is recorded even if
        // handling fails. Calling toString on the body relies on Spring having already rejected a
        // missing body, since @RequestBody is required by default.
        log.info("PayCallBackController.outpatientPaymentCallBack->门诊缴费支付回调入参ResponseNotifyRestVo{}", responseNotifyRestVo.toString());
        try {
            payCallBackService.outpatientPaymentCallBack(responseNotifyRestVo);
        } catch (OutpatientPaymentException e) {
            // Only OutpatientPaymentException reaches this branch. An InHospitalException or
            // unchecked exception on this path is not turned into BaseResponse.error here.
            log.error("门诊缴费支付回调失败：{}", e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(SUCCESS);
    }

    @ApiOperation(value = "住院预交金支付回调", notes = "住院预交金支付回调")
    @PostMapping("inHospDepositPayCallBack")
    public BaseResponse inHospDepositPayCallBack(@RequestBody ResponseNotifyRestVo responseNotifyRestVo) {
        log.info("住院预交金支付回调入参 responseNotifyRestVo:{}", responseNotifyRestVo.toString());
        try {
            // Mirrors the outpatient callback but catches InHospitalException instead, so each
            // path recognises only its own failure type.
            payCallBackService.inHospDepositPayCallBack(responseNotifyRestVo);
        } catch (InHospitalException e) {
            log.error("住院预交金支付回调失败：{}", e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(SUCCESS);
    }


}
