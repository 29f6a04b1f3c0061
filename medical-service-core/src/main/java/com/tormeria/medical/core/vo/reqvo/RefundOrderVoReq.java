/*
 * Refund order request data; Lombok @Data generates accessors, and when Bean Validation runs it
 * rejects a null channel, total or refund amount and a blank merchant code, while an empty channel
 * string still passes because that field only uses @NotNull. Neither order number is required by
 * annotation.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 退款订单入参
 *
 */
@Data
public class RefundOrderVoReq {
    /**
     * 支付渠道
     */
    @ApiModelProperty("支付渠道")
    @NotNull(message = "支付渠道不能为空")
    private String payChannel;
    /**
     * 商户编码
     */
    @ApiModelProperty("商户编码")
    @NotBlank(message = "商户编码不能为空")
    private String mchCode;
    /**
     * 商户订单号
     */
    @ApiModelProperty("商户订单号")
    private String outTradeNo;
    /**
     * 平台订单号
     */
    @ApiModelProperty("平台订单号")
    private String dealTradeNo;
    /**
     * 商户订单总金额
     */
    @ApiModelProperty("商户订单总金额")
    @NotNull(message = "商户订单总金额不能为空")
    private BigDecimal totalAmount;
    /**
     * 商户退款金额
     */
    @ApiModelProperty("商户退款金额")
    @NotNull(message = "商户退款金额不能为空")
    private BigDecimal refundAmount;

    /**
     * Optional and unconstrained, so it may be null.
     */
    @ApiModelProperty("申请号")
    private String applyCode;

    @ApiModelProperty("随机字符串")
    private String nonceStr;

    /**
     * Kept as a plain string with no URL format check.
     */
    @ApiModelProperty("退款结果回调地址")
    private String refundNotifyUrl;

    @ApiModelProperty("签名")
    private String sign;
}
