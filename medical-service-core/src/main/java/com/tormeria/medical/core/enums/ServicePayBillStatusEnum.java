/*
 * Eight bill states coded 0 to 7: UNKNOW at 0, then the pay stages (1 to 4) and the refund stages
 * (5 to 7), each with a display label.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 账单状态枚举类
 *
 **/
public enum ServicePayBillStatusEnum {

    /**
     * 未知
     */
    UNKNOW(0, "未知"),
    /**
     * 待支付
     */
    WAIT_PAY(1, "待支付"),
    /**
     * 支付中
     */
    PAYING(2, "支付中"),
    /**
     * 已支付
     */
    PAID(3, "已支付"),
    /**
     * 支付失败
     */
    PAY_FAIL(4, "支付失败"),
    /**
     * 退款中
     */
    REFUNDING(5, "退款中"),
    /**
     * 已退款
     */
    REFUNDED(6, "已退款"),
    /**
     * 退款失败
     */
    REFUND_FAIL(7, "退款失败");

    private Integer value;
    private String display;

    private static Map<Integer, ServicePayBillStatusEnum> valueMap = new HashMap<Integer, ServicePayBillStatusEnum>();

    static {
        // Filled once, after all eight constants are constructed, and keyed by code.
        for (ServicePayBillStatusEnum e : ServicePayBillStatusEnum.values()) {
            valueMap.put(e.value, e);
        }
    }

    ServicePayBillStatusEnum(Integer value, String display) {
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
     * Returns the label of the first constant whose code equals value; getDisplay(3) gives PAID's
     * label, and 8 or null gives null rather than UNKNOW.
     */
    public static String getDisplay(Integer value) {
        for (ServicePayBillStatusEnum e : ServicePayBillStatusEnum.values()) {
            if (e.value.equals(value)) {
                return e.display;
            }
        }
        return null;
    }
}
