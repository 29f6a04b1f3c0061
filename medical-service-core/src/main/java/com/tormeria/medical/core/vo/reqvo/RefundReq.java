package com.tormeria.medical.core.vo.reqvo;

import com.tormeria.medical.core.vo.repsvo.RefundRespMsg;
import lombok.Data;

/**
 * 退款入参
 *
 */
@Data
public class RefundReq {

    /**
     * HIS 受理编号
     */
    private String receptId;

    /**
     * 自费金额
     */
    private String regFee;
    
    /**
     * 支付渠道
     */
    private String payChannel;

    //请求返回体
    private RefundRespMsg RefundRespMsg;
}
