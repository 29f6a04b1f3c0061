/*
 * Declares the order operations: paged outpatient and inpatient order lists, a refund-eligibility
 * check that can fail with BillException, an outpatient Excel report written through the servlet
 * response, and two HIS-facing order lookups wrapped in OutreachRequest and OutreachResponse that
 * fail with OutreachException.
 */
package com.tormeria.medical.core.service;

import com.tormeria.framework.page.PageResult;
import com.tormeria.medical.core.exception.BillException;
import com.tormeria.medical.core.exception.OutreachException;
import com.tormeria.medical.core.vo.repsvo.CheckOrderResVo;
import com.tormeria.medical.core.vo.repsvo.OrderRecordResVo;
import com.tormeria.medical.core.vo.reqvo.CheckOrderReqVo;
import com.tormeria.medical.core.vo.reqvo.OrderRecordReqVo;
import com.tormeria.medical.pojo.vo.OutreachRequest;
import com.tormeria.medical.pojo.vo.OutreachResponse;
import com.tormeria.medical.pojo.vo.QueryOrderReqVO;
import com.tormeria.medical.pojo.vo.QueryOrderResVO;

import javax.servlet.http.HttpServletResponse;

/**
 * Both list methods take OrderRecordReqVo and return PageResult, so a filter added to that type
 * reaches outpatient and inpatient listings alike; the two HIS lookups likewise share
 * QueryOrderReqVO and QueryOrderResVO.
 */
public interface OrderService {

    /**
     * 获取门诊订单 列表
     */
   PageResult<OrderRecordResVo> getOutPatientOrderList(OrderRecordReqVo  orderRecordReqVo);

    /**
     * 获取住院 订单 列表
     */
   PageResult<OrderRecordResVo> getInHospOrderList(OrderRecordReqVo  orderRecordReqVo);

    /**
     *查询订单是否可退款
     * @param  checkOrderReqVo
     */
    CheckOrderResVo  checkOrderWhetherRefund(CheckOrderReqVo checkOrderReqVo) throws BillException;

    /**
     * 门诊收费记录导出报表
     * @param orderRecordReqVo
     * @param response
     */
    String reportOutpatientExcel(OrderRecordReqVo orderRecordReqVo, HttpServletResponse response);

    /**
     * 向his平台提供的门诊缴费订单查询（按商户订单号或第三方交易流水号）
     */
    OutreachResponse<QueryOrderResVO> outpatientOrderForHis(OutreachRequest<QueryOrderReqVO> orderRequest) throws OutreachException;

    /**
     * 向his平台提供的住院预交金订单查询（按商户订单号或第三方交易流水号）
     */
    OutreachResponse<QueryOrderResVO> inPatientDepositOrderForHis(OutreachRequest<QueryOrderReqVO> orderRequest) throws OutreachException;
}
