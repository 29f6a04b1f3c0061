/*
 * Describes one checked order for a patient: its status, the payment and HIS serial numbers,
 * whether it can be refunded, and the recharge and deduction amounts.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class CheckOrderResVo {
    @ApiModelProperty(value = "患者姓名",required = true)
    private String patientName;
    @ApiModelProperty(value = "身份证号",required = true)
    private String patientIdCard;
    /**
     * This is a numeric code, unlike the string-typed flag below; the documented values are 0, 1,
     * 2 and 4.
     */
    @ApiModelProperty(value = "订单状态 0待支付 1已支付 2已缴费 4已退费",required = true)
    private Integer orderStatus;
    @ApiModelProperty(value = "支付流水号",required = true)
    private String payBillNo;
    @ApiModelProperty(value = "his流水号",required = true)
    private String receiptId;
    @ApiModelProperty(value = "备注",required = true)
    private String remark;
    @ApiModelProperty(value = "是否可退款 1可以 0不可以",required = true)
    private String refundFlag;
    /**
     * Amounts are carried as text, so this class does no numeric parsing or rounding.
     */
    @ApiModelProperty(value = "充值金额",required = true)
    private String rechargeMoney;
    @ApiModelProperty(value = "扣费金额",required = true)
    private String deductMoney;
}
