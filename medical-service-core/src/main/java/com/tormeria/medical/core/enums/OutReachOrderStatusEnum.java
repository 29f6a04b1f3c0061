/*
 * Translates the order status codes 2, 3 and 4 into the integers 0, 1 and 2. Here display is a
 * second numeric code, not a label, so getDisplay returns an Integer.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum OutReachOrderStatusEnum {
    OUT_PATIENT_ORDER_PAYED(2, 0),
    OUT_PATIENT_ORDER_REFUNDING(3,1),
    OUT_PATIENT_ORDER_REFUNDED(4,2);
    private Integer value;
    private Integer display;
    private static Map<Integer, OutReachOrderStatusEnum> valueMap = new HashMap<>();

    OutReachOrderStatusEnum(Integer value, Integer display){
        this.value = value;
        this.display = display;
    }

    public Integer getValue() {
        return value;
    }

    public Integer getDisplay() {
        return display;
    }

    /**
     * getDisplay(3) returns 1 from OUT_PATIENT_ORDER_REFUNDING, while codes 0, 1 or null return
     * null, so callers must check the result before unboxing it to int.
     */
    public static Integer getDisplay(Integer value){
        for(OutReachOrderStatusEnum e : values()){
            if(e.value.equals(value)){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Keys are the first code of each pair, not the translated one.
        for(OutReachOrderStatusEnum statusEnum : OutReachOrderStatusEnum.values()){
            valueMap.put(statusEnum.value, statusEnum);
        }
    }
}
