/*
 * Null-safe emptiness check for strings.
 */
package com.dorrivik.tsg.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // Spaces count as content, so " " is not empty.
        return str == null || str.length() == 0;
    }
}
