/*
 * Pairs three business type codes, stored as the strings "1" to "3", with Chinese labels, and
 * looks up a label from an integer code.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum BusinessTypeEnum {
    APPOINT("1", "挂号"),
    OUTPATIENT("2", "门诊"),
    HOSPITAL("3", "住院");

    private String value;
    private String display;
    private static Map<String, BusinessTypeEnum> valueMap = new HashMap<>();

    BusinessTypeEnum(String value, String display){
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
     * The integer is turned into text before the compare, so 2 becomes "2" and returns the
     * OUTPATIENT label, while null becomes "null", matches nothing, and returns null.
     */
    public static String getDisplay(Integer value){
        for(BusinessTypeEnum e : values()){
            if(e.value.equals(String.valueOf(value))){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Keys are the string codes, so a lookup in this map needs "1", not the integer 1.
        for(BusinessTypeEnum businessType : BusinessTypeEnum.values()){
            valueMap.put(businessType.value, businessType);
        }
    }
}
