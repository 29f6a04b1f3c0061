/*
 * Adds the remaining prepaid deposit balance, held as text, to the inherited inpatient admission
 * item. equals, canEqual and hashCode use only currentMoney, so inherited fields play no part in
 * equality or hashing. toString prints only this one value.
 */
package com.tormeria.medical.core.vo.repsvo;

import com.tormeria.his.pojo.vo.hospitalization.items.GetInpAdmissionResItems;

import io.swagger.annotations.ApiModelProperty;

/**
 * @Description 住院查询返回类
 **/
public class GetInpAdmissionItemsResVO extends GetInpAdmissionResItems {

    /**
     * Kept as a String, so equality is textual: "100.0" and "100.00" are not equal.
     */
    @ApiModelProperty(value = "预交金余额 当前在院状态有效")
    private String currentMoney;

    public String getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetInpAdmissionItemsResVO)) {
            return false;
        }
        final GetInpAdmissionItemsResVO other = (GetInpAdmissionItemsResVO) o;
        // The check runs through the other object's canEqual so that a subclass which narrows
        // canEqual still gets a symmetric result.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$currentMoney = this.getCurrentMoney();
        final Object other$currentMoney = other.getCurrentMoney();
        // With only one field, its comparison is the whole answer: both null or equal gives true.
        if (this$currentMoney == null) {
            if (other$currentMoney == null) {
                return true;
            }
        } else if (this$currentMoney.equals(other$currentMoney)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetInpAdmissionItemsResVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // One field is folded in, so a null balance hashes to 1*59+43=102.
        int result = 1;
        final Object $currentMoney = this.getCurrentMoney();
        result = result * 59 + (($currentMoney == null) ? 43 : $currentMoney.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GetInpAdmissionItemsResVO(currentMoney=" + this.getCurrentMoney() + ")";
    }
}
