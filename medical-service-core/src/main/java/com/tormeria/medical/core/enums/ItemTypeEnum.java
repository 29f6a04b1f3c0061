/*
 * Two payment item kinds are keyed by the string codes "0" and "1", each with a Chinese label, and
 * their labels are looked up from an integer code.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum ItemTypeEnum {
    MEDICAL_PAY("0", "药品缴费"),
    DIAGNOSIS_PAY("1", "诊疗缴费");

    private String value;
    private String display;
    private static Map<String, ItemTypeEnum> valueMap = new HashMap<>();

    ItemTypeEnum(String value, String display){
        this.value = value;
        this.display = display;
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * String.valueOf turns 1 into "1", which matches DIAGNOSIS_PAY, while a null argument becomes
     * "null" and returns null.
     */
    public static String getDisplay(Integer value){
        for(ItemTypeEnum e : values()){
            if(e.value.equals(String.valueOf(value))){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Keys are the string codes, so this map is read with "0" or "1", not with integers.
        for(ItemTypeEnum item : ItemTypeEnum.values()){
            valueMap.put(item.value, item);
        }
    }
}
