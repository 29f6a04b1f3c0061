package com.tormeria.medical.core.service;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.his.pojo.vo.hospitalization.DepositRes;
import com.tormeria.medical.core.exception.InHospitalException;
import com.tormeria.medical.core.model.InpatientDepositDetailEntity;
import com.tormeria.medical.core.vo.repsvo.GetIhHospitalOrderItemsResVo;
import com.tormeria.medical.core.vo.repsvo.GetInpAdmissionItemsResVO;
import com.tormeria.medical.core.vo.repsvo.InHospDepositCreateOrderResVO;
import com.tormeria.medical.core.vo.repsvo.InHospitalRechargeDetailResVO;
import com.tormeria.medical.core.vo.reqvo.GetIhHospitalOrderItemsReqVo;
import com.tormeria.medical.core.vo.reqvo.GetInpAdmissionReqVO;
import com.tormeria.medical.core.vo.reqvo.InHospDepositCreateOrderReqVO;
import com.tormeria.medical.core.vo.reqvo.InHospDepositPayReqVO;
import com.tormeria.medical.core.vo.reqvo.InHospitalRechargeDetailReqVO;
import com.tormeria.medical.core.vo.reqvo.ResponseNotifyRestVo;

import java.util.List;

/**
 * @Description 住院Service
 */
public interface InHospitalService {

    /**
     * 批量 支付住院账单查询
     *
     * @param getInpAdmissionReqVO
     * @return GetInpAdmissionItemsResVO
     */
    List<GetInpAdmissionItemsResVO> getInpAdmissionItems(GetInpAdmissionReqVO getInpAdmissionReqVO) throws InHospitalException;



    /**
     * 充值信息获取接口
     *
     * @param inhospRechargeDetailReqVO(查询参数ID)
     * @return InHospitalRechargeDetailResVO(每条记录详细信息)
     */
    public InHospitalRechargeDetailResVO getRechargeDetail(InHospitalRechargeDetailReqVO inhospRechargeDetailReqVO) throws InHospitalException;

    /**
     * 住院账单条目接口
     *
     * @param getIhHospitalOrderItemsReqVo(查询参数ID)
     * @return GetIhHospitalOrderItemsResVo(每条记录详细信息)
     */
    public GetIhHospitalOrderItemsResVo getIhHospitalOrderItems(GetIhHospitalOrderItemsReqVo getIhHospitalOrderItemsReqVo) throws InHospitalException;

    /**
     * 创建住院支付订单
     *
     * @param inHospDepositCreateOrderReqVO
     * @return InHospDepositCreateOrderResVO
     */
    InHospDepositCreateOrderResVO inHospDepositCreateOrder(InHospDepositCreateOrderReqVO inHospDepositCreateOrderReqVO) throws InHospitalException;

    /**
     * 住院充值接口
     *
     * @param inHospDepositPayReqVO
     * @return BaseResponse<String>
     */
    BaseResponse<String> InHospDepositPay(InHospDepositPayReqVO inHospDepositPayReqVO);

    /**
     * 住院支付
     *
     * @param depositDetail
     * @param responseNotifyRestVo
     * @return DepositRes
     */
    DepositRes InHospDeposit(InpatientDepositDetailEntity depositDetail, ResponseNotifyRestVo responseNotifyRestVo) throws InHospitalException;

    /**
     * 批量 样式 ZFPL001239@ZF1909201635200068
     * 支付门诊的 @拼接
     */
    List<String> getMoneyList(String orderNo);

    /**
     * 批量住院支付
     *
     * @param orderNo
     * @return InHospDepositCreateOrderResVO
     */
    InHospDepositCreateOrderResVO getInHospDepositCreateOrderRes(String orderNo);
}
