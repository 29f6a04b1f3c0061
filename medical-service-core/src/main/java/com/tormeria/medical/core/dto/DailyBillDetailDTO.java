/*
 * Carries one row of a daily bill, linking the merchant order number, the HIS receipt ID and the
 * third-party serial number, with amount, status and times; Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.tormeria.medical.core.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DailyBillDetailDTO {
    @ApiModelProperty(value = "商户订单号", required = true)
    private String orderNo;

    @ApiModelProperty(value = "his交易凭证id", required = true)
    private String receiptId;

    @ApiModelProperty(value = "三方流水号", required = true)
    private String bankTranSerNo;

    /**
     * Held as a String, so no numeric type or scale is checked here.
     */
    @ApiModelProperty(value = "交易金额", required = true)
    private String amount;

    @ApiModelProperty(value = "订单状态", required = true)
    private String status;

    @ApiModelProperty(value = "支付时间", required = true)
    private String payDate;

    @ApiModelProperty(value = "退款时间", required = true)
    private String refundDate;
}
