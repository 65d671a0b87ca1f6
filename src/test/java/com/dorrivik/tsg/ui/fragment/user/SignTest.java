/*
 * Checks the daily sign-in page against the server's record for user "1": the reward labels, the
 * first sign-in of the day, a second tap on the same day, and a sign-in already made today
 * somewhere else. Each test starts from the same seed, in which the user has 1260 exp and has not
 * signed in today.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignTest {

    private ShopServer server;
    private Store.User user;
    private NaviActivity sign;

    @Before
    public void openSign() throws Exception {
        server = AppLauncher.startServer();
        user = server.store.user("1");
        TestApp.login("1");
        // The page is opened straight away with SignFra and no arguments, so its first load has
        // already run when each test starts.
        sign = TestApp.open(SignFra.class, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private TextView view(int id) {
        return sign.findViewById(id);
    }

    @Test
    public void signingInIsRecordedOnceADay() {
        assertEquals("未签到", view(R.id.tv_singed).getText().toString());
        assertEquals("+5", view(R.id.tv_01).getText().toString());
        assertEquals("+50", view(R.id.tv_07).getText().toString());

        // The first sign-in stores today's date, sets the count to 1 and adds the 5 shown on
        // tv_01, so exp goes from 1260 to 1265.
        view(R.id.tv_sign_01).performClick();
        AppLauncher.idle(1000);
        assertEquals(LocalDate.now().toString(), user.lastSign);
        assertEquals(1, user.signCount);
        assertEquals(1265, user.exp);
        assertEquals("已签到", view(R.id.tv_singed).getText().toString());
        // After signing in, the text on the day-one slot turns white.
        assertEquals(Color.WHITE, view(R.id.tv_sign_01).getCurrentTextColor());

        // A second tap on the same day must change nothing: the count stays at 1 and exp at 1265.
        view(R.id.tv_sign_02).performClick();
        AppLauncher.idle(1000);
        assertEquals(1, user.signCount);
        assertEquals(1265, user.exp);
    }

    @Test
    public void signInAlreadyMadeTodayElsewhereIsRefused() {
        // The server's user is set to have signed in today, so the page still shows it as not
        // signed in while the server refuses the tap.
        user.lastSign = LocalDate.now().toString();
        user.signCount = 1;

        view(R.id.tv_sign_01).performClick();
        AppLauncher.idle(1000);
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.signCount);
        // The refused sign-in adds no exp, so exp keeps its seeded 1260.
        assertEquals(1260, user.exp);
    }
}
