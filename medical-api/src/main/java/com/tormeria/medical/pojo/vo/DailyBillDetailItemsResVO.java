/*
 * Carries one payment or refund line of a daily bill, with every field held as a string and
 * accessors, equals, hashCode and toString generated by Lombok's @Data.
 */
package com.tormeria.medical.pojo.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 账单明细
 */
@Data
public class DailyBillDetailItemsResVO {

    @ApiModelProperty(value = "商户订单号", required = true)
    private String orderNo;

    @ApiModelProperty(value = "his交易凭证id", required = true)
    private String receiptId;

    @ApiModelProperty(value = "三方流水号", required = true)
    private String bankTranSerNo;

    /**
     * Stored as text, not a number: "0" marks a payment and "1" a refund.
     */
    @ApiModelProperty(value = "账单类型 0：支付账单 1：退款账单 ", required = true)
    private String tradeType;

    @ApiModelProperty(value = "交易金额", required = true)
    private String amount;

    @ApiModelProperty(value = "交易日期", required = true)
    private String transDate;

    @ApiModelProperty(value = "交易类型", required = true)
    private String transType;
}
