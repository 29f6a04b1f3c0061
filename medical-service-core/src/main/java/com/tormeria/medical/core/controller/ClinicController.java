/*
 * Exposes the clinic scan-to-pay endpoints under /api/v1/Clinic and passes each request straight
 * to ClinicService, wrapping its result in a BaseResponse. Every service call is keyed by the
 * caller-supplied userId, and order creation and cache removal also take a cardNo. The handlers
 * keep no state of their own, and the only instance field is the injected service.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.exception.ClinicException;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.service.ClinicService;
import com.tormeria.medical.core.vo.repsvo.CodeScanningPaymentItemsResVo;
import com.tormeria.medical.core.vo.repsvo.GetAdmissionRespVO;
import com.tormeria.medical.core.vo.reqvo.ScanningParametersReqVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "诊间扫码缴费")
@RequestMapping("/api/v1/Clinic")
public class ClinicController {

    /**
     * Set once through the constructor, so Spring injects it without any field annotation.
     */
    private final ClinicService clinicService;

    private static final Logger log = LoggerFactory.getLogger(ClinicController.class);

    public ClinicController(final ClinicService clinicService) {
        this.clinicService = clinicService;
    }


    @ApiOperation(value = "从Redis中获取用户", notes = "Redis内获取用户 注意userID 是支付宝的")
    @GetMapping("/getScanCodeParameters")
    public BaseResponse<ScanningParametersReqVo> getScanCodeParameters(@RequestParam("userId") String userId) {

        ScanningParametersReqVo scanCodeParameters = null;
        // This handler catches every Exception, so any service failure becomes an error response
        // carrying the exception message, which may be null.
        try {
            scanCodeParameters = clinicService.getScanCodeParameters(userId);
        } catch (Exception e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(scanCodeParameters);
    }

    @ApiOperation(value = "获取扫码缴费项目列表", notes = "获取扫码缴费项目列表 注意userID 是支付宝的")
    @GetMapping("/getOutpatientBillingItems")
    public BaseResponse<CodeScanningPaymentItemsResVo> getOutpatientBillingItems(@RequestParam("userId") String userId) throws ClinicException {

        CodeScanningPaymentItemsResVo outpatientBillingItems = null;
        // Only ClinicException is caught here. Other runtime exceptions leave the method and reach
        // whatever exception handling the framework has configured.
        try {
            outpatientBillingItems = clinicService.getOutpatientBillingItems(userId);
        } catch (ClinicException e) {
            return BaseResponse.error(e.getMessage());
        }

        return BaseResponse.success(outpatientBillingItems);
    }


    @ApiOperation(value = "诊间缴费创建订单", notes = "诊间缴费创建订单")
    @PostMapping("/createOutpatientPayment")
    public BaseResponse<String> createOutpatientPayment(@Valid @RequestBody GetAdmissionRespVO getAdmissionRespVO, @RequestParam("cardNo") String cardNo
    , @RequestParam("userId") String userId) throws OutpatientPaymentException {

        String outpatientPayment = null;
        try {
            // On success the service's returned string is passed back unchanged as the response
            // data. An OutpatientPaymentException becomes an error response with its message.
            outpatientPayment = clinicService.createOutpatientPayment(getAdmissionRespVO, cardNo ,userId);
        } catch (OutpatientPaymentException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(outpatientPayment);
    }

    @ApiOperation(value = "删除诊间缴费用户缓存", notes = "删除诊间缴费用户缓存 userId为支付宝唯一ID")
    @GetMapping("/redisDelByUserId")
    public BaseResponse<String> redisDelByUserId(@RequestParam("userId")String userId,@RequestParam("cardNo")String cardNo) {
        // No exception is caught here, so the fixed success reply is returned whenever the service
        // call completes without throwing.
        clinicService.redisDelByUserId(userId,cardNo);
        return BaseResponse.success("成功");
    }

}
