/*
 * Carries one outpatient visit's payment data between layers: patient identity, institution,
 * visit, doctor and department details, the visit's total and its charge items. Lombok's @Data
 * generates accessors, equals, hashCode and toString, so the class holds no logic of its own.
 */
package com.tormeria.medical.core.dto;

import com.tormeria.medical.core.vo.repsvo.PayItemResVo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * The Swagger required flags below only mark fields in generated API documentation; nothing here
 * checks them, so any field may still be null.
 */
@Data
public class PayItemDatasDTO {

    @ApiModelProperty(value = "患者证件号")
    private String idCard;

    @ApiModelProperty(value = "用户id")
    private String userId;

    @ApiModelProperty(value = "门诊缴费订单号", required = true)
    private String outPatientId;

    @ApiModelProperty(value = "患者唯一id")
    private String patientId;

    @ApiModelProperty(value = "his患者唯一id")
    private String patientOrganId;

    @ApiModelProperty(value = "机构编码", required = true)
    private String organCode;

    @ApiModelProperty(value = "机构名称", required = true)
    private String organName;

    @ApiModelProperty(value = "卡ID")
    private String cardId;

    @ApiModelProperty(value = "卡号")
    private String cardNo;

    /**
     * Dates and codes are plain strings, so no format is enforced here.
     */
    @ApiModelProperty(value = "就诊日期", required = true)
    private String admDate;

    @ApiModelProperty(value = "就诊类型 O门诊 E 急诊", required = true)
    private String admType;

    @ApiModelProperty(value = "患者姓名", required = true)
    private String name;

    @ApiModelProperty(value = "患者年龄", required = true)
    private String age;

    @ApiModelProperty(value = "患者性别 男1女2", required = true)
    private String sex;

    @ApiModelProperty(value = "就诊编号", required = true)
    private String admId;

    /**
     * The total is text, so callers must parse it before arithmetic; it is not checked against the
     * charge items.
     */
    @ApiModelProperty(value = "单条就诊id对应的总金额", required = true)
    private String amount;

    @ApiModelProperty(value = "就诊科室", required = true)
    private String deptName;

    @ApiModelProperty(value = "就诊科室编码", required = true)
    private String deptCode;

    @ApiModelProperty(value = "医生名称", required = true)
    private String docName;

    @ApiModelProperty(value = "医生编码", required = true)
    private String docCode;


    @ApiModelProperty(value = "收费项目")
    private List<PayItemResVo> payItemResVoList;

}
