/*
 * Payment result notice from the payment platform. If SignUtil.getKeyAndValue turns it into a map,
 * payTime becomes its millisecond count and totalAmount its plain string, and createSign leaves
 * out sign when it computes the expected value.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付平台支付结果通知
 */
@Data
public class ResponseNotifyRestVo {
    @ApiModelProperty(value = "商户号")
    private String mchId;

    @ApiModelProperty(value = "业务编码")
    private String serviceCode;

    @ApiModelProperty(value = "支付渠道")
    private String payChannel;

    @ApiModelProperty(value = "商户订单号")
    private String outTradeNo;

    @ApiModelProperty(value = "支付平台交易号")
    private String tradeNo;

    @ApiModelProperty(value = "平台订单号")
    private String dealTradeNo;

    @ApiModelProperty(value = "订单金额")
    private BigDecimal totalAmount;

    @ApiModelProperty(value = "支付时间（毫秒时间戳）")
    private Date payTime;

    @ApiModelProperty(value = "交易状态码")
    private String errCode;

    @ApiModelProperty(value = "签名")
    private String sign;
}
