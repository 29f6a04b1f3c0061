/*
 * Carries an inpatient deposit payment callback, linking the HIS receipt, this system's order
 * sequence and the payment deal ID with status, times and bank references.
 */
package com.tormeria.medical.core.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
public class InHospDepostPayCallDTO {
    /**
     * A boxed Byte, so the status can be null when it was never set.
     */
    @ApiModelProperty("支付状态")
    private Byte payStatus;

    @ApiModelProperty("支付时间")
    private String payTime;

    @ApiModelProperty("充值确认时间")
    private String depositTime;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("支付账单号")
    private String payBillNo;

    @ApiModelProperty("支付方式")
    private String paymentSeq;

    @ApiModelProperty("支付商户号")
    private String merchantId;

    @ApiModelProperty("支付银行流水号")
    private String bankTradeNo;

    /**
     * Unlike payTime and depositTime, which stay as text, this is a mutable Date, and the
     * generated getter returns the same instance.
     */
    @ApiModelProperty("修改时间")
    private Date updateTime;


    @ApiModelProperty("his唯一凭证")
    private String receiptId;

    @ApiModelProperty("本系统唯一凭证")
    private String orderSeq;

    @ApiModelProperty("关联id")
    private String inpatientIepositId;

    @ApiModelProperty("本系统与支付系统交互的订单交易ID")
    private String dealSeq;

}
