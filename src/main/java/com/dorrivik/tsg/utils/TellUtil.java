/*
 * Starts a phone call to a given number.
 */
package com.dorrivik.tsg.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class TellUtil {

    public static void tell(Context context, String phone) {
        // ACTION_CALL dials right away without showing the dialer, so the app needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
