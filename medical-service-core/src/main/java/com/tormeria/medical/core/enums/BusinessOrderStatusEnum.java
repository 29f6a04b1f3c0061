/*
 * A fixed set of order states, each pairing a numeric code from 0 to 13 with a display label; the
 * static getDisplay turns a stored code back into its label.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description  订单状态枚举类
 **/
public enum BusinessOrderStatusEnum {
    /** 待支付. */
    NOT_PAY(0, "待支付"),
    /** 已支付(待确认，中间状态). */
    WAIT_CONFIRM(1, "已支付（待确认，中间状态）"),
    /** 已支付(已确认). */
    PAID(2, "已支付（已确认)"),
    /** 已支付(确认失败发起退款,中间状态). */
    CINFIRM_FAILED(3, "已支付（确认失败发起退款,中间状态)"),
    /** 已退款. */
    REFUND(4, "已退款"),
    /** 已取消(用户取消). */
    HAS_CANCEL(5, "已取消(用户取消)"),
    /** 未知状态. */
    UNKNOWN_STATUS(6, "未知状态"),
    /** 发起支付成功. */
    LAUNCH_PAY_SUCCESS(7, "发起支付成功"),
    /** 发起自动退款成功. */
    LAUNCH_REFUND_SUCCESS(8, "发起自动退款成功"),
    /** 发起自动退款失败. */
    LAUNCH_REFUND_FAIL(9, "发起自动退款失败"),
    /** 支付成功，确认缴费失败. */
    PAY_SUCCESS_CONFIRM_FAIL(10, "支付成功，确认缴费失败"),
    /** 管理员发起退款成功. */
    ADMIN_LAUNCH_REFUND_SUCCESS(11, "管理员发起退款成功"),
    /** 管理员发起退款失败. */
    ADMIN_LAUNCH_REFUND_FAIL(12, "管理员发起退款失败"),
    /** HIS部分退款. */
    SECTION_REFUND(13, "HIS部分退款");

    private Integer value;
    private String display;

    private static Map<Integer, BusinessOrderStatusEnum> valueMap = new HashMap<Integer, BusinessOrderStatusEnum>();

    static {
        // Runs after every constant is built, so values() returns all fourteen; a repeated code
        // would replace the earlier entry.
        for (BusinessOrderStatusEnum e : BusinessOrderStatusEnum.values()) {
            valueMap.put(e.value, e);
        }
    }

    BusinessOrderStatusEnum(Integer value, String display) {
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
     * Scans the constants in declaration order and returns the first label whose code equals
     * value; getDisplay(4) gives REFUND's label, while 14 or null gives null.
     */
    public static String getDisplay(Integer value) {
        for (BusinessOrderStatusEnum e : BusinessOrderStatusEnum.values()) {
            // equals compares the numbers, whereas == on Integer would match only codes inside the
            // boxing cache.
            if (e.value.equals(value)) {
                return e.display;
            }
        }
        return null;
    }
}
