/*
 * One row of a daily bill summary, with Lombok-generated accessors. Every value, amounts included,
 * is a String. required=true only feeds the API docs; there are no validation annotations, so null
 * fields pass.
 */
package com.tormeria.medical.core.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class TotalDailyBillDetailResVO {

    @ApiModelProperty(value = "交易时间",required = true)
    private String transDate;

    @ApiModelProperty(value = "交易类型",required = true)
    private String transType;

    @ApiModelProperty(value = "业务描述",required = true)
    private String businessDesc;

    @ApiModelProperty(value = "总金额",required = true)
    private String totalAmount;

    @ApiModelProperty(value = "退款金额",required = true)
    private String refundMoney;

    /**
     * Nothing here computes actualMoney from totalAmount and refundMoney; each value is stored as
     * set.
     */
    @ApiModelProperty(value = "实际金额",required = true)
    private String actualMoney;

}
