/*
 * Holds one patient's visit header, a BigDecimal total and a list of fee-type groups, and serves
 * as a response body whose properties are labelled for Swagger docs. Callers fill it through the
 * setters or by adding groups to the list the getter returns. equals and hashCode read the same
 * eight fields in the same order, so objects that are equal by value also hash the same. toString
 * prints every field and nests each group's own toString.
 */
package com.tormeria.medical.core.vo.repsvo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Response with a patient's visit header plus order lines grouped by fee type. equals and hashCode
 * cover every field, the list included.
 */
public class GetIhHospitalOrderItemsResVo {
    /**
     * The annotation text only describes the property in the generated API docs; the property name
     * still comes from the getter and setter pair.
     */
    @ApiModelProperty("病人姓名")
    private String name;
    @ApiModelProperty("病人性别")
    private String sex;
    /**
     * admDate and admTime are separate strings that nothing here parses or checks, so equals
     * compares them as plain text.
     */
    @ApiModelProperty("就诊日期")
    private String admDate;
    @ApiModelProperty("就诊时间")
    private String admTime;
    @ApiModelProperty("就诊科室")
    private String admDep;
    @ApiModelProperty("就诊号")
    private String inHospNo;
    /**
     * BigDecimal equality depends on scale, so a total of 10.0 does not equal 10.00 and the two
     * hash differently.
     */
    @ApiModelProperty("总价钱")
    private BigDecimal totalMoney;
    /**
     * The initial empty ArrayList means a new object returns an empty list rather than null, so
     * callers can add groups straight away; only the setter can make this field null.
     */
    @ApiModelProperty("医嘱信息集合")
    private List<IhHospitalOrderFreeTypeVo> ihHospitalOrderFreeTypeVoList = new ArrayList<>();

    public String getName() {
        return this.name;
    }

    public String getSex() {
        return this.sex;
    }

    public String getAdmDate() {
        return this.admDate;
    }

    public String getAdmTime() {
        return this.admTime;
    }

    public String getAdmDep() {
        return this.admDep;
    }

    public String getInHospNo() {
        return this.inHospNo;
    }

    public BigDecimal getTotalMoney() {
        return this.totalMoney;
    }

    /**
     * Returns the live list, not a copy. Adding groups through it changes this object's equality
     * and hash code.
     */
    public List<IhHospitalOrderFreeTypeVo> getIhHospitalOrderFreeTypeVoList() {
        return this.ihHospitalOrderFreeTypeVoList;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setSex(final String sex) {
        this.sex = sex;
    }

    public void setAdmDate(final String admDate) {
        this.admDate = admDate;
    }

    public void setAdmTime(final String admTime) {
        this.admTime = admTime;
    }

    public void setAdmDep(final String admDep) {
        this.admDep = admDep;
    }

    public void setInHospNo(final String inHospNo) {
        this.inHospNo = inHospNo;
    }

    public void setTotalMoney(final BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes show up here too.
     */
    public void setIhHospitalOrderFreeTypeVoList(final List<IhHospitalOrderFreeTypeVo> ihHospitalOrderFreeTypeVoList) {
        this.ihHospitalOrderFreeTypeVoList = ihHospitalOrderFreeTypeVoList;
    }

    public boolean equals(final Object o) {
        // The identity check returns true before any field is read, which also covers comparing an
        // object with itself.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof GetIhHospitalOrderItemsResVo)) return false;
        final GetIhHospitalOrderItemsResVo other = (GetIhHospitalOrderItemsResVo) o;
        // canEqual lets a subclass refuse equality, which keeps equals symmetric across the type
        // hierarchy.
        if (!other.canEqual(this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        // This is a null-safe comparison: two nulls match, a null against a non-null does not, and
        // otherwise String.equals decides. The same pattern is repeated for each field below.
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$sex = this.getSex();
        final Object other$sex = other.getSex();
        if (this$sex == null ? other$sex != null : !this$sex.equals(other$sex)) return false;
        final Object this$admDate = this.getAdmDate();
        final Object other$admDate = other.getAdmDate();
        if (this$admDate == null ? other$admDate != null : !this$admDate.equals(other$admDate)) return false;
        final Object this$admTime = this.getAdmTime();
        final Object other$admTime = other.getAdmTime();
        if (this$admTime == null ? other$admTime != null : !this$admTime.equals(other$admTime)) return false;
        final Object this$admDep = this.getAdmDep();
        final Object other$admDep = other.getAdmDep();
        if (this$admDep == null ? other$admDep != null : !this$admDep.equals(other$admDep)) return false;
        final Object this$inHospNo = this.getInHospNo();
        final Object other$inHospNo = other.getInHospNo();
        if (this$inHospNo == null ? other$inHospNo != null : !this$inHospNo.equals(other$inHospNo)) return false;
        final Object this$totalMoney = this.getTotalMoney();
        final Object other$totalMoney = other.getTotalMoney();
        if (this$totalMoney == null ? other$totalMoney != null : !this$totalMoney.equals(other$totalMoney))
            return false;
        final Object this$ihHospitalOrderFreeTypeVoList = this.getIhHospitalOrderFreeTypeVoList();
        final Object other$ihHospitalOrderFreeTypeVoList = other.getIhHospitalOrderFreeTypeVoList();
        // List equality is ordered, so the same fee groups in a different order are not equal.
        if (this$ihHospitalOrderFreeTypeVoList == null ? other$ihHospitalOrderFreeTypeVoList != null : !this$ihHospitalOrderFreeTypeVoList.equals(other$ihHospitalOrderFreeTypeVoList))
            return false;
        return true;
    }

    /**
     * Accepts any instance of this type, subclasses included; equals calls it on the other object
     * so that both sides must agree.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GetIhHospitalOrderItemsResVo;
    }

    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with 43 used for null. For example, a
        // null name gives 1*59+43 = 102, and then a null sex gives 102*59+43 = 6061. Later steps
        // can overflow int and wrap around.
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $sex = this.getSex();
        result = result * PRIME + ($sex == null ? 43 : $sex.hashCode());
        final Object $admDate = this.getAdmDate();
        result = result * PRIME + ($admDate == null ? 43 : $admDate.hashCode());
        final Object $admTime = this.getAdmTime();
        result = result * PRIME + ($admTime == null ? 43 : $admTime.hashCode());
        final Object $admDep = this.getAdmDep();
        result = result * PRIME + ($admDep == null ? 43 : $admDep.hashCode());
        final Object $inHospNo = this.getInHospNo();
        result = result * PRIME + ($inHospNo == null ? 43 : $inHospNo.hashCode());
        final Object $totalMoney = this.getTotalMoney();
        result = result * PRIME + ($totalMoney == null ? 43 : $totalMoney.hashCode());
        final Object $ihHospitalOrderFreeTypeVoList = this.getIhHospitalOrderFreeTypeVoList();
        // An empty list hashes to 1 and a null list to 43, so the two stay distinct, matching
        // equals.
        result = result * PRIME + ($ihHospitalOrderFreeTypeVoList == null ? 43 : $ihHospitalOrderFreeTypeVoList.hashCode());
        return result;
    }

    public String toString() {
        // Patient name, sex and visit details appear in the output, so logging this object writes
        // them out; the list part uses the list's and each group's toString.
        return "GetIhHospitalOrderItemsResVo(name=" + this.getName() + ", sex=" + this.getSex() + ", admDate=" + this.getAdmDate() + ", admTime=" + this.getAdmTime() + ", admDep=" + this.getAdmDep() + ", inHospNo=" + this.getInHospNo() + ", totalMoney=" + this.getTotalMoney() + ", ihHospitalOrderFreeTypeVoList=" + this.getIhHospitalOrderFreeTypeVoList() + ")";
    }
}
