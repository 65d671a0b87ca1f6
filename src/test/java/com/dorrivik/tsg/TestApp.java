package com.dorrivik.tsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.utils.SharePrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens the way the app does: through ActivitySwitcher and the title-bar host. */
public class TestApp {

    public static void login(String uid) {
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", uid);
    }

    public static NaviActivity open(Class<? extends Fragment> cls, Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        if (bundle == null) {
            ActivitySwitcher.startFragment(app, cls);
        } else {
            ActivitySwitcher.startFragment(app, cls, bundle);
        }
        return started(NaviActivity.class);
    }

    /** Builds the activity the app started last, and lets its first requests come back. */
    public static <T extends android.app.Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppLauncher.idle(1500);
        return activity;
    }
}
