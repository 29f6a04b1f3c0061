package com.tormeria.medical.core.service;

import com.tormeria.medical.core.exception.ClinicException;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.vo.repsvo.CodeScanningPaymentItemsResVo;
import com.tormeria.medical.core.vo.repsvo.GetAdmissionRespVO;
import com.tormeria.medical.core.vo.reqvo.ResponseNotifyRestVo;
import com.tormeria.medical.core.vo.reqvo.ScanningParametersReqVo;

/**
 * Outpatient clinic operations. DelayedRefundMqReceiver calls appointDelayedRefund and passes the
 * queued message's businessType as the pattern argument, matched against the codes listed on that
 * method.
 */
public interface ClinicService {

	/**
	 * @param scanCode
	 * @return com.tormeria.medical.core.vo.reqvo.ScanningParametersReqVo
	 * @description: 查询参数（通过扫码获取）
	 */
	ScanningParametersReqVo getScanCodeParameters(String scanCode);

	/**
	 * 退款删redis
	 *
	 * @param userId
	 */
	void redisDelByUserId(String userId, String paymentType);

	/**
	 * @param receptId
	 * @return com.tormeria.medical.core.vo.repsvo.CodeScanningPaymentItemsResVo
	 * @description: 通过扫码查询订单信息
	 */
	CodeScanningPaymentItemsResVo getOutpatientBillingItems(String receptId) throws ClinicException;

	/**
	 * 创建门诊支付订单
	 *
	 * @param admission 扫码入参
	 * @param patientId 患者ID
	 * @param parkCode  第三方支付方式
	 * @return 地址url
	 */
	String createOutpatientPayment(GetAdmissionRespVO admission, String patientId, String parkCode)
		throws OutpatientPaymentException;

    /**
     * 退款二次失败 异步通知
     *
     * @param pattern 1预约挂号 2在线缴费 3住院充值
     * @param result
     */
    void appointDelayedRefund(String pattern, ResponseNotifyRestVo result);
}
