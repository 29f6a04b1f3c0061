/*
 * Query input naming a user and a visit card. When validation runs, both fields must be non-blank,
 * and it fails with the messages given.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import javax.validation.constraints.NotBlank;
import lombok.Data;

/**
 * 用户的门诊缴费订单查询入参
 */
@Data
public class OutpatientPaymentOrderReqVO {
    @ApiModelProperty(value = "用户id")
    @NotBlank(message = "用户id不能为空")
    private String userId;

    @ApiModelProperty(value = "就诊卡号")
    @NotBlank(message = "就诊卡号不能为空")
    private String cardNo;
}
