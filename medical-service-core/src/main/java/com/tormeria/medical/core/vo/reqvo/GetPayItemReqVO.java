/*
 * Request body carrying patient, card, visit, department and doctor identifiers for a pay-item
 * query. Only cardId, cardNo, organCode and channelCode are constrained as non-blank. The rest may
 * arrive null even though Swagger marks them required.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class GetPayItemReqVO {
    /**
     * his患者唯一id
     */
    @ApiModelProperty(value = "his患者唯一id", required = true)
    private String patientId;

    /**
     * 用户id
     */
    @ApiModelProperty(value = "用户id", required = true,example = "992292220")
    private String userId;
    /**
     * 就诊编号
     */
    @ApiModelProperty(value = "就诊编号", required = true,example = "2392993")
    private String admId;
    /**
     * 卡ID
     */
    @ApiModelProperty(value = "卡ID", required = true,example = "654")
    @NotBlank(message = "卡ID不能为空")
    private String cardId;

    /**
     * A blank or whitespace-only value fails validation with the message shown, as with cardId.
     */
    @ApiModelProperty(value = "卡号", required = true,example = "123")
    @NotBlank(message = "卡号不能为空")
    private String cardNo;

    /**
     * A free-form string; no date format is checked.
     */
    @ApiModelProperty(value = "就诊日期", required = true)
    private String admDate;

    /**
     * The API text expects O for outpatient or E for emergency, but nothing rejects other values.
     */
    @ApiModelProperty(value = "就诊类型 O门诊 E 急诊", required = true)
    private String admType;

    @ApiModelProperty(value = "节点编号,注意不是医院编号", required = true,example = "661")
    @NotBlank(message = "节点编号不能为空")
    private String organCode;
    /**
     * 渠道编号
     */
    @ApiModelProperty(value = "渠道编号", required = true,example = "PATIENT_WX")
    @NotBlank(message = "渠道编号不能为空")
    private String channelCode;

    /**
     * The department name and deptCode are sent separately, and neither is validated.
     */
    @ApiModelProperty(value = "就诊科室", required = true)
    private String deptName;

    @ApiModelProperty(value = "就诊科室编码", required = true)
    private String deptCode;

    /**
     *	主治医生名称
     */
    @ApiModelProperty(value = "医生名称", required = true)
    private String docName;

    /**
     *	主治医生编码
     */
    @ApiModelProperty(value = "医生编码", required = true)
    private String docCode;


}
