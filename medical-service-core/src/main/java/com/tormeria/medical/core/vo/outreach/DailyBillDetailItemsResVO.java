/*
 * Carries one line of the outward daily transaction list, with order, HIS receipt and third-party
 * serial numbers, bill type, amount and dates. Every field is a string. Lombok @Data generates the
 * accessors.
 */
package com.tormeria.medical.core.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 对外流水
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
     * The type is a string, so compare it as "0" or "1".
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
