/*
 * Names three refund sources as integer codes 0 to 2 with Chinese labels and maps a code back to
 * its label.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum RefundTypeEnum {

    AUTO_REFUND(0, "本系统自动退款"),
    HIS_REFUND(1, "his发起退款"),
    PLATFORM_REFUND(2, "对账平台发起退款");



    private Integer value;
    private String display;
    private static Map<Integer, RefundTypeEnum> valueMap = new HashMap<>();

    RefundTypeEnum(Integer value, String display){
        this.value = value;
        this.display = display;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * getDisplay(1) returns the HIS_REFUND label, and null or any code outside 0 to 2 returns
     * null.
     */
    public static String getDisplay(Integer value){
        for(RefundTypeEnum e : values()){
            if(e.value.equals(value)){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Runs after all three constants exist and indexes each by its integer code; a duplicate
        // code would replace the earlier entry.
        for(RefundTypeEnum refundType : RefundTypeEnum.values()){
            valueMap.put(refundType.value, refundType);
        }
    }

}
