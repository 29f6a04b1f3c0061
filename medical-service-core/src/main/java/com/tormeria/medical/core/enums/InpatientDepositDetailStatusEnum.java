/*
 * Lists seven inpatient deposit detail states as integer codes 0 to 6 with Chinese labels, and
 * maps a raw code back to its label. The labels for codes 1 and 3 mark them as intermediate
 * states.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

public enum InpatientDepositDetailStatusEnum {
    NOT_PAY(0, "待支付"),
    WAIT_CONFIRM(1, "已支付（待确认，中间状态）"),
    PAID(2, "已支付（已确认)"),
    CINFIRM_FAILED(3, "已支付（确认失败发起退款,中间状态)"),
    REFUND(4, "已退款"),
    HAS_CANCEL(5, "已取消(用户取消)"),
    UNKNOWN_STATUS(6, "未知状态");

    private Integer value;
    private String display;
    private static Map<Integer, InpatientDepositDetailStatusEnum> valueMap = new HashMap<>();

    InpatientDepositDetailStatusEnum(Integer value, String display){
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
     * Compares with Integer.equals, so a code outside 0 to 6 or null returns null, and
     * getDisplay(2) returns the PAID label.
     */
    public static String getDisplay(Integer value){
        for(InpatientDepositDetailStatusEnum e : values()){
            if(e.value.equals(value)){
                return e.display;
            }
        }
        return null;
    }

    static {
        // Filled once at class initialisation with one entry for each of the seven codes.
        for(InpatientDepositDetailStatusEnum statusEnum : InpatientDepositDetailStatusEnum.values()){
            valueMap.put(statusEnum.value, statusEnum);
        }
    }
}
