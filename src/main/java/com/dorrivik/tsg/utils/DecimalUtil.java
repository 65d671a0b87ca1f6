/*
 * Adds and multiplies decimal numbers given as strings, without floating-point error.
 */
package com.dorrivik.tsg.utils;

import java.math.BigDecimal;

/**
 * 精确的十进制运算
 */
public class DecimalUtil {

    public static String add(String v1, String v2) {
        // For example, "0.1" plus "0.2" gives "0.3". A string that is not a number throws
        // NumberFormatException.
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    public static String multiply(String v1, String v2) {
        // The result's scale is the sum of the inputs' scales, so "1.10" times "2" gives "2.20".
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
    }
}
