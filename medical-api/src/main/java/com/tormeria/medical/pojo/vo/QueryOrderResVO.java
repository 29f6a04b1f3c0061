/*
 * Carries the result of an order lookup back to the API caller as plain strings, covering the
 * payment and any refund of one order, with Swagger annotations describing each field for the
 * generated API docs.
 */
package com.tormeria.medical.pojo.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class QueryOrderResVO {
    /**
     * 交易类型：0:预约挂号；1:当日挂号；2:住院预交金；3:门诊缴费
     */
    @ApiModelProperty(value = "交易类型：0:预约挂号，1:当日挂号，2:住院预交金，3:门诊缴费", required = true)
    private String transType;

    /**
     * 订单状态：0已支付，1退款中，2已退款
     */
    @ApiModelProperty(value = "订单状态:0已支付，1退款中，2已退款", required = true)
    private String orderStatus;

    /**
     * 商户订单号
     */
    @ApiModelProperty(value = "商户订单号", required = true)
    private String orderNo;
    /**
     * 第三方交易流水号
     */
    @ApiModelProperty(value = "第三方交易流水号（根据订单状态适配）", required = true)
    private String tradeNo;

    /**
     * 支付渠道
     */
    @ApiModelProperty(value = "支付渠道 微信: WECHAT 支付宝: ALIPAY", required = true)
    private String payChannel;

    /**
     * 支付交易时间
     */
    @ApiModelProperty(value = "支付交易时间", required = true)
    private String payTime;

    /**
     * 支付交易金额
     */
    @ApiModelProperty(value = "支付交易金额", required = true)
    private String payAmount;

    /**
     * 退款交易时间
     */
    @ApiModelProperty(value = "退款交易时间")
    private String refundTime;

    /**
     * 退款交易金额
     */
    @ApiModelProperty(value = "退款交易金额")
    private String refundAmount;
}
