/*
 * Null-safe emptiness check for lists.
 */
package com.dorrivik.tsg.utils;

import java.util.List;

/**
 * 集合工具
 */
public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        // Null and size zero both count as empty.
        return list == null || list.size() == 0;
    }
}
