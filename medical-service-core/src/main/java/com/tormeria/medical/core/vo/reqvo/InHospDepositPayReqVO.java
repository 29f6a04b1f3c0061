/*
 * Carries the request for paying an inpatient deposit online. Lombok's @Data generates the
 * accessors, and bean validation, when applied, rejects a null payType or payChannel.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * @ Description  住院预缴金在线支付对接参数
 */
@Data
public class InHospDepositPayReqVO {

	@ApiModelProperty(value = "订单唯一ID(本系统产生)")
	private String orderSeq;

	@ApiModelProperty(value = "渠道code")
	private String channelCode;

	@ApiModelProperty(value = "支付类型 微信APP 支付：APP，小程序：JSAPI")
	@NotNull(message = "支付类型不能为空")
	private String payType;

	@ApiModelProperty(value = "支付渠道 微信：wechat，支付宝：alipay ")
	@NotNull(message = "支付渠道不能为空")
	private String payChannel;
	private String openId;
}
