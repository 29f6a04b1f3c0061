/*
 * Date-range request for the daily bill total. Both bounds must be non-blank, but their format and
 * whether bgDate comes before edDate are not checked here.
 */
package com.tormeria.medical.core.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import javax.validation.constraints.NotBlank;

@Data
@ToString
public class TotalDailyBillReqVO {

    @ApiModelProperty(value = "开始时间",required = true)
    @NotBlank
    private String bgDate;

    @ApiModelProperty(value = "结束时间",required = true)
    @NotBlank
    private String edDate;

}
