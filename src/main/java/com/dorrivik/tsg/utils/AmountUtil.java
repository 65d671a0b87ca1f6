/*
 * Formats money amounts as strings with two decimal places.
 */
package com.dorrivik.tsg.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额工具
 */
public class AmountUtil {

    /**
     * 四舍五入保留两位小数，如 3 * 19.99 为 "59.97"
     */
    public static String get2Double(double amount) {
        // valueOf goes through Double.toString, so 2.675 rounds to "2.68", and 2.5 gives "2.50".
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
