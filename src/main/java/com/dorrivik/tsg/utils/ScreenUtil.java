/*
 * Reads screen size and status bar height in pixels.
 */
package com.dorrivik.tsg.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        // Reports the display metrics of the current configuration, so the width and height swap
        // when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own "status_bar_height" dimension by name.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the resource was not found, and the method then returns 0.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
