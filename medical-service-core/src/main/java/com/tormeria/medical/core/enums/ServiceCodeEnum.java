/*
 * Maps two service code strings to Chinese labels, one for outpatient payment and one for
 * inpatient deposit, and provides a static lookup from code to label.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum ServiceCodeEnum {
    OUTPATIENT("BYH-ZHJY-OUTPATIENT", "门诊缴费"),
    DEPOSITPAY("BYH-ZHJY-INHOSPDEPOSIT", "住院预交金");


    private String value;
    private String display;
    private static Map<String, ServiceCodeEnum> valueMap = new HashMap<>();

    ServiceCodeEnum(String value, String display){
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
     * Needs the whole code in its exact case, such as "BYH-ZHJY-OUTPATIENT", so a prefix, a
     * lowercase form or null returns null.
     */
    public static String getDisplay(String value){
        for(ServiceCodeEnum e : values()){
            if(e.value.equals(value)){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Indexes both constants by their string code once the constants have been built.
        for(ServiceCodeEnum serviceCode : ServiceCodeEnum.values()){
            valueMap.put(serviceCode.value, serviceCode);
        }
    }
}
