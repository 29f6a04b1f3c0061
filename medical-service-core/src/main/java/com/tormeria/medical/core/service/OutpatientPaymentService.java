package com.tormeria.medical.core.service;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.exception.OutpatientPaymentException;
import com.tormeria.medical.core.vo.repsvo.GetAdmissionRespVO;
import com.tormeria.medical.core.vo.repsvo.GetPayInfoRespVO;
import com.tormeria.medical.core.vo.repsvo.GetPayItemRespVO;
import com.tormeria.medical.core.vo.repsvo.OutpatientPaymentOrderDetailRespVO;
import com.tormeria.medical.core.vo.repsvo.OutpatientPaymentOrderRespVO;
import com.tormeria.medical.core.vo.repsvo.PaySuccessInfoRespVO;
import com.tormeria.medical.core.vo.reqvo.CreateOutpatientPaymentReqVO;
import com.tormeria.medical.core.vo.reqvo.GetAdmissionReqVO;
import com.tormeria.medical.core.vo.reqvo.GetPayItemReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPaymentOrderDetailReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPaymentOrderReqVO;
import com.tormeria.medical.core.vo.reqvo.OutpatientPaymentReqVO;

import java.util.List;

/**
 * @Description 门诊缴费Service
 */
public interface OutpatientPaymentService {

    /**
     * 获取门诊支付账单
     *
     * @param getAdmissionReqVO
     * @return GetAdmissionRespVO
     */
    List<GetAdmissionRespVO> getAdmission(GetAdmissionReqVO getAdmissionReqVO) throws OutpatientPaymentException;

    /**
     * 通过receiptId获取门诊处方条目
     *
     * @param getPayItemReqVO(查询参数ID)
     * @return GetPayItemRespVO(获取每张处方的详细信息)
     */
    public GetPayItemRespVO getPayItem(GetPayItemReqVO getPayItemReqVO) throws OutpatientPaymentException;


    /**
     * 创建门诊支付订单
     *
     * @param createOutpatientPaymentReqVO 创建门诊支付订单入参
     */
    String createOutpatientPayment(CreateOutpatientPaymentReqVO createOutpatientPaymentReqVO) throws OutpatientPaymentException;

    /**
     * 门诊缴费记录
     *
     * @param outpatientPaymentOrderReqVO
     * @return OutpatientPaymentOrderRespVO(每条记录详细信息)
     */
    public List<OutpatientPaymentOrderRespVO> getOutpatientPaymentOrder(OutpatientPaymentOrderReqVO outpatientPaymentOrderReqVO);

    /**
     * 缴费记录成功详情
     *
     * @param outpatientPaymentOrderDetailReqVO
     * @return OutpatientPaymentOrderDetailRespVO
     */
    public OutpatientPaymentOrderDetailRespVO getOutpatientSucssessDetail(OutpatientPaymentOrderDetailReqVO outpatientPaymentOrderDetailReqVO) throws OutpatientPaymentException;


	/**
	 * 获取预结算信息
	 * @param orderNo
	 */
	GetPayInfoRespVO getPayInfo(String orderNo) throws OutpatientPaymentException;


	/**
	 * 门诊支付入库
	 * @param outpatientPaymentReqVO
	 */
	BaseResponse<String>  outpatientPayment (OutpatientPaymentReqVO outpatientPaymentReqVO) throws OutpatientPaymentException;

	/**
	 * 获取支付成功信息
	 * @param orderNo
	 * @throws OutpatientPaymentException
	 */
	PaySuccessInfoRespVO getPaySuccessInfo(String orderNo) throws OutpatientPaymentException;

	/**
	 * 退款
	 * @param orderNo
	 */
	BaseResponse<String> outPatientRefund(String orderNo);
}
