package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 门诊缴费订单详情入参
 *
 */
@Data
public class OutpatientPaymentOrderDetailReqVO {
    /**
     * 门诊缴费订单号
     */
    @ApiModelProperty(value = "门诊缴费订单号",required = true)
    private String outPatientId;
}
