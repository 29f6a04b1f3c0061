/*
 * Request body for looking up an inpatient admission by card number or inpatient number. Only the
 * three codes above the pair are constrained as non-blank.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class GetInpAdmissionReqVO {
    @ApiModelProperty(value = "节点编号,注意不是医院编号", required = true,example = "661")
    @NotBlank(message = "节点编号不能为空")
    private String organCode;
    /**
     * 渠道编号
     */
    @ApiModelProperty(value = "渠道编号", required = true,example = "PATIENT_WX,PATIENT_IOS,PATIENT_ANDROID,MANAGER")
    @NotBlank(message = "渠道编号不能为空")
    private String channelCode;

    @ApiModelProperty(value = "医院编码", required = true,example = "70008")
    @NotBlank(message = "医院编码")
    private String hospitalCode;

    /**
     * The API text says cardNo and inHospNo may not both be empty. Neither field has a constraint,
     * so that either-or rule has to be checked by the code that handles this request.
     */
    @ApiModelProperty(value = "就诊卡号 注：住院号为空时就诊卡号不能为空", required = true,example = "123456")
    private String cardNo;
    @ApiModelProperty(value = "住院号 注：卡号为空时住院号不能为空", required = true,example = "ZY123456")
    private String inHospNo;
}
