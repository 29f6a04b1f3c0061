/*
 * Converts between Date and text in three fixed patterns. Each call creates a new
 * SimpleDateFormat, so no formatter is shared between threads. A null date formats to null, and
 * stringToFullDate turns parse failures into unchecked exceptions.
 */
package com.tormeria.medical.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public final class DateUtils {
    public static final String YMD = "yyyy-MM-dd";
    public static final String FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String YMD_FULL = "yyyy年MM月dd日 HH:mm:ss";

    private DateUtils() {
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDateToString() {
        return dateToString(new Date(), YMD);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String dateToFullString(Date date) {
        return dateToString(date, FULL);
    }

    /**
     * yyyy年MM月dd日 HH:mm:ss
     */
    public static String dateToYMDFullString(Date date) {
        return dateToString(date, YMD_FULL);
    }

    public static String dateToString(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按格式解析日期
     */
    public static Date parseDate(String date, String pattern) throws ParseException {
        // DateFormat.parse may stop once the pattern is matched, so text with extra characters
        // after a valid prefix can still parse without error.
        return new SimpleDateFormat(pattern).parse(date);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，格式不符时抛出 IllegalArgumentException
     */
    public static Date stringToFullDate(String date) {
        try {
            return parseDate(date, FULL);
        } catch (ParseException e) {
            // The ParseException is kept as the cause, so the position where parsing failed stays
            // available to whoever catches this.
            throw new IllegalArgumentException("日期格式错误: " + date, e);
        }
    }
}
