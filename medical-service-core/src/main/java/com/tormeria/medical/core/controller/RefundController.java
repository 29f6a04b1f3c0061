/*
 * Offers refund entry points for the his platform, one for outpatient payments and one for
 * inpatient deposits. Each takes an OutreachRequest wrapper and answers with OutreachResponse
 * rather than BaseResponse. Validation reaches the RefundReqVO inside because the wrapper's body
 * field is itself marked @Valid, and any violation is returned as the first field error's message
 * before RefundService is called.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.medical.core.exception.OutreachException;
import com.tormeria.medical.core.service.RefundService;
import com.tormeria.medical.pojo.vo.OutreachRequest;
import com.tormeria.medical.pojo.vo.OutreachResponse;
import com.tormeria.medical.pojo.vo.RefundReqVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = { "门诊、住院退款api"})
@RequestMapping("/api/v1/refund")
public class RefundController {

    private static final Logger LOGGER = LoggerFactory.getLogger(RefundController.class);

    @Autowired
    private RefundService refundService;


    /**
     * @Description 向his平台提供的门诊缴费退款
     * @Param refundRequest
     * @return OutreachResponse<String>
     */
    @ApiOperation(value = "向his平台提供的门诊缴费退款", notes = "向his平台提供的门诊缴费退款")
    @PostMapping(value = "/outpatientRefundForHis")
    public OutreachResponse<String> outpatientRefundForHis(@Valid @RequestBody OutreachRequest<RefundReqVO> refundRequest,
                                                           BindingResult bindingResult) {
        if (bindingResult.hasErrors()){
            // Validation failures are built with OutreachResponse.error, so they arrive in the
            // same envelope type that the service returns.
            return OutreachResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
      try {
        // The service builds the whole OutreachResponse; only OutreachException becomes an error
        // here, and other exceptions propagate.
        return refundService.outpatientRefundForHis(refundRequest);
      }catch (OutreachException e){
        return OutreachResponse.error(e.getMessage());
      }
    }

    /**
     * @Description  向his平台提供的住院预缴金退款
     * @Param refundRequest
     */
    @ApiOperation(value = "向his平台提供的住院预缴金退款", notes = "向his平台提供的住院预缴金退款")
    @PostMapping(value = "/inHospitalRefundForHis")
    public OutreachResponse<String> inHospitalRefundForHis(@Valid @RequestBody OutreachRequest<RefundReqVO> refundRequest,
                                                           BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            return OutreachResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        try {
            // Same handling as the outpatient route: the service response is returned as-is and
            // only OutreachException is mapped.
            return refundService.inHospitalRefundForHis(refundRequest);
        }catch (OutreachException e){
            return OutreachResponse.error(e.getMessage());
        }

    }

}
