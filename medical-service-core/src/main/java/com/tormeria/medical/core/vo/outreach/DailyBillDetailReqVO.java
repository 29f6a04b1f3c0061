/*
 * Request body for the outward daily bill query, holding only the transaction date.
 */
package com.tormeria.medical.core.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 对外日流水入参
 */
@Data
public class DailyBillDetailReqVO {

    @ApiModelProperty(value = "交易时间", required = true)
    @NotBlank
    private String transDate;
}
