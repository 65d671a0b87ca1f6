/*
 * Reads and writes typed values in one private SharedPreferences file, named "config". Each call
 * fetches the preferences from the context, so any context works.
 */
package com.dorrivik.tsg.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SharePrefUtil {

    /**
     * All keys share this one file. For example, ChangePhoneFra stores "phone" here.
     */
    private static final String SP_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the value in memory at once and writes to disk in the background. A later
        // getString therefore already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent. Reading a key that was stored as another type
     * throws ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * A boolean goes into the same file as the strings, so key names must not clash across types.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    /**
     * Floats are stored with float precision, not double.
     */
    public static void saveFloat(Context context, String key, float value) {
        getSp(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getSp(context).getFloat(key, defValue);
    }
}
