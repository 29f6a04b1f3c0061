/*
 * Carries what a payment QR-code scan returns: the list of payment items still to be paid and the
 * card holder's details. Both are set and read through plain accessors. equals, canEqual and
 * hashCode all work through the two getters, so equality and hashing follow whatever the list and
 * the card object report. toString prints both the same way.
 */
package com.tormeria.medical.core.vo.repsvo;

import com.tormeria.his.pojo.vo.card.QueryCardInfoResVO;
import com.tormeria.his.pojo.vo.outpatient.datas.PayItemResDatas;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;

/**
 * <p>
 * 二维码扫码详情返回数据
 * </p>
 */
public class CodeScanningPaymentItemsResVo {
    /**
     * Declared as ArrayList rather than List, so callers of the setter must supply an ArrayList.
     * Equality compares the lists element by element in order.
     */
    @ApiModelProperty("代缴费项目列表")
    ArrayList<PayItemResDatas> payItemResDatasArrayList;

    @ApiModelProperty("用户详细信息")
    QueryCardInfoResVO queryCardInfoResVO;

    public ArrayList<PayItemResDatas> getPayItemResDatasArrayList() {
        return payItemResDatasArrayList;
    }

    public QueryCardInfoResVO getQueryCardInfoResVO() {
        return queryCardInfoResVO;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up in equals,
     * hashCode and toString.
     */
    public void setPayItemResDatasArrayList(
            ArrayList<PayItemResDatas> payItemResDatasArrayList) {
        this.payItemResDatasArrayList = payItemResDatasArrayList;
    }

    public void setQueryCardInfoResVO(
            QueryCardInfoResVO queryCardInfoResVO) {
        this.queryCardInfoResVO = queryCardInfoResVO;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CodeScanningPaymentItemsResVo)) {
            return false;
        }
        final CodeScanningPaymentItemsResVo other = (CodeScanningPaymentItemsResVo) o;
        // Asking the other object's canEqual keeps equals symmetric when a subclass overrides
        // canEqual to reject plain instances.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$payItemResDatasArrayList = this.getPayItemResDatasArrayList();
        final Object other$payItemResDatasArrayList = other.getPayItemResDatasArrayList();
        // The labeled block is left by break only when both lists are null or equal; any other
        // pair falls through to return false.
        payItemsEqual:
        {
            if (this$payItemResDatasArrayList == null) {
                if (other$payItemResDatasArrayList == null) {
                    break payItemsEqual;
                }
            } else if (this$payItemResDatasArrayList.equals(other$payItemResDatasArrayList)) {
                break payItemsEqual;
            }
            return false;
        }
        final Object this$queryCardInfoResVO = this.getQueryCardInfoResVO();
        final Object other$queryCardInfoResVO = other.getQueryCardInfoResVO();
        // The card details are the last field, so their result is the final answer: both null or
        // equal gives true, anything else false.
        if (this$queryCardInfoResVO == null) {
            if (other$queryCardInfoResVO == null) {
                return true;
            }
        } else if (this$queryCardInfoResVO.equals(other$queryCardInfoResVO)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CodeScanningPaymentItemsResVo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each field folds in as result*59 plus its hash, or 43 for null. With both fields null:
        // 1*59+43=102, then 102*59+43=6061.
        int result = 1;
        final Object $payItemResDatasArrayList = this.getPayItemResDatasArrayList();
        result = result * 59 + (($payItemResDatasArrayList == null) ? 43 : $payItemResDatasArrayList.hashCode());
        final Object $queryCardInfoResVO = this.getQueryCardInfoResVO();
        result = result * 59 + (($queryCardInfoResVO == null) ? 43 : $queryCardInfoResVO.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CodeScanningPaymentItemsResVo(payItemResDatasArrayList=" + this.getPayItemResDatasArrayList() + ", queryCardInfoResVO=" + this.getQueryCardInfoResVO() + ")";
    }
}
