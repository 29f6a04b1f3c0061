/*
 * Carries an order-payment check request: platform, hospital and card identify the patient, while
 * the payment serial and this system's order number identify the transaction.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class CheckOrderReqVo {

    @NotNull(message = "诊疗平台code不能为空")
    @ApiModelProperty(value = "诊疗平台code",required = true)
    private String appCode;

    @NotNull(message = "具体医院code不能为空")
    @ApiModelProperty(value = "具体医院code",required = true)
    private String hospitalCode;

    @NotNull(message = "就诊卡号不能为空")
    @ApiModelProperty(value = "就诊卡号",required = true)
    private String cardNo;

    @NotNull(message = "支付流水号")
    @ApiModelProperty(value = "支付流水号",required = true)
    private String payBillNo;

    @NotNull(message = "本系统订单号")
    @ApiModelProperty(value = "本系统订单号",required = true)
    private String outPatientId;

    /**
     * Held as text, for example "2" for an inpatient deposit.
     */
    @NotNull(message = "交易类型不能为空")
    @ApiModelProperty(value = "交易类型：0:预约挂号，1:当日挂号和门诊缴费，2:住院预交金",required = true)
    private String transType;
}
