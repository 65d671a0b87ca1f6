/*
 * Checks that a registration broadcast from the push service, sent through the Robolectric
 * application, reaches the app's receiver. The receiver should log the registration id under the
 * JIGUANG-Example tag, so the test gathers every message logged under that tag and looks for the
 * exact line.
 */
package com.dorrivik.tsg.receiver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrivik.tsg.host.AppLauncher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The receiver only logs what the push service sends; nothing else of the app changes. */
@RunWith(RobolectricTestRunner.class)
public class MyJpushReceiverTest {

    @Test
    public void registrationBroadcastReachesTheReceiverWithItsId() {
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b3c");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The idle gives the receiver time to handle the broadcast before the logs are read.
        AppLauncher.idle(100);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JIGUANG-Example")) {
            logged.add(item.msg);
        }
        // The full list of logged messages is the failure message, so a mismatch shows what was
        // logged instead.
        assertTrue(logged.toString(), logged.contains("[MyReceiver] 接收Registration Id : 1a0018970a8b3c"));
    }
}
