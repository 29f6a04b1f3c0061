/*
 * Receives refund-result notifications on two routes, one for outpatient payments and one for
 * inpatient deposits. It hands each body to RefundCallBackService and answers with the literal
 * success when the service returns normally.
 */
package com.tormeria.medical.core.controller;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.service.RefundCallBackService;
import com.tormeria.medical.core.vo.reqvo.ResponseRefundNotifyRestVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = { "退款回调api"})
@RequestMapping("/api/v1/refundCallBack/notify/")
public class RefundCallBackController {

	private static final Logger LOGGER = LoggerFactory.getLogger(RefundCallBackController.class);
	// This literal is sent as the response data on every successful callback.
	public static final String SUCCESS = "success";
	
	@Autowired
	private RefundCallBackService refundCallBackService;


	/**
	 * @Description 门诊缴费退款回调
	 * @Param responseNotifyRestVo
	 */
	@ApiOperation(value = "门诊缴费退款回调", notes = "门诊缴费退款回调")
	@PostMapping("outpatientRefundCallBack")
	public BaseResponse outpatientRefundCallBack(@RequestBody ResponseRefundNotifyRestVo  responseNotifyRestVo){
		// toString() runs before the try, so it relies on Spring having already rejected a missing
		// body, since @RequestBody is required by default.
		LOGGER.info("RefundCallBackController.outpatientRefundCallBack->门诊缴费退款回调入参ResponseNotifyRestVo{}",responseNotifyRestVo.toString());
		try {
			refundCallBackService.outpatientRefundCallBack(responseNotifyRestVo);
		}catch (Exception e){
			// Any exception is logged with its stack trace and reported back as an error carrying
			// its message instead of success.
			LOGGER.error("门诊缴费退款回调失败", e);
			return BaseResponse.error(e.getMessage());
		}
		return BaseResponse.success(SUCCESS);
	}

	@ApiOperation(value = "住院预交金退款回调", notes = "住院预交金退款回调")
	@PostMapping("inHospitalRefundCallBack")
	public BaseResponse inHospitalRefundCallBack(@RequestBody ResponseRefundNotifyRestVo  responseNotifyRestVo){
		LOGGER.info("住院预交金支付回调入参ResponseNotifyRestVo{}",responseNotifyRestVo.toString());
		// Unlike the outpatient route there is no catch, so a service exception propagates out of
		// the handler and the success response is not sent.
		refundCallBackService.inHospitalRefundCallBack(responseNotifyRestVo);
		return BaseResponse.success(SUCCESS);
	}
}
