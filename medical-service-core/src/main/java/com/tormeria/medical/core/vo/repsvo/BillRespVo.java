/*
 * Data holder returned to the reconciliation platform that pairs a payment-channel serial number
 * with the HIS settlement identifier and a business-type code.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "返回给对账平台的vo对象")
public class BillRespVo {
    @ApiModelProperty(value = "支付渠道流水号")
    private String payBillNo;
    @ApiModelProperty(value = "HIS结算唯一标识")
    private String receiptId;
    @ApiModelProperty(value = "业务类型1挂号，2门诊缴费，3住院缴费")
    private String businessType;
}
