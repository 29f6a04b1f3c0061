/*
 * Names the outpatient-payment order and its hospital for creating a payment; with no validation
 * annotations, required=true only affects the Swagger documentation.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class CreateOutpatientPaymentReqVO {

    /**
     * 门诊缴费订单号
     */
    @ApiModelProperty(value = "门诊缴费订单号", required = true)
    private String outPatientId;

    @ApiModelProperty(value = "门诊缴费订单号", required = true)
    private String hospitalId;

    @ApiModelProperty(value = "门诊缴费订单号", required = true)
    private String hospitalName;
}
