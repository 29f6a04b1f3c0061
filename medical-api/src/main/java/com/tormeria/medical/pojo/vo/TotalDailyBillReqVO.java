package com.tormeria.medical.pojo.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 每日交易日账查询请求参数
 */
@Data
public class TotalDailyBillReqVO {
    /**
     * 开始时间
     */
    @ApiModelProperty(value = "开始时间", required = true)
    @NotBlank
    private String bgDate;
    /**
     * 结束时间
     */
    @ApiModelProperty(value = "结束时间", required = true)
    @NotBlank
    private String edDate;
}
