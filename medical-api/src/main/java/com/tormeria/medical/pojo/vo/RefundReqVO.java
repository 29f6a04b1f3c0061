package com.tormeria.medical.pojo.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 退款请求参数
 */
@Data
public class RefundReqVO {
    /**
     * 交易订单号
     */
    @ApiModelProperty(value = "订单号", required = true)
    @NotBlank
    private String orderNo;
    /**
     * HIS退款流水号
     */
    @ApiModelProperty(value = "his退款流水号", required = true)
    @NotBlank
    private String refundSerialNo;
    /**
     * 退款金额
     */
    @ApiModelProperty(value = "退款金额", required = true)
    @NotBlank
    private String refundFee;
    /**
     * 支付渠道
     */
    @ApiModelProperty(value = "支付方式", required = true)
    @NotBlank
    private String payChannel;
    /**
     * 交易类型: 1:卡充值，4:住院预交金，2:门诊挂号、缴费
     */
    @ApiModelProperty(value = "交易类型：1:卡充值，4:住院预交金，2:门诊挂号、缴费", required = true)
    @NotBlank
    private String transType;
}
