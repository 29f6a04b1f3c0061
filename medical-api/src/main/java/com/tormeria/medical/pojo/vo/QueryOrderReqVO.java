/*
 * Request naming an order by merchant or third-party number, neither of which is validated; only
 * the transaction type, a code from "0" to "3", is checked as non-blank.
 */
package com.tormeria.medical.pojo.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 订单查询请求
 */
@Data
public class QueryOrderReqVO {

    @ApiModelProperty(value = "商户订单号")
    private String orderNo;

    @ApiModelProperty(value = "第三方交易流水号")
    private String tradeNo;

    @ApiModelProperty(value = "交易类型：0:预约挂号，1:当日挂号，2:住院预交金，3:门诊缴费", required = true)
    @NotBlank
    private String transType;
}
