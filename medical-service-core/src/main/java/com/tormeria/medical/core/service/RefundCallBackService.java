package com.tormeria.medical.core.service;

import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.vo.reqvo.ResponseRefundNotifyRestVo;

/**
 * @Description 退款回调Service
 */
public interface RefundCallBackService {


	/**
	 * 门诊退款回调
	 *
	 * @param responseRefundNotifyRestVo
	 */
	void outpatientRefundCallBack(ResponseRefundNotifyRestVo responseRefundNotifyRestVo) throws OutpatientPaymentException;

	/**
	 * 住院退款
	 * @param responseRefundNotifyRestVo
	 */
	void inHospitalRefundCallBack(ResponseRefundNotifyRestVo responseRefundNotifyRestVo);
}
