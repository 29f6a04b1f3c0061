/*
 * Input for a refund request. Lombok @Data generates the accessors, equals and hashCode. @NotBlank
 * rejects null, empty or whitespace-only values only when validation runs, and refundFee is a
 * String, so it is not checked as a number.
 */
package com.tormeria.medical.core.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import javax.validation.constraints.NotBlank;

@Data
@ToString
public class RefundReqVO {

    /**
     * 申请退款接口入参
     */
    @ApiModelProperty(value = "订单号",required = true)
    @NotBlank
    private String orderNo;

    @ApiModelProperty(value = "退款金额",required = true)
    @NotBlank
    private String refundFee;

    @ApiModelProperty(value = "支付方式",required = true)
    @NotBlank
    private String payChannel;

    @ApiModelProperty(value = "交易类型：0:预约挂号，1:当日挂号，2:住院预交金，3:门诊缴费", required = true)
    @NotBlank
    private String transType;

}
