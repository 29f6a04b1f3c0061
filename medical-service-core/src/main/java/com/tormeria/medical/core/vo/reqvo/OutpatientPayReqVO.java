package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 门诊缴费--缴费
 */
@Data
public class OutpatientPayReqVO {

    /**
     * 支付渠道
     */
    @ApiModelProperty(value = "支付渠道")
    @NotNull(message ="支付渠道不能为空")
    private  String payChannel;

    /**
     * 支付类型
     */
    @ApiModelProperty(value = "支付类型")
    @NotNull(message ="支付类型不能为空")
    private  String payType;

    /**
     * 商户编码
     */
    @ApiModelProperty(value = "商户编码")
    @NotBlank(message ="商户编码不能为空")
    private  String mchCode;

    /**
     * 业务编码
     */
    @ApiModelProperty(value = "业务编码")
    @NotBlank(message ="业务编码不能为空")
    private  String serviceCode;

    /**
     * 用户标识：微信支付中的openId
     */
    @ApiModelProperty(value = "用户标识：微信支付中的openId")
    private  String userSign;

    /**
     * 商户订单号
     */
    @ApiModelProperty(value = "商户订单号")
    @NotBlank(message ="商户订单号不能为空")
    private  String outTradeNo;

    /**
     * 商户订单总金额
     */
    @ApiModelProperty(value = "商户订单总金额")
    @NotNull(message ="商户订单总金额不能为空")
    private BigDecimal totalAmount;

    /**
     * 商户订单实际支付金额
     */
    @ApiModelProperty(value = "商户订单实际支付金额")
    @NotNull(message ="商户订单实际支付金额不能为空")
    private BigDecimal actuallyAmount;

    /**
     * 商品信息
     */
    @ApiModelProperty(value = "商品信息")
    @NotBlank(message ="商品信息不能为空")
    private  String productInfo;

    /**
     * 签名
     */
    @ApiModelProperty(value = "签名")
    @NotBlank(message ="签名不能为空")
    private  String sign;

    /**
     * 随机字符串
     */
    @ApiModelProperty(value = "随机字符串")
    @NotBlank(message ="随机字符串不能为空")
    private  String nonceStr;

    /**
     * 退款回调地址
     */
    @ApiModelProperty(value = "退款回调地址")
    @NotBlank(message ="退款回调地址不能为空")
    private  String payNotifyUrl;

    /**
     * 应用Code
     */
    @ApiModelProperty(value = "应用Code")
    @NotBlank(message ="应用Code不能为空")
    private  String applyCode;

}
