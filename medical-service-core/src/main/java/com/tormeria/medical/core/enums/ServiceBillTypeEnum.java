/*
 * Two bill kinds, payment coded 1 and refund coded 2, each with a display label; no constant has
 * code 0.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

/***
 *
 * 业务账单类型 枚举类
 *
 */
public enum ServiceBillTypeEnum {

    /**
     * 支付账单
     */
    PAY_BILL(1, "支付账单"),
    /**
     * 退款账单
     */
    REFUND_BILL(2, "退款账单");

    private Integer value;
    private String display;

    private static Map<Integer, ServiceBillTypeEnum> valueMap = new HashMap<Integer, ServiceBillTypeEnum>();

    static {
        for (ServiceBillTypeEnum e : ServiceBillTypeEnum.values()) {
            valueMap.put(e.value, e);
        }
    }

    ServiceBillTypeEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    public Integer getValue() {
        return this.value;
    }

    public String getDisplay() {
        return this.display;
    }

    /**
     * Scans both constants for a matching code; getDisplay(0) and getDisplay(null) return null
     * because no value equals them.
     */
    public static String getDisplay(Integer value) {
        for (ServiceBillTypeEnum e : ServiceBillTypeEnum.values()) {
            if (e.value.equals(value)) {
                return e.display;
            }
        }
        return null;
    }
}
