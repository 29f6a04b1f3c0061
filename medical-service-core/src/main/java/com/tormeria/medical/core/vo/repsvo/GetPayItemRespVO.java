/*
 * Response for an outpatient bill: patient and visit details plus the charge items grouped into
 * PayItemResVo categories. Lombok @Data generates accessors, equals and hashCode over these
 * fields.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 门诊收费项目
 */
@Data
public class GetPayItemRespVO {
    @ApiModelProperty(value = "门诊缴费订单号")
    private String outPatientId;

    @ApiModelProperty(value = "患者姓名")
    private String name;

    @ApiModelProperty(value = "性别")
    private String sex;

    @ApiModelProperty(value = "年龄")
    private String age;

    @ApiModelProperty(value = "就诊卡号")
    private String cardNo;

    @ApiModelProperty(value = "卡类型名称")
    private String cardTypeName;

    @ApiModelProperty(value = "门诊号")
    private String admId;

    @ApiModelProperty(value = "就诊科室")
    private String deptName;

    @ApiModelProperty(value = "医生名称")
    private String docName;

    /**
     * The total is carried as text, so equals treats "10.0" and "10.00" as different.
     */
    @ApiModelProperty(value = "总金额")
    private String amount;

    @ApiModelProperty(value = "收费项目分类")
    private List<PayItemResVo> payItemResVoList;
}
