/*
 * Request body for paying an outpatient order, naming the order, client channel, user and payment
 * method; Lombok @Data generates accessors, and only payType and payChannel carry validation
 * rules.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class OutpatientPaymentReqVO {
    @ApiModelProperty(value = "门诊缴费订单号")
    private String outPatientId;

    @ApiModelProperty(value = "渠道code：PATIENT_WX,用户端小程序;PATIENT_IOS,用户端IOS;PATIENT_ANDROID,用户端Android;MANAGER,管理端;DOCTOR_IOS,医生端IOS;DOCTOR_ANDROID,医生端Android.",example = "PATIENT_WX")
    private String channelCode;

    @ApiModelProperty(value = "支付类型 微信APP 支付：APP，小程序：JSAPI")
    @NotNull(message = "支付类型不能为空")
    private String payType;

    @ApiModelProperty(value = "支付渠道 微信：wechat，支付宝：alipay")
    @NotNull(message = "支付渠道不能为空")
    private String payChannel;

    /**
     * Has no validation annotation, so it may be absent.
     */
    private String openId;

    @ApiModelProperty(value = "用户id",required = true,example = "992292220")
    private String userId;
}
