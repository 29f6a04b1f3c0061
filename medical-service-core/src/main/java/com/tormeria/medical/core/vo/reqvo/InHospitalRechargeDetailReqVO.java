/*
 * Holds the four identifiers used to query an inpatient's recharge details. Lombok generates the
 * accessors, and each field is @NotBlank, so validation rejects null, empty or whitespace-only
 * values.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * @ 住院充值详情
 */
@Data
public class InHospitalRechargeDetailReqVO {

	/**
	 * organCode is a node number, kept separate from hospitalCode below.
	 */
	@ApiModelProperty(value = "节点编号,注意不是医院编号", required = true, example = "661")
	@NotBlank(message = "节点编号不能为空")
	private String organCode;

	@ApiModelProperty(value = "渠道编号", required = true, example = "PATIENT_WX,PATIENT_IOS,PATIENT_ANDROID,MANAGER")
	@NotBlank(message = "渠道编号不能为空")
	private String channelCode;

	@ApiModelProperty(value = "医院编码", required = true, example = "70008")
	@NotBlank(message = "医院编码")
	private String hospitalCode;

	@ApiModelProperty(value = "住院号", required = true, example = "123")
	@NotBlank(message = "住院号不能为空")
	private String inHospNo;
}
