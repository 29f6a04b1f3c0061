/*
 * Extends the bill response with order and payment times as Long values and a list of guidance
 * entries. With callSuper, equals, hashCode and toString also cover the inherited fields.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * 门诊缴费订单详情：收费项目之外，还有下单、缴费时间和导诊信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OutpatientPaymentOrderDetailRespVO extends GetPayItemRespVO {
    @ApiModelProperty(value = "订单创建时间")
    private Long createTime;

    @ApiModelProperty(value = "缴费时间")
    private Long payTime;

    @ApiModelProperty(value = "导诊信息")
    private List<GuidedInfoResVO> guidedInfoList;
}
