/*
 * Drives the settings screens under Robolectric against a local ShopServer that is started before
 * each test and stopped after it, with user "1" logged in through TestApp.login. Each test opens
 * SettingFra or a screen reached from it and clicks a view. It then checks the server's store, the
 * latest toast, or the next started activity. The server field is replaced in every setup, so
 * store changes such as a new password or versionNumber stay inside one test. The password tests
 * share openChangePassword and submit, which type into the three fields and idle briefly.
 */
package com.dorrivik.tsg.ui.fragment.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.view.MyWebView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test keeps each test's store edits local; stopServer stops the instance
        // held in the field, so a test that swaps the field must leave the running one there.
        server = AppLauncher.startServer();
        TestApp.login("1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void changingThePasswordChangesItOnTheServer() {
        NaviActivity change = openChangePassword();
        submit(change, "123456", "abc888", "abc888");
        // The change-password activity finishing is taken as the sign that the server accepted the
        // change; the 3000 ms bound ends the wait if it never finishes.
        assertTrue(AppLauncher.idleUntil(change::isFinishing, 3000));
        assertEquals("abc888", server.store.user("1").password);
    }

    @Test
    public void wrongOldOrUnequalNewPasswordsAreRefused() {
        NaviActivity change = openChangePassword();
        // The two new passwords differ by one character, and the toast is read straight after
        // submit's 200 ms idle without any further waiting.
        submit(change, "123456", "abc888", "abc889");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        submit(change, "000000", "abc888", "abc888");
        // A wrong old password with matching new ones is waited on for up to 3000 ms before its
        // toast is checked; afterwards the screen stays open and the store still holds the seeded
        // password.
        assertTrue(AppLauncher.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(change.isFinishing());
        assertEquals("123456", server.store.user("1").password);
    }

    @Test
    public void updateEntryShowsOnlyWhenTheServerHasANewerVersion() {
        NaviActivity settings = TestApp.open(SettingFra.class, null);
        // With the store's default version the update entry is visible.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.updateView).getVisibility());

        server.store.versionNumber = "1";
        // A fresh SettingFra is opened so the changed versionNumber is read by a new screen rather
        // than the one already shown.
        settings = TestApp.open(SettingFra.class, null);
        assertEquals(View.GONE, settings.findViewById(R.id.updateView).getVisibility());
        // With no newer version, tapping the update text gives the up-to-date toast.
        settings.findViewById(R.id.tv_update).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheSettingsBeforeTheVersionReplyKeepsTheAppUp() {
        // The activity is built by hand and only created and started, not resumed, and its content
        // fragment is removed at once, so the version reply arrives after the fragment is gone;
        // the test passes if idling 1000 ms throws nothing.
        ActivitySwitcher.startFragment(RuntimeEnvironment.getApplication(), SettingFra.class);
        NaviActivity settings = Robolectric.buildActivity(NaviActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().get();
        FragmentManager fragments = settings.getSupportFragmentManager();
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.fl_content)).commitNow();
        AppLauncher.idle(1000);
    }

    @Test
    public void updateEntryDownloadsTheServersVersionOnceStorageIsGranted() {
        // WRITE_EXTERNAL_STORAGE is granted before the click, and exactly one download request is
        // then expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NaviActivity settings = TestApp.open(SettingFra.class, null);
        settings.findViewById(R.id.tv_update).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest download = shadowOf(downloads.getRequest(0));
        // The download must fetch the store's versionUrl resolved through store.url and save it as
        // download.html in the public Downloads folder.
        assertEquals(server.store.url(server.store.versionUrl), download.getUri().toString());
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(folder, "download.html").getPath(), download.getDestination().getPath());
    }

    @Test
    public void clearCacheEmptiesTheCacheDir() throws Exception {
        NaviActivity settings = TestApp.open(SettingFra.class, null);
        // The file sits in a subfolder, so the check covers contents below the cache dir's top
        // level.
        File cached = new File(settings.getCacheDir(), "img/a.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());

        settings.findViewById(R.id.tv_clearCache).performClick();
        assertFalse(cached.exists());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsOpensTheAboutPage() {
        TestApp.open(SettingFra.class, null).findViewById(R.id.tv_aboutUs).performClick();
        // TestApp.started returns the NaviActivity the click launched; its title and the WebView's
        // last loaded URL, Url.GYWM, identify the page.
        NaviActivity about = TestApp.started(NaviActivity.class);
        assertEquals("关于我们", about.titleTv.getText().toString());
        WebView web = ((MyWebView) about.findViewById(R.id.webView)).getWebView();
        assertEquals(Url.GYWM, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheUserClosesMainAndLoggingInAgainReopensIt() throws Exception {
        // Logout is reached from MainActivity's tab 4 settings icon so that MainActivity's
        // finishing can be checked too.
        MainActivity main = AppLauncher.launch(false);
        TestApp.tab(main, 4);
        main.findViewById(R.id.iv_set).performClick();
        NaviActivity settings = TestApp.started(NaviActivity.class);

        settings.findViewById(R.id.btn_logout).performClick();
        // After logout the uid preference is gone, both activities finish and the next started
        // screen holds LoginFra.
        assertNull(SharePrefUtil.getString(main, "uid", null));
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        NaviActivity login = TestApp.started(NaviActivity.class);
        assertEquals(LoginFra.class, login.getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Logging in again with the seeded phone and password must finish the login screen and
        // start a new MainActivity, since the old one was closed.
        login.findViewById(R.id.btn_login).performClick();
        AppLauncher.idleUntil(login::isFinishing, 3000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Opens settings, taps the change-password entry and returns the screen that tap started.
     */
    private NaviActivity openChangePassword() {
        TestApp.open(SettingFra.class, null).findViewById(R.id.tv_changePassword).performClick();
        return TestApp.started(NaviActivity.class);
    }

    /**
     * Fills the old, new and repeated passwords and taps submit; the 200 ms idle is short, so
     * callers that need a server reply wait longer themselves.
     */
    private static void submit(Activity change, String old, String password, String again) {
        ((EditText) change.findViewById(R.id.et_oldPassword)).setText(old);
        ((EditText) change.findViewById(R.id.et_newPassword)).setText(password);
        ((EditText) change.findViewById(R.id.et_rePassword)).setText(again);
        change.findViewById(R.id.btn_submit).performClick();
        AppLauncher.idle(200);
    }
}
