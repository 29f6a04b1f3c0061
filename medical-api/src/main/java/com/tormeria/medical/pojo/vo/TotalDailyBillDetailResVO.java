/*
 * Holds one row of the daily transaction bill summary: a date and transaction type with its
 * description, plus total, refunded and actual amounts.
 */
package com.tormeria.medical.pojo.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class TotalDailyBillDetailResVO {
    /**
     * 交易时间
     */
    @ApiModelProperty(value = "交易时间", required = true)
    private String transDate;
    /**
     * 交易类型
     */
    @ApiModelProperty(value = "交易类型", required = true)
    private String transType;
    /**
     * 业务描述
     */
    @ApiModelProperty(value = "业务描述", required = true)
    private String businessDesc;
    /**
     * 总金额
     */
    @ApiModelProperty(value = "总金额", required = true)
    private String totalAmount;
    /**
     * 退款金额
     */
    @ApiModelProperty(value = "退款金额", required = true)
    private String refundMoney;
    /**
     * 实际金额
     */
    @ApiModelProperty(value = "实际金额", required = true)
    private String actualMoney;
}
