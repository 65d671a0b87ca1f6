/*
 * Static helpers that start screens in one of two ways: an Activity class directly, or a Fragment
 * class hosted inside NaviActivity, which gets the fragment's class name and an argument bundle
 * under the extras keys NaviActivity declares. Every path except the for-result one goes through
 * startIntent, which adapts the intent to the kind of Context it is given.
 */
package com.dorrivik.tsg.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrivik.tsg.ui.activity.NaviActivity;

/**
 * 界面跳转
 */
public class ActivitySwitcher {

    public static void start(Context context, Class<? extends Activity> cls) {
        start(context, cls, null);
    }

    public static void start(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startIntent(context, intent);
    }

    public static void startFragment(Context context, Class<? extends Fragment> cls) {
        startFragment(context, cls, new Bundle());
    }

    public static void startFragment(Context context, Class<? extends Fragment> cls, Bundle bundle) {
        startIntent(context, fragmentIntent(context, cls, bundle));
    }

    /**
     * Needs an Activity because the result comes back to it; no NEW_TASK flag is added on this
     * path.
     */
    public static void startFrgForResult(Activity activity, Class<? extends Fragment> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(fragmentIntent(activity, cls, bundle), requestCode);
    }

    private static Intent fragmentIntent(Context context, Class<? extends Fragment> cls, Bundle bundle) {
        Intent intent = new Intent(context, NaviActivity.class);
        intent.putExtra(NaviActivity.FRAGMENT, cls.getName());
        // A null bundle is replaced with an empty one, so the hosted fragment always gets non-null
        // arguments.
        intent.putExtra(NaviActivity.ARGS, bundle == null ? new Bundle() : bundle);
        return intent;
    }

    private static void startIntent(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
