/*
 * Holds one patient visit: its department and doctor, the HIS patient identity and demographics,
 * and the visit and payment status codes.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class GetAdmissionRespVO {
    /**
     * Only this field carries a validation constraint. The required flags on the other fields
     * affect the API documentation only and enforce nothing. The blank check runs only when Bean
     * Validation is invoked on the object.
     */
    @ApiModelProperty(value = "卡ID", required = true ,example = "654")
    @NotBlank(message = "卡ID不能为空")
    private String cardId;
    @ApiModelProperty(value = "就诊编号", required = true)
    private String admId;
    @ApiModelProperty(value = "就诊日期", required = true)
    private String admDate;
    @ApiModelProperty(value = "就诊类型 O门诊 E 急诊", required = true)
    private String admType;
    @ApiModelProperty(value = "就诊科室", required = true)
    private String deptName;
    @ApiModelProperty(value = "就诊科室编码", required = true)
    private String deptCode;
    @ApiModelProperty(value = "医生名称", required = true)
    private String docName;
    @ApiModelProperty(value = "医生编码", required = true)
    private String docCode;
    @ApiModelProperty(value = "his患者唯一id", required = true)
    private String patientId;
    @ApiModelProperty(value = "患者姓名", required = true)
    private String name;
    @ApiModelProperty(value = "患者年龄", required = true)
    private String age;
    @ApiModelProperty(value = "患者性别 F:女 M:男", required = true)
    private String sex;
    /**
     * Status values are string codes, so comparisons must use text forms such as "1" or "0".
     */
    @ApiModelProperty(value = "就诊状态：1未就诊  2就诊中  3已就诊", required = true)
    private String admStatus;
    @ApiModelProperty(value = "缴费状态：0未缴费", required = true)
    private String payStatus;

}
