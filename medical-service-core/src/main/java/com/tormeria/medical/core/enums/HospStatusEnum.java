/*
 * Holds two hospital stay status codes, "A" and "D", each with a Chinese label, and turns a code
 * back into its label.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public  enum   HospStatusEnum {

    IN_HOSPITAL("A", "在院(A则可进行住院预交金充值)"),
    OUT_HOSPITAL("D", "出院");


    private String value;
    private String display;
    private static Map<String, HospStatusEnum> valueMap = new HashMap<>();

    HospStatusEnum(String value, String display){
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
     * Exact string match, so a lowercase "a", an empty code or null falls through and returns
     * null.
     */
    public static String getDisplay(String value){
        for(HospStatusEnum e : values()){
            if(e.value.equals(value)){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Indexes each constant under its code once, when the class is first initialised and after
        // all constants exist.
        for(HospStatusEnum hospStatusEnum : HospStatusEnum.values()){
            valueMap.put(hospStatusEnum.value, hospStatusEnum);
        }
    }

}
