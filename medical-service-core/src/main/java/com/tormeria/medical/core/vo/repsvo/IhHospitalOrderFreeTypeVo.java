/*
 * Groups order items from the hospital system under one freeType value, exposing the string and a
 * list of GetOrdItemsResItems through bean getters and setters. Equality, hashing and toString
 * cover both fields, so two groups match only when the type and the full item list agree.
 */
package com.tormeria.medical.core.vo.repsvo;

import com.tormeria.his.pojo.vo.hospitalization.items.GetOrdItemsResItems;

import java.util.ArrayList;
import java.util.List;

public class IhHospitalOrderFreeTypeVo {

    private String freeType;
    /**
     * Starts as an empty ArrayList so a new instance can take items through the getter without a
     * null check, though the setter may still replace it with null.
     */
    private List<GetOrdItemsResItems> getOrdItemsResItemsList = new ArrayList<>();

    public String getFreeType() {
        return this.freeType;
    }

    /**
     * Returns the stored list itself, so callers adding items change this object and its hash
     * code.
     */
    public List<GetOrdItemsResItems> getGetOrdItemsResItemsList() {
        return this.getOrdItemsResItemsList;
    }

    public void setFreeType(final String freeType) {
        this.freeType = freeType;
    }

    public void setGetOrdItemsResItemsList(final List<GetOrdItemsResItems> getOrdItemsResItemsList) {
        this.getOrdItemsResItemsList = getOrdItemsResItemsList;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof IhHospitalOrderFreeTypeVo)) return false;
        final IhHospitalOrderFreeTypeVo other = (IhHospitalOrderFreeTypeVo) o;
        if (!other.canEqual(this)) return false;
        final Object this$freeType = this.getFreeType();
        final Object other$freeType = other.getFreeType();
        if (this$freeType == null ? other$freeType != null : !this$freeType.equals(other$freeType)) return false;
        final Object this$getOrdItemsResItemsList = this.getGetOrdItemsResItemsList();
        final Object other$getOrdItemsResItemsList = other.getGetOrdItemsResItemsList();
        // List equality needs the same size and pairwise-equal elements in the same order, so the
        // same items in a different order make two groups unequal.
        if (this$getOrdItemsResItemsList == null ? other$getOrdItemsResItemsList != null : !this$getOrdItemsResItemsList.equals(other$getOrdItemsResItemsList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof IhHospitalOrderFreeTypeVo;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $freeType = this.getFreeType();
        result = result * PRIME + ($freeType == null ? 43 : $freeType.hashCode());
        final Object $getOrdItemsResItemsList = this.getGetOrdItemsResItemsList();
        // With freeType null and the default empty list, whose hash is 1, the result is
        // (1*59+43)*59+1 = 6019.
        result = result * PRIME + ($getOrdItemsResItemsList == null ? 43 : $getOrdItemsResItemsList.hashCode());
        return result;
    }

    public String toString() {
        return "IhHospitalOrderFreeTypeVo(freeType=" + this.getFreeType() + ", getOrdItemsResItemsList=" + this.getGetOrdItemsResItemsList() + ")";
    }
}
