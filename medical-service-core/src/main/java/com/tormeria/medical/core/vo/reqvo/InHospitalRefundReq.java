/*
 * Request body for an inpatient refund. When bean validation runs, each @NotBlank field must be
 * non-null and contain a non-whitespace character, while usrmsg is optional. Amounts are strings,
 * and accdate is expected in the yyyy-MM-dd HH:mm:ss form that DateUtils.stringToFullDate parses.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class InHospitalRefundReq {

	private final static String HIS_SETTLEMENT_UNIQUE_MARK = "HIS结算唯一标识";


	@ApiModelProperty(value = "hisSettlementUniqueMark")
	@NotBlank(message = "receiptId不能为空")
	private String receiptId;

	@ApiModelProperty(value = "hisSettlementUniqueMark")
	@NotBlank(message = "regFee不能为空")
	private String regFee;

	@ApiModelProperty(value = "hisSettlementUniqueMark")
	@NotBlank(message = "payChannel不能为空")
	private String payChannel;


	/**
	 * 支付时第三方流水号
	 */
	@ApiModelProperty(value = "支付时第三方流水号", required = true)
	@NotBlank(message = "tradno不能为空")
	private String tradno;

	/**
	 * 支付金额
	 */
	@ApiModelProperty(value = "支付金额", required = true)
	@NotBlank(message = "payment不能为空")
	private String payment;

	/**
	 * 支付标识Y成功，N失败
	 */
	@ApiModelProperty(value = "支付标识Y成功，N失败", required = true)
	@NotBlank(message = "success不能为空")
	private String success;

	/**
	 * 商户号
	 */
	@ApiModelProperty(value = "商户号", required = true)
	@NotBlank(message = "posId不能为空")
	private String posId;


	/**
	 * 交易日期
	 */
	@ApiModelProperty(value = "交易日期  yyyy-MM-dd HH:mm:ss", required = true)
	@NotBlank(message = "accdate不能为空")
	private String accdate;

	/**
	 * 银行卡号
	 */
	@ApiModelProperty(value = "银行卡号", required = false)
	private String usrmsg;


}
