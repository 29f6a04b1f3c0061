/*
 * Refund result notice from the payment platform. If SignUtil.getKeyAndValue flattens it,
 * refundTime becomes milliseconds, the amounts become plain strings, and createSign skips sign.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付平台退款结果通知
 */
@Data
public class ResponseRefundNotifyRestVo {
    @ApiModelProperty(value = "支付渠道")
    private String payChannel;

    @ApiModelProperty(value = "商户订单号")
    private String outTradeNo;

    @ApiModelProperty(value = "平台订单号")
    private String dealTradeNo;

    @ApiModelProperty(value = "退款单号")
    private String refundNo;

    @ApiModelProperty(value = "订单金额")
    private BigDecimal totalAmount;

    @ApiModelProperty(value = "退款金额")
    private BigDecimal refundMoney;

    @ApiModelProperty(value = "退款时间（毫秒时间戳）")
    private Date refundTime;

    @ApiModelProperty(value = "退款状态码")
    private String errCode;

    @ApiModelProperty(value = "签名")
    private String sign;
}
