/*
 * Opens fragments through TestApp.open, which starts them via ActivitySwitcher and builds the
 * NaviActivity the app started, then checks what the host shows and does.
 */
package com.dorrivik.tsg.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.user.HxSuccessFre;
import com.dorrivik.tsg.ui.fragment.user.MyWalletFra;
import com.dorrivik.tsg.ui.fragment.user.XfmxFra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySwitcherTest {

    @Test
    public void hostShowsFragmentWithItsArgumentsAndTitle() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "2024001");
        // The bundle must reach the fragment, which shows orderId in tvOrderId.
        NaviActivity act = TestApp.open(HxSuccessFre.class, bundle);

        assertEquals("2024001", ((TextView) act.findViewById(R.id.tvOrderId)).getText().toString());
        // This fragment sets no title and no right button, so the host shows an empty title and
        // hides the button.
        assertEquals("", ((TextView) act.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.right).getVisibility());

        act.findViewById(R.id.tv_Done).performClick();
        // The done button closes the host activity.
        assertTrue(act.isFinishing());
    }

    @Test
    public void naviRightListenerFillsAndHearsTheRightButton() {
        // A null bundle makes TestApp.open use the startFragment call without arguments.
        NaviActivity act = TestApp.open(MyWalletFra.class, null);
        TextView right = (TextView) act.findViewById(R.id.right);

        assertEquals("我的钱包", ((TextView) act.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(act.getString(R.string.mingxi), right.getText().toString());
        right.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        // Tapping the right button starts another NaviActivity, whose FRAGMENT extra names
        // XfmxFra.
        assertEquals(XfmxFra.class.getName(), next.getStringExtra(NaviActivity.FRAGMENT));
    }
}
