/*
 * Carries three string values for a reconciled hospital payment: a receipt id, a payment bill
 * number and a business type code. Value-based equality, hashing and a readable toString cover all
 * three fields. Instances are plain mutable beans filled through setters, and the Swagger
 * annotations describe each field in generated API docs.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;

public class HospitalReconciliationRespVO {
    @ApiModelProperty("住院凭证号(his返回)")
    private String receiptId;
    @ApiModelProperty("支付账单号")
    private String payBillNo;
    @ApiModelProperty("业务类型1挂号，2门诊缴费，3住院缴费")
    private String businnessType;

    public String getReceiptId() {
        return this.receiptId;
    }

    public String getPayBillNo() {
        return this.payBillNo;
    }

    public String getBusinnessType() {
        return this.businnessType;
    }

    public void setReceiptId(final String receiptId) {
        this.receiptId = receiptId;
    }

    public void setPayBillNo(final String payBillNo) {
        this.payBillNo = payBillNo;
    }

    public void setBusinnessType(final String businnessType) {
        this.businnessType = businnessType;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HospitalReconciliationRespVO)) return false;
        final HospitalReconciliationRespVO other = (HospitalReconciliationRespVO) o;
        // Calling the other object's canEqual lets a subclass that overrides it refuse equality,
        // so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) return false;
        final Object this$receiptId = this.getReceiptId();
        final Object other$receiptId = other.getReceiptId();
        // Two null values count as equal, while a null on only one side makes the objects unequal.
        if (this$receiptId == null ? other$receiptId != null : !this$receiptId.equals(other$receiptId)) return false;
        final Object this$payBillNo = this.getPayBillNo();
        final Object other$payBillNo = other.getPayBillNo();
        if (this$payBillNo == null ? other$payBillNo != null : !this$payBillNo.equals(other$payBillNo)) return false;
        final Object this$businnessType = this.getBusinnessType();
        final Object other$businnessType = other.getBusinnessType();
        if (this$businnessType == null ? other$businnessType != null : !this$businnessType.equals(other$businnessType))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HospitalReconciliationRespVO;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $receiptId = this.getReceiptId();
        // Each field folds in as result*59 plus its hash, with 43 for null, so all three null
        // gives ((1*59+43)*59+43)*59+43 = 357642; this keeps hashCode consistent with equals.
        result = result * PRIME + ($receiptId == null ? 43 : $receiptId.hashCode());
        final Object $payBillNo = this.getPayBillNo();
        result = result * PRIME + ($payBillNo == null ? 43 : $payBillNo.hashCode());
        final Object $businnessType = this.getBusinnessType();
        result = result * PRIME + ($businnessType == null ? 43 : $businnessType.hashCode());
        return result;
    }

    public String toString() {
        return "HospitalReconciliationRespVO(receiptId=" + this.getReceiptId() + ", payBillNo=" + this.getPayBillNo() + ", businnessType=" + this.getBusinnessType() + ")";
    }
}
