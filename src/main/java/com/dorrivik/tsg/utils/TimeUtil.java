/*
 * Converts between the current time, date strings, timestamps and durations.
 */
package com.dorrivik.tsg.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 当前时间按格式输出，如 "HH:mm:ss"、"yyyy-MM-dd"
     */
    public static String getDateString(String pattern) {
        // Uses the default time zone, and builds a new formatter on each call.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒时间戳；宽松解析，"24:00:00" 即次日零点
     */
    public static String dateToStamp(String date) throws ParseException {
        // The date is read in the default time zone, so the same string gives different timestamps
        // in different zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(true);
        // The result is the epoch milliseconds as a string. Text that does not match the pattern
        // throws ParseException.
        return String.valueOf(format.parse(date).getTime());
    }

    /**
     * 毫秒转 "时:分:秒"，如 5400000 为 "1:30:0"
     */
    public static String formatDuring(long mss) {
        // Hours do not wrap at 24, so 90000000 ms gives "25:0:0".
        long hours = mss / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        // Parts are not zero-padded, so 3723000 ms gives "1:2:3".
        return hours + ":" + minutes + ":" + seconds;
    }
}
