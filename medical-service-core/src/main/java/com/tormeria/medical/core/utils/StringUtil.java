/*
 * Null-safe emptiness checks. isBlank ignores whitespace and isNotEmpty does not, so "  " counts
 * as both blank and not empty.
 */
package com.tormeria.medical.core.utils;

/**
 * 字符串工具类
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * null、空串或只含空白时为 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 非 null 且非空串时为 true
     */
    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}
