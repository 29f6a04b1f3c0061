/*
 * Declares two HIS-facing entry points that accept a refund result notice, one for outpatient and
 * one for inpatient orders.
 */
package com.tormeria.medical.core.service;

import com.tormeria.medical.core.exception.OutreachException;
import com.tormeria.medical.pojo.vo.OutreachRequest;
import com.tormeria.medical.pojo.vo.OutreachResponse;
import com.tormeria.medical.pojo.vo.RefundReqVO;

/**
 * Both take OutreachRequest<RefundReqVO>, return OutreachResponse<String> and signal failure with
 * OutreachException, so callers handle them alike.
 */
public interface RefundService {

    /**
     * 门诊退款结果通知
     *
     * @param payRefundVOOutreachRequest
     */
    OutreachResponse<String> outpatientRefundForHis(OutreachRequest<RefundReqVO> payRefundVOOutreachRequest) throws OutreachException;

    /**
     * 住院退款结果通知
     */
    OutreachResponse<String> inHospitalRefundForHis(OutreachRequest<RefundReqVO> refundReqVOOutreachRequest) throws OutreachException;
}
