/*
 * Pairs two organisation codes with short text codes and resolves the short code from an
 * organisation code. Here display holds a code, not a label.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum OrganCodeEnum {

    LIANREN("130055", "LR"),
    CHDU("80001", "BYHCHDU");

    private String value;
    private String display;
    private static Map<String, OrganCodeEnum> valueMap = new HashMap<>();

    OrganCodeEnum(String value, String display){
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
     * Matches the full code exactly, so getDisplay("130055") returns "LR" and a padded, partial or
     * null code returns null.
     */
    public static String getDisplay(String value){
        for(OrganCodeEnum e : values()){
            if(e.value.equals(value)){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Indexes both constants by their organisation code after the constants have been built.
        for(OrganCodeEnum organCode : OrganCodeEnum.values()){
            valueMap.put(organCode.value, organCode);
        }
    }

}
