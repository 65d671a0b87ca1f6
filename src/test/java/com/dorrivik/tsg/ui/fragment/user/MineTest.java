/*
 * Checks MainActivity's mine tab against a local ShopServer: what a logged-in user sees, that a
 * later login updates a tab already created, that a pull-to-refresh with the server stopped ends,
 * the points and level screens, and that signed-out taps lead to login. openMineTab selects tab 4
 * and returns the view of the fragment tagged "mine", and other tests in the package may call it.
 * Tests that log in through LoginFra wait for that screen to finish before reading MainActivity.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Looks the fragment up by its "mine" tag after selecting tab 4 and returns its root view.
     */
    static View openMineTab(MainActivity main) {
        TestApp.tab(main, 4);
        return main.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInUserSeesNameLevelVipAndOrderBadges() throws Exception {
        // Logging in through the form, not TestApp.login, checks that a form login saves what the
        // mine tab later reads.
        NaviActivity login = TestApp.open(LoginFra.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppLauncher.idleUntil(login::isFinishing, 3000));

        View mine = openMineTab(AppLauncher.launch(false));

        assertEquals("张三", text(mine, R.id.tv_name));
        assertEquals("LV3", text(mine, R.id.tv_lv));
        assertEquals("VIP会员", text(mine, R.id.tv_hyType));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_Vip).getVisibility());
        // Each pair is a badge view id and its expected count; every badge must be visible with
        // that number, e.g. the coupon count shows 2.
        int[][] badges = {{R.id.tv_dfk, 1}, {R.id.tv_dfh, 1}, {R.id.tv_dsh, 1}, {R.id.tv_pj, 1}, {R.id.tv_yhq_num, 2}};
        for (int[] badge : badges) {
            assertEquals(View.VISIBLE, mine.findViewById(badge[0]).getVisibility());
            assertEquals(String.valueOf(badge[1]), text(mine, badge[0]));
        }
        // tv_sh stays hidden for this user.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_sh).getVisibility());
    }

    @Test
    public void loggingInAfterTheMineTabWasLeftShowsTheUserThere() throws Exception {
        MainActivity main = AppLauncher.launch(false);
        // The tab is created and then left for tab 0 before login, so the login must update a
        // fragment that exists but is off screen.
        openMineTab(main);
        TestApp.tab(main, 0);

        NaviActivity login = TestApp.open(LoginFra.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppLauncher.idleUntil(login::isFinishing, 3000));
        // The extra 1500 ms lets the tab's user request finish after the login screen closes.
        AppLauncher.idle(1500);

        assertEquals("张三", text(openMineTab(main), R.id.tv_name));
    }

    @Test
    public void aUserWhoNeverAppliedAsMerchantSeesBadgesAndAPullWithTheBackendDownEnds() throws Exception {
        // A null shopStatus is the never-applied case; the badges must still load and tv_smhx
        // stays hidden.
        server.store.user("1").shopStatus = null;
        TestApp.login("1");
        View mine = openMineTab(AppLauncher.launch(false));
        assertEquals("1", text(mine, R.id.tv_dfk));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_smhx).getVisibility());

        // The port is saved so the server can restart on it after the failed refresh, and the
        // field is reassigned so stopServer stops the new one.
        int port = server.port();
        server.stop();
        BGARefreshLayout refresh = mine.findViewById(R.id.bgRefreshLayout);
        refresh.beginRefreshing();
        AppLauncher.idle(1500);
        server = ShopServer.start(port);
        // The header's first child showing the pull prompt again means the refresh ended despite
        // the failed request.
        assertEquals("下拉刷新", ((TextView) refresh.getChildAt(0)).getText().toString());
    }

    @Test
    public void pointsAndLevelScreensShowTheUser() throws Exception {
        TestApp.login("1");
        View mine = openMineTab(AppLauncher.launch(false));

        mine.findViewById(R.id.tv_wdjf).performClick();
        // The points screen shows 320 for user "1".
        assertEquals("320", text(TestApp.started(NaviActivity.class).findViewById(android.R.id.content), R.id.tv_jf));

        mine.findViewById(R.id.ll_dengji).performClick();
        View level = TestApp.started(NaviActivity.class).findViewById(android.R.id.content);
        assertEquals("张三", text(level, R.id.tv_userName));
        assertEquals("LV3", text(level, R.id.tv_expLevel));
        level.findViewById(R.id.tv_djgz).performClick();
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The level rules link starts a NaviActivity whose args carry Url.DJGZ as the url.
        assertEquals(Url.DJGZ, rules.getBundleExtra(NaviActivity.ARGS).getString("url"));
    }

    @Test
    public void signedOutTapsOpenLogin() throws Exception {
        View mine = openMineTab(AppLauncher.launch(false));
        assertEquals("未登录", text(mine, R.id.tv_name));

        // Each tap must start NaviActivity with LoginFra in its FRAGMENT extra;
        // getNextStartedActivity consumes the intent, so each pass checks only its own tap.
        for (int id : new int[]{R.id.iv_head, R.id.tv_wdqb, R.id.tv_sign}) {
            mine.findViewById(id).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginFra.class.getName(), next.getStringExtra(NaviActivity.FRAGMENT));
        }
    }
}
