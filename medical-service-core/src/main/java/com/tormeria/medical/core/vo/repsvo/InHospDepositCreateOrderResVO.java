/*
 * Holds the result of creating an inpatient deposit order: inpatient number, patient name, order
 * number, recharge amount and creation time, all stored as strings exactly as the setters receive
 * them. equals and hashCode walk the five fields in declaration order with null-safe comparisons,
 * so equal objects always produce equal hashes.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;

/**
 * Result of creating an inpatient deposit order. orderSeq is labelled as the unique order number,
 * but equals compares all five fields, not only that one.
 */
public class InHospDepositCreateOrderResVO {

    /**
     * The Swagger labels only document each field; they do not rename the JSON properties or
     * validate them.
     */
    @ApiModelProperty("住院号")
    private String inHospNo;
    @ApiModelProperty("患者姓名")
    private String patientName;
    @ApiModelProperty("订单唯一号")
    private String orderSeq;
    /**
     * The recharge amount is text, so "100" and "100.00" compare as different.
     */
    @ApiModelProperty("充值金额")
    private String rechargeMoney;
    /**
     * createTime is a string here, unlike the long timestamp in GetPayInfoRespVO. Its format is
     * whatever the setter was given.
     */
    @ApiModelProperty("订单创建时间")
    private String createTime;


    /**
     * The getters return the stored strings unchanged, so whitespace or formatting given to a
     * setter comes back as is and takes part in equals.
     */
    public String getInHospNo() {
        return this.inHospNo;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public String getOrderSeq() {
        return this.orderSeq;
    }

    public String getRechargeMoney() {
        return this.rechargeMoney;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setInHospNo(final String inHospNo) {
        this.inHospNo = inHospNo;
    }

    public void setPatientName(final String patientName) {
        this.patientName = patientName;
    }

    public void setOrderSeq(final String orderSeq) {
        this.orderSeq = orderSeq;
    }

    public void setRechargeMoney(final String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without an explicit
        // null check.
        if (!(o instanceof InHospDepositCreateOrderResVO)) return false;
        final InHospDepositCreateOrderResVO other = (InHospDepositCreateOrderResVO) o;
        // canEqual lets a subclass refuse equality, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$inHospNo = this.getInHospNo();
        final Object other$inHospNo = other.getInHospNo();
        // A null on both sides counts as a match, so two objects with only some fields set can
        // still be equal if the same fields are null.
        if (this$inHospNo == null ? other$inHospNo != null : !this$inHospNo.equals(other$inHospNo)) return false;
        final Object this$patientName = this.getPatientName();
        final Object other$patientName = other.getPatientName();
        if (this$patientName == null ? other$patientName != null : !this$patientName.equals(other$patientName))
            return false;
        final Object this$orderSeq = this.getOrderSeq();
        final Object other$orderSeq = other.getOrderSeq();
        if (this$orderSeq == null ? other$orderSeq != null : !this$orderSeq.equals(other$orderSeq)) return false;
        final Object this$rechargeMoney = this.getRechargeMoney();
        final Object other$rechargeMoney = other.getRechargeMoney();
        if (this$rechargeMoney == null ? other$rechargeMoney != null : !this$rechargeMoney.equals(other$rechargeMoney))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        return true;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to require its own
     * type will refuse equality in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof InHospDepositCreateOrderResVO;
    }

    /**
     * Each field adds result*59 plus its hash, using 43 for null. With all five fields null the
     * steps run 102, 6061, 357642, 21100921 and end at 1244954382, which still fits in an int.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $inHospNo = this.getInHospNo();
        result = result * PRIME + ($inHospNo == null ? 43 : $inHospNo.hashCode());
        final Object $patientName = this.getPatientName();
        result = result * PRIME + ($patientName == null ? 43 : $patientName.hashCode());
        final Object $orderSeq = this.getOrderSeq();
        result = result * PRIME + ($orderSeq == null ? 43 : $orderSeq.hashCode());
        final Object $rechargeMoney = this.getRechargeMoney();
        result = result * PRIME + ($rechargeMoney == null ? 43 : $rechargeMoney.hashCode());
        final Object $createTime = this.getCreateTime();
        // createTime is hashed as text, so two timestamps for the same instant written in
        // different formats hash differently, just as equals treats them as different.
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        return result;
    }

    /**
     * The output includes the patient name as given, so logging this object writes that name into
     * the log.
     */
    public String toString() {
        return "InHospDepositCreateOrderResVO(inHospNo=" + this.getInHospNo() + ", patientName=" + this.getPatientName() + ", orderSeq=" + this.getOrderSeq() + ", rechargeMoney=" + this.getRechargeMoney() + ", createTime=" + this.getCreateTime() + ")";
    }
}
