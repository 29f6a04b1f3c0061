/*
 * Carries the details returned once a payment succeeds: department, doctor, visit date, amount,
 * order number and payment method, plus a list of item types. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 缴费成功后获取缴费信息
 */
@Data
public class PaySuccessInfoRespVO {

    @ApiModelProperty(value = "就诊科室", required = true)
    private String deptName;

    @ApiModelProperty(value = "医生名称", required = true)
    private String docName;

    @ApiModelProperty(value = "就诊日期", required = true)
    private String admDate;

    @ApiModelProperty(value = "缴费金额", required = true)
    private String amount;

    @ApiModelProperty(value = "订单编号", required = true)
    private String outPatientId;

    @ApiModelProperty(value = "缴费方式", required = true)
    private String paymentSeq;

    @ApiModelProperty(value = "缴费方式名称", required = true)
    private String paymentSeqName;

    /**
     * Held as a list, so several item-type entries can be returned for one payment.
     */
    @ApiModelProperty(value = "缴费类型 0药品缴费，1诊疗缴费", required = true)
    private List<ItemTypeVo> itemType;


}
