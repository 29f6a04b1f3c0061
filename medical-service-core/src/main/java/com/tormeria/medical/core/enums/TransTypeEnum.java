/*
 * Four transaction types are keyed by the string codes "0" to "3", each with a Chinese label, and
 * their labels are looked up from an integer code.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransTypeEnum {

    APPOINT_REGIST("0", "预约挂号"),
    DAILY_REGIST("1", "当日挂号"),
    INHOSPITAL("2", "住院预交金"),
    OUTPATIENT("3", "门诊缴费");

    private String value;
    private String display;
    private static Map<String, TransTypeEnum> valueMap = new HashMap<>();

    TransTypeEnum(String value, String display){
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
     * The integer is compared as text, so 3 becomes "3" and returns the OUTPATIENT label, while 4
     * or null returns null.
     */
    public static String getDisplay(Integer value){
        for(TransTypeEnum e : values()){
            if(e.value.equals(String.valueOf(value))){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Keys are the string codes, so a lookup in this map needs "2", not the integer 2.
        for(TransTypeEnum transType : TransTypeEnum.values()){
            valueMap.put(transType.value, transType);
        }
    }
}
