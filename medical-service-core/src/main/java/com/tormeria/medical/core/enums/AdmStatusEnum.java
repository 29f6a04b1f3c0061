/*
 * Keeps three admission status codes, 1 to 3, each paired with a Chinese label, and turns a raw
 * code back into its label.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum AdmStatusEnum {

    BEFORE_ADM(1,"未就诊"),
    BEING_ADM(2,"就诊中"),
    AFTER_ADM(3,"已就诊");


    private Integer value;
    private String display;
    private static Map<Integer, AdmStatusEnum> valueMap = new HashMap<>();

    AdmStatusEnum(Integer value, String display){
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
     * Scans the constants in declaration order with equals, so a null or unknown code such as 4
     * returns null instead of throwing.
     */
    public static String getDisplay(Integer value){
        for(AdmStatusEnum e : values()){
            if(e.value.equals(value)){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Runs after every constant is built, so each code gets one entry; a repeated code would
        // overwrite the earlier one.
        for(AdmStatusEnum statusEnum : AdmStatusEnum.values()){
            valueMap.put(statusEnum.value, statusEnum);
        }
    }
}
