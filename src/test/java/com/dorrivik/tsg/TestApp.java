package com.dorrivik.tsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.ui.activity.MainActivity;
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
        // A null bundle goes through the overload without arguments.
        if (bundle == null) {
            ActivitySwitcher.startFragment(app, cls);
        } else {
            ActivitySwitcher.startFragment(app, cls, bundle);
        }
        return started(NaviActivity.class);
    }

    /** Taps a bottom tab of the main screen (4 = mine) and lets its first requests come back. */
    public static void tab(MainActivity main, int index) {
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        AppLauncher.idle(1500);
    }

    /** Builds the activity the app started last, and lets its first requests come back. */
    public static <T extends android.app.Activity> T started(Class<T> type) {
        // Each call takes the next recorded intent, so every start must be collected in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the fragment has its views before the wait.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppLauncher.idle(1500);
        return activity;
    }

    /** Taps a tab of a tab_order + vp_order screen and returns the texts its page shows. */
    public static String tabPage(android.app.Activity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tab_order)).getTabAt(tab).select();
        AppLauncher.idle(1000);
        ViewPager pager = activity.findViewById(R.id.vp_order);
        return texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
    }

    /** The arguments of the screen the app started last, after checking that it is the given one. */
    public static Bundle startedFragment(Class<? extends Fragment> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The host reads the fragment class name from this extra and the arguments from ARGS.
        assertEquals(cls.getName(), intent.getStringExtra(NaviActivity.FRAGMENT));
        return intent.getBundleExtra(NaviActivity.ARGS);
    }

    /** Taps the shown text as a finger would: its nearest clickable ancestor, or its row in a list. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs until a clickable view or a direct child of an AdapterView is reached. List rows
        // are clicked through their list.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The position comes from the list, so headers and recycled rows map correctly.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        AppLauncher.idle(1000);
    }

    /** The texts shown inside the view, top to bottom. */
    public static String texts(View view) {
        return AppLauncher.texts(view);
    }

    /** The view with the id whose tag reads as given (the rows of a list tag their buttons so). */
    public static View find(View view, int id, String tag) {
        // String.valueOf turns a missing tag into "null", so the tag "null" matches untagged
        // views.
        if (view.getId() == id && tag.equals(String.valueOf(view.getTag()))) {
            return view;
        }
        // Depth first, in child order. The first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Hidden or gone subtrees are skipped, so hidden text is never tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches only when the whole shown text is equal, not on a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
