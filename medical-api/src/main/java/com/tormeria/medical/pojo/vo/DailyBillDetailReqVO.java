/*
 * Request for a day's bill lines; its single date field must be non-blank when validated.
 */
package com.tormeria.medical.pojo.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 账单明细请求
 */
@Data
public class DailyBillDetailReqVO {

    @ApiModelProperty(value = "交易时间",required = true)
    @NotBlank
    private String transDate;
}
