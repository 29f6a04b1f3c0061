/*
 * Request body for fetching an inpatient order's items. Only organCode, channelCode and
 * hospitalCode are validated as non-blank. Lombok @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class GetIhHospitalOrderItemsReqVo {
    @ApiModelProperty(value = "节点编号,注意不是医院编号", required = true,example = "661")
    @NotBlank(message = "节点编号不能为空")
    private String organCode;
    /**
     * 渠道编号
     */
    @ApiModelProperty(value = "渠道编号", required = true,example = "PATIENT_WX,PATIENT_IOS,PATIENT_ANDROID,MANAGER")
    @NotBlank(message = "渠道编号不能为空")
    private String channelCode;

    @ApiModelProperty(value = "医院编码", required = true,example = "661")
    @NotBlank(message = "医院编码")
    private String hospitalCode;

    /**
     * Swagger marks this required, but no constraint enforces it, so null passes validation.
     */
    @ApiModelProperty(value = "住院号", required = true,example = "ZY616812112")
    private String inHospNo;

    /**
     * May be null and its format is not checked. The API text says to leave it out on the first
     * fetch and otherwise send a yyyy-MM-dd string.
     */
    @ApiModelProperty(value = "筛选日期,首次获取不传", required = true,example = "2019-03-22")
    private String freeDate;
}
