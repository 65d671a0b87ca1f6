/*
 * Tests logging in against the local server: a right password stores the user's uid, name, head
 * image and phone in shared preferences, closes the login screen and refreshes the mine tab's
 * header. An empty field or a wrong password gets a toast, keeps the screen open and stores
 * nothing.
 */
package com.dorrivik.tsg.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.utils.SharePrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rightPasswordSavesTheUserClosesAndMineShowsThem() throws Exception {
        MainActivity main = AppLauncher.launch(false);
        // The head image on tab 4 is the way into the login screen here.
        TestApp.tab(main, 4);
        main.findViewById(R.id.iv_head).performClick();
        NaviActivity login = TestApp.started(NaviActivity.class);

        submit(login, "13800000001", "123456");
        // Success is shown by the login activity finishing.
        assertTrue(AppLauncher.idleUntil(login::isFinishing, 3000));
        assertEquals("1", SharePrefUtil.getString(main, "uid", null));
        assertEquals("张三", SharePrefUtil.getString(main, "username", null));
        // Only the path ending is checked, because the start of the stored URL depends on the
        // server's address.
        assertTrue(SharePrefUtil.getString(main, "userhead", "").endsWith("/img/head_1.png"));
        assertEquals("13800000001", SharePrefUtil.getString(main, "phone", null));

        // EVT_LOGIN makes the mine tab load the user; back on it, the header shows them.
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.texts(main).contains("VIP会员"), 3000));
        // Pausing and resuming the main activity stands for coming back to the tab, which is when
        // the header shows the user.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppLauncher.idle(300);
        assertTrue(AppLauncher.texts(main).contains("张三"));
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefusedAndSavesNothing() {
        NaviActivity login = TestApp.open(LoginFra.class, null);

        submit(login, "13800000001", "");
        // The empty password is refused with a toast and nothing else happens.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        submit(login, "13800000001", "654321");
        // The wrong-password toast comes from the server's reply, so the test polls for it.
        assertTrue(AppLauncher.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(login.isFinishing());
        // A refused login leaves no uid or username in preferences.
        assertNull(SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "uid", null));
        assertNull(SharePrefUtil.getString(RuntimeEnvironment.getApplication(), "username", null));
    }

    private static void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // A short idle lets the click's work and its first replies run before the caller asserts.
        AppLauncher.idle(200);
    }
}
