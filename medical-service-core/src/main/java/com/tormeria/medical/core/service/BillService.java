package com.tormeria.medical.core.service;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.medical.core.exception.BillException;
import com.tormeria.medical.pojo.vo.DailyBillDetailItemsResVO;
import com.tormeria.medical.pojo.vo.DailyBillDetailReqVO;
import com.tormeria.medical.pojo.vo.TotalDailyBillDetailResVO;
import com.tormeria.medical.pojo.vo.TotalDailyBillReqVO;
import com.tormeria.medical.core.vo.repsvo.BillRespVo;

import java.util.List;

/**
 * @Description 对账Service
 */
public interface BillService {

    /**
     * @param receptId(在HIS对应支付业务的业务流水ID)
     * @return List<BillRespVo>
     * @Description 查询HIS每笔实际结算费用
     */
    public List<BillRespVo> getBillByReceptId(List<String> receptId) throws BillException;


    /**
     * @param receptId
     * @return BillRespVo(中台导出对账单HIS)
     * @Description 查询HIS每笔实际结算费用
     */
    public BaseResponse<List<BillRespVo>> hospitalReconciliation(List<String> receptId);

    /**
     * 获取门诊支付账单
     *
     * @param totalDailyBillReqVO
     */
    TotalDailyBillDetailResVO getOutPatientTotalBill(TotalDailyBillReqVO totalDailyBillReqVO);

    /**
     * 获取住院支付账单
     */
    TotalDailyBillDetailResVO getInHospTotalBill(TotalDailyBillReqVO totalDailyBillReqVO);

    /**
     * 门诊支付账单明细
     */
    List<DailyBillDetailItemsResVO> getOutPatientDetailBill(DailyBillDetailReqVO dailyBillDetailReqVO);

    /**
     * 住院支付账单明细
     */
    List<DailyBillDetailItemsResVO> getInHospDetailBill(DailyBillDetailReqVO dailyBillDetailReqVO);
}
