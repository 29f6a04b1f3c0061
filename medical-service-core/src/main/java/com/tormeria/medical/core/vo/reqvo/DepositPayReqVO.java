/*
 * Carries a deposit payment request: merchant, service and application codes, the merchant order
 * number and amounts, product text, and a signature with its random string; Lombok @Data adds
 * accessors, equals, hashCode and toString.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class DepositPayReqVO {
    @ApiModelProperty(value = "支付渠道")
    @NotNull(message = "支付渠道不能为空")
    private String payChannel;

    @ApiModelProperty(value = "支付类型")
    @NotNull(message = "支付类型不能为空")
    private String payType;

    @ApiModelProperty(value = "商户编码")
    @NotBlank(message = "商户编码不能为空")
    private String mchCode;

    @ApiModelProperty(value = "业务编码")
    @NotBlank(message = "业务编码不能为空")
    private String serviceCode;

    /**
     * The only unconstrained field, so it may be null; for WeChat Pay it holds the openId.
     */
    @ApiModelProperty(value = "用户标识：微信支付中的openId")
    private String userSign;

    @ApiModelProperty(value = "商户订单号")
    @NotBlank(message = "商户订单号不能为空")
    private String outTradeNo;

    /**
     * Both amounts need only be present; no sign or ordering rule applies.
     */
    @ApiModelProperty(value = "商户订单总金额")
    @NotNull(message = "商户订单总金额不能为空")
    private BigDecimal totalAmount;

    @ApiModelProperty(value = "商户订单实际支付金额")
    @NotNull(message = "商户订单实际支付金额不能为空")
    private BigDecimal actuallyAmount;

    @ApiModelProperty(value = "商品信息")
    @NotBlank(message = "商品信息不能为空")
    private String productInfo;

    @ApiModelProperty(value = "签名")
    @NotBlank(message = "签名不能为空")
    private String sign;

    @ApiModelProperty(value = "随机字符串")
    @NotBlank(message = "随机字符串不能为空")
    private String nonceStr;

    @ApiModelProperty(value = "退款回调地址")
    @NotBlank(message = "退款回调地址不能为空")
    private String payNotifyUrl;

    @ApiModelProperty(value = "应用Code")
    @NotBlank(message = "应用Code不能为空")
    private String applyCode;

}
