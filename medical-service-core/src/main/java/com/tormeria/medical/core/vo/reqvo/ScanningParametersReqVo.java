/*
 * Card number and clinic number sent with a scanned payment; neither field has validation
 * constraints.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 扫码缴费参数（扫码前端写入缓存 ZJSMJFZFB-userId）
 */
@Data
public class ScanningParametersReqVo {
    @ApiModelProperty(value = "就诊卡号")
    private String cardNo;

    @ApiModelProperty(value = "门诊号")
    private String clinicNo;
}
