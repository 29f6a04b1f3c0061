package com.tormeria.medical.core.service;

import com.tormeria.medical.core.exception.InHospitalException;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.vo.reqvo.ResponseNotifyRestVo;

/**
 * @Description 支付回调Interface
 */
public interface PayCallBackService {

    /**
     * 门诊支付回调
     *
     * @param responseNotifyRestVo
     */
    void outpatientPaymentCallBack(ResponseNotifyRestVo responseNotifyRestVo) throws OutpatientPaymentException;


    /**
     * 住院缴费支付回调
     * @param responseNotifyRestVo
     */
	void inHospDepositPayCallBack(ResponseNotifyRestVo responseNotifyRestVo) throws InHospitalException;
}
