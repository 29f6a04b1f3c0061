/*
 * Holds a guidance entry made of an item and its description, both plain strings set and read
 * through accessors. equals compares the two strings in that order and returns false at the first
 * mismatch. canEqual keeps the comparison symmetric with subclasses. hashCode mixes the same two
 * fields, so equal objects hash alike.
 */
package com.tormeria.medical.core.vo.repsvo;

public class GuidedInfoResVO {
    private String guidedItem;
    private String guidedDesc;

    public String getGuidedItem() {
        return this.guidedItem;
    }

    public String getGuidedDesc() {
        return this.guidedDesc;
    }

    public void setGuidedItem(final String guidedItem) {
        this.guidedItem = guidedItem;
    }

    public void setGuidedDesc(final String guidedDesc) {
        this.guidedDesc = guidedDesc;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GuidedInfoResVO)) {
            return false;
        }
        final GuidedInfoResVO other = (GuidedInfoResVO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$guidedItem = this.getGuidedItem();
        final Object other$guidedItem = other.getGuidedItem();
        // Break leaves the block when both items are null or equal. Any other pair falls through
        // to return false before guidedDesc is read.
        guidedItemEqual:
        {
            if (this$guidedItem == null) {
                if (other$guidedItem == null) {
                    break guidedItemEqual;
                }
            } else if (this$guidedItem.equals(other$guidedItem)) {
                break guidedItemEqual;
            }
            return false;
        }
        final Object this$guidedDesc = this.getGuidedDesc();
        final Object other$guidedDesc = other.getGuidedDesc();
        // Both descriptions null counts as equal; a null against a non-null value does not.
        if (this$guidedDesc == null) {
            if (other$guidedDesc == null) {
                return true;
            }
        } else if (this$guidedDesc.equals(other$guidedDesc)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GuidedInfoResVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Example: item "A" (String hash 65) with a null description gives (1*59+65)*59+43 =
        // 124*59+43 = 7359.
        int result = 1;
        final Object $guidedItem = this.getGuidedItem();
        result = result * 59 + (($guidedItem == null) ? 43 : $guidedItem.hashCode());
        final Object $guidedDesc = this.getGuidedDesc();
        result = result * 59 + (($guidedDesc == null) ? 43 : $guidedDesc.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Reads through the getters, so a null field prints as the text "null".
        return "GuidedInfoResVO(guidedItem=" + this.getGuidedItem() + ", guidedDesc=" + this.getGuidedDesc() + ")";
    }
}
