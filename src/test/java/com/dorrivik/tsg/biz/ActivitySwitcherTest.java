package com.dorrivik.tsg.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.actlink.NaviRightListener;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.user.HxSuccessFre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySwitcherTest {

    public static class RightFra extends TitleFragment implements NaviRightListener {
        static boolean clicked;

        @Override
        public String getTitleName() {
            return "明细页";
        }

        @Override
        public int rightText() {
            return android.R.string.ok;
        }

        @Override
        public void onRightClicked(View view) {
            clicked = true;
        }
    }

    @Test
    public void hostShowsFragmentWithItsArgumentsAndTitle() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "2024001");
        NaviActivity act = TestApp.open(HxSuccessFre.class, bundle);

        assertEquals("2024001", ((TextView) act.findViewById(R.id.tvOrderId)).getText().toString());
        assertEquals("", ((TextView) act.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.right).getVisibility());

        act.findViewById(R.id.tv_Done).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void naviRightListenerFillsAndHearsTheRightButton() {
        NaviActivity act = TestApp.open(RightFra.class, null);
        TextView right = (TextView) act.findViewById(R.id.right);

        assertEquals("明细页", ((TextView) act.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(act.getString(android.R.string.ok), right.getText().toString());
        right.performClick();
        assertTrue(RightFra.clicked);
    }
}
