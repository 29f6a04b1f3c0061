/*
 * Three payment states coded 0, 1 and 2, where codes 0 and 1 each cover both a payment meaning and
 * a refund meaning; getDisplay maps a code back to its label.
 */
package com.tormeria.medical.core.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description  缴费状态枚举类
 **/
public enum PayStatusEnum {

    /** 待支付(待退款). */
    WAIT_PAY_OR_REFUND(0, "待支付（待退款）"),
    /** 已支付(已退款). */
    HAS_PAY_OR_REFUND(1, "已支付（已退款）"),
    /** 部分退款. */
    HAS_SECTION_REFUND(2, "部分退款");

    private Integer value;
    private String display;

    private static Map<Integer, PayStatusEnum> valueMap = new HashMap<Integer, PayStatusEnum>();

    static {
        for (PayStatusEnum e : PayStatusEnum.values()) {
            valueMap.put(e.value, e);
        }
    }

    PayStatusEnum(Integer value, String display) {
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
     * Linear scan over the three constants; getDisplay(2) returns HAS_SECTION_REFUND's label, and
     * any code outside 0 to 2, or null, returns null.
     */
    public static String getDisplay(Integer value) {
        for (PayStatusEnum e : PayStatusEnum.values()) {
            if (e.value.equals(value)) {
                return e.display;
            }
        }
        return null;
    }

}
