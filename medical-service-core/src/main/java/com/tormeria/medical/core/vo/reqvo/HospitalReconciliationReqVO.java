/*
 * Request body naming the HIS-issued inpatient top-up receipt to reconcile.
 */
package com.tormeria.medical.core.vo.reqvo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class HospitalReconciliationReqVO
{
    /**
     * Rejects null, empty and whitespace-only ids with the default constraint message.
     */
    @NotBlank
    @ApiModelProperty(value = "住院充值凭证ID(HIS返回)")
    private String receiptId;
}
