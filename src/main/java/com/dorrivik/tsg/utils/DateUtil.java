/*
 * Formats a millisecond timestamp with a given pattern.
 */
package com.dorrivik.tsg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtil {

    public static String formatDate(long time, String pattern) {
        // A new formatter is made on each call. It uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
