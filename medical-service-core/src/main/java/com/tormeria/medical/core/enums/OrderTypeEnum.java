/*
 * Separates payment orders (code 1) from refund orders (code 2), gives each a Chinese label, and
 * provides a static lookup from code to label.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum OrderTypeEnum {
    PAYMENT_ORDER(1,"支付订单"),
    REFUND_ORDER(2,"退款订单");
    private Integer value;
    private String display;
    private static Map<Integer, OrderTypeEnum> valueMap = new HashMap<>();

    OrderTypeEnum(Integer value, String display){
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
     * Returns null for any code other than 1 or 2, including null, because Integer.equals on the
     * constant's value never throws on a null argument.
     */
    public static String getDisplay(Integer value){
        for(OrderTypeEnum e : values()){
            if(e.value.equals(value)){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Filled once at class initialisation, with one entry for each of the two codes.
        for(OrderTypeEnum orderTypeEnum : OrderTypeEnum.values()){
            valueMap.put(orderTypeEnum.value, orderTypeEnum);
        }
    }
}
