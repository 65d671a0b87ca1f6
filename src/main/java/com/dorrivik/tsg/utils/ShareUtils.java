/*
 * Opens the system share sheet with plain text.
 */
package com.dorrivik.tsg.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 调用系统分享
 */
public class ShareUtils {

    /**
     * The activity is held only so the chooser can be started from it.
     */
    private Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public void share(String url, String title, String description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The title, the description and the URL are joined by newlines. For example, "A", "B" and
        // "u" give "A\nB\nu".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        // The chooser is shown on every share, even when the user has set a default app.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
