/*
 * Reads the app's own version code.
 */
package com.dorrivik.tsg.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when the package lookup throws NameNotFoundException.
        return 0;
    }
}
