package com.dorrivik.tsg.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckPanLayoutTest {

    @Test
    public void wheelStopsWithTheAskedSlotUnderThePointerAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LuckPanLayout layout = new LuckPanLayout(activity);
        RotatePan pan = new RotatePan(activity);
        layout.addView(pan);
        final int[] reported = {-1};
        layout.setAnimationEndListener(position -> reported[0] = position);

        for (int slot : new int[]{3, 0}) {
            reported[0] = -1;
            layout.rotate(slot, 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

            assertEquals(slot, reported[0]);
            assertEquals(0f, (pan.getRotation() + slot * RotatePan.ANGLE) % 360, 0.01f);
        }
    }
}
