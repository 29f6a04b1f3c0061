/*
 * Carries a payment summary made of a text amount, an order id and a long createTime. All three
 * are marked required, but only in the Swagger metadata, because no setter checks for missing
 * values. equals and hashCode both use all three fields, comparing the strings null-safely and
 * createTime by value.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;

public class GetPayInfoRespVO {

    /**
     * 费用总计
     */
    @ApiModelProperty(value = "费用总计", required = true)
    private String amount;

    /**
     * 支付订单号
     */
    @ApiModelProperty(value = "支付订单号", required = true)
    private String outPatientId;

    /**
     * 交易日期,时间戳
     */
    @ApiModelProperty(value = "交易日期,时间戳", required = true,example = "82822222222")
    private long createTime;

    /**
     * amount is text, so "10" and "10.00" count as different amounts in equals.
     */
    public String getAmount() {
        return this.amount;
    }

    public String getOutPatientId() {
        return this.outPatientId;
    }

    /**
     * createTime is a primitive, so an unset value reads as 0 and still takes part in equals and
     * hashCode.
     */
    public long getCreateTime() {
        return this.createTime;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }

    public void setOutPatientId(final String outPatientId) {
        this.outPatientId = outPatientId;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GetPayInfoRespVO)) return false;
        final GetPayInfoRespVO other = (GetPayInfoRespVO) o;
        if (!other.canEqual(this)) return false;
        final Object this$amount = this.getAmount();
        final Object other$amount = other.getAmount();
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) return false;
        final Object this$outPatientId = this.getOutPatientId();
        final Object other$outPatientId = other.getOutPatientId();
        if (this$outPatientId == null ? other$outPatientId != null : !this$outPatientId.equals(other$outPatientId))
            return false;
        // long cannot be null, so a plain != compare is enough; an unset time of 0 matches any
        // other object whose time is also 0.
        if (this.getCreateTime() != other.getCreateTime()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetPayInfoRespVO;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $amount = this.getAmount();
        // The String hash of the amount enters the result directly, so "10" and "10.00" hash
        // differently, in line with equals.
        result = result * PRIME + ($amount == null ? 43 : $amount.hashCode());
        final Object $outPatientId = this.getOutPatientId();
        result = result * PRIME + ($outPatientId == null ? 43 : $outPatientId.hashCode());
        final long $createTime = this.getCreateTime();
        // Folds the 64-bit time into an int by XOR of its high and low halves. For example,
        // 4294967297 (high 1, low 1) folds to 0.
        result = result * PRIME + (int) ($createTime >>> 32 ^ $createTime);
        return result;
    }

    /**
     * toString prints createTime as a raw number, not as a formatted date.
     */
    public String toString() {
        return "GetPayInfoRespVO(amount=" + this.getAmount() + ", outPatientId=" + this.getOutPatientId() + ", createTime=" + this.getCreateTime() + ")";
    }
}
