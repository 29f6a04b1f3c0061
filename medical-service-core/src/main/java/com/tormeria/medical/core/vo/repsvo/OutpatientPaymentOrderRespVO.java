/*
 * Describes one outpatient payment order for API responses, with Lombok generating the accessors
 * and Swagger documenting each field.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 门诊缴费订单信息
 **/

@Data
public class OutpatientPaymentOrderRespVO {
    @ApiModelProperty(value = "门诊缴费订单号", required = true)
    private String outPatientId;//门诊缴费订单号

    @ApiModelProperty(value = "订单创建时间", required = true)
    private long createTime;

    @ApiModelProperty(value = "就诊科室", required = true)
    private String deptName;//就诊科室

    @ApiModelProperty(value = "医生名称", required = true)
    private String docName;//医生名称

    @ApiModelProperty(value = "缴费状态：0未缴费,2已缴费 13部分退费", required = true)
    private String payStatus;//缴费状态：0未缴费,2已缴费 13部分退费

    /**
     * Boxed, so unlike createTime it may be null.
     */
    @ApiModelProperty(value = "就诊时间", required = true)
    private Long admDate;//就诊时间

}
