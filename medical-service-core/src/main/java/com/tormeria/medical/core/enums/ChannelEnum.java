/*
 * Names six client channels, each with a string code and a Chinese label, and turns a code back
 * into its label through the static getDisplay.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum ChannelEnum {

    USER_APPLETS("PATIENT_WX", "用户端小程序"),
    USER_IOS("PATIENT_IOS", "用户端IOS"),
    USER_ANDROID("PATIENT_ANDROID", "用户端Android"),
    MANAGER("MANAGER", "管理端"),
    DOCTOR_IOS("DOCTOR_IOS", "医生端IOS"),
    DOCTOR_ANDROID("DOCTOR_ANDROID", "医生端Android");


    private String value;
    private String display;
    private static Map<String, ChannelEnum> valueMap = new HashMap<>();

    ChannelEnum(String value, String display){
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
     * The match is exact and case-sensitive, so "patient_wx", an empty string or null returns null
     * and only codes written like "PATIENT_WX" match.
     */
    public static String getDisplay(String value){
        for(ChannelEnum e : values()){
            if(e.value.equals(value)){
                return e.display;
            }
        }
        return null;
    }

    static {
        // The map is filled here and not in the constructor because enum constants are built
        // before the enum's other static fields are initialised.
        for(ChannelEnum chnl : ChannelEnum.values()){
            valueMap.put(chnl.value, chnl);
        }
    }
}
