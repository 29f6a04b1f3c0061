/*
 * Returns an inpatient deposit breakdown: a total amount as text plus the list of deposit records.
 * Nothing links the two: the total is whatever the caller sets and is not recomputed from the
 * list. equals checks the total first and then the list, hashCode folds in the same pair, and
 * toString prints both through their getters.
 */
package com.tormeria.medical.core.vo.repsvo;

import com.tormeria.his.pojo.vo.hospitalization.items.GetIPDepositRecordsItems;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * <p>
 * 住院充值明细 返回类
 * </p>
 */
public class InHospitalRechargeDetailResVO {
    /**
     * The total is stored as text, so equality compares characters rather than numeric value.
     */
    @ApiModelProperty("充值明细总金额")
    private String detailTotalMoney;

    /**
     * List equality is element by element in order, and rests on the equals of
     * GetIPDepositRecordsItems.
     */
    @ApiModelProperty("充值明细列表")
    private List<GetIPDepositRecordsItems> detailRechargeList;

    public String getDetailTotalMoney() {
        return detailTotalMoney;
    }

    public List<GetIPDepositRecordsItems> getDetailRechargeList() {
        return detailRechargeList;
    }

    public void setDetailTotalMoney(String detailTotalMoney) {
        this.detailTotalMoney = detailTotalMoney;
    }

    /**
     * Keeps the given list reference without copying, so later edits to that list change this
     * object's equality and hash.
     */
    public void setDetailRechargeList(
            List<GetIPDepositRecordsItems> detailRechargeList) {
        this.detailRechargeList = detailRechargeList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof InHospitalRechargeDetailResVO)) {
            return false;
        }
        final InHospitalRechargeDetailResVO other = (InHospitalRechargeDetailResVO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$detailTotalMoney = this.getDetailTotalMoney();
        final Object other$detailTotalMoney = other.getDetailTotalMoney();
        // Break leaves the block when both totals are null or equal; otherwise the method returns
        // false without looking at the list.
        detailTotalMoneyEqual:
        {
            if (this$detailTotalMoney == null) {
                if (other$detailTotalMoney == null) {
                    break detailTotalMoneyEqual;
                }
            } else if (this$detailTotalMoney.equals(other$detailTotalMoney)) {
                break detailTotalMoneyEqual;
            }
            return false;
        }
        final Object this$detailRechargeList = this.getDetailRechargeList();
        final Object other$detailRechargeList = other.getDetailRechargeList();
        // Null matches only null, so an empty list and a null list are not equal.
        if (this$detailRechargeList == null) {
            if (other$detailRechargeList == null) {
                return true;
            }
        } else if (this$detailRechargeList.equals(other$detailRechargeList)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof InHospitalRechargeDetailResVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // With a null total and a null list: 102, then 6061. An empty list hashes to 1 under
        // List.hashCode, so a null total with an empty list gives 102*59+1=6019.
        int result = 1;
        final Object $detailTotalMoney = this.getDetailTotalMoney();
        result = result * 59 + (($detailTotalMoney == null) ? 43 : $detailTotalMoney.hashCode());
        final Object $detailRechargeList = this.getDetailRechargeList();
        result = result * 59 + (($detailRechargeList == null) ? 43 : $detailRechargeList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "InHospitalRechargeDetailResVO(detailTotalMoney=" + this.getDetailTotalMoney() + ", detailRechargeList=" + this.getDetailRechargeList() + ")";
    }
}
