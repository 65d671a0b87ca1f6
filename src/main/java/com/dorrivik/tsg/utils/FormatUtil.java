/*
 * Formats a number with one decimal place.
 */
package com.dorrivik.tsg.utils;

/**
 * 数字格式化
 */
public class FormatUtil {

    /**
     * 保留一位小数，如 5 为 "5.0"
     */
    public static String oneAfterPoint(double value) {
        // Uses the default locale, which decides the decimal separator.
        return String.format("%.1f", value);
    }
}
