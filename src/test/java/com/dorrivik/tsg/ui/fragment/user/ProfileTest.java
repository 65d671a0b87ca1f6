/*
 * Drives the user's profile screen the way a person would and checks that each edit reaches the
 * in-process test server. Each test starts the server, logs in as user "1", opens the Mine tab and
 * taps the avatar to reach the profile page, then taps rows, fills dialogs and checks both the
 * server's stored user and the text shown on screen. The server is stopped after each test, so no
 * test depends on edits made by another.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.utils.SharePrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private ShopServer server;
    /**
     * The same object the server updates, so after a request the assertions read the value the
     * server now holds rather than a copy.
     */
    private Store.User user;
    private NaviActivity info;

    @Before
    public void openProfile() throws Exception {
        server = AppLauncher.startServer();
        user = server.store.user("1");
        TestApp.login("1");
        // The profile page is reached the way the app reaches it, through the Mine tab's head
        // image, and not by starting the fragment directly.
        MineTest.openMineTab(AppLauncher.launch(false)).findViewById(R.id.iv_head).performClick();
        info = TestApp.started(NaviActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the current text of a view on the profile page; the cast fails if the id is not a
     * TextView.
     */
    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void nameGenderAndBirthdayEditsReachTheServer() {
        assertEquals("男", text(R.id.tv_sex));
        assertEquals("1990-05-12", text(R.id.tv_birthday));

        // Editing the name opens an AlertDialog; its only EditText is found inside the dialog's
        // window and filled before the positive button is pressed.
        info.findViewById(R.id.ll_name).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        AppLauncher.find(nameDialog.getWindow().getDecorView(), EditText.class).setText("小张");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle(1000);
        // The name must change on the server and on screen, so the test checks both the saved user
        // and the page's name field.
        assertEquals("小张", user.userName);
        assertEquals("小张", text(R.id.et_name));

        // The dialog's items are in the order 女, 男, and the gender stored on the server is the
        // item's index as a string: index 0 gives "0" and 女, index 1 gives "1" and 男.
        String[] sexes = {"女", "男"};
        // Item 0 is picked first because the starting value is 男, so the first pass really changes
        // the gender and the second pass changes it back.
        for (int sex = 0; sex < 2; sex++) {
            info.findViewById(R.id.ll_sex).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(sex);
            AppLauncher.idle(1000);
            assertEquals(String.valueOf(sex), user.gender);
            assertEquals(sexes[sex], text(R.id.tv_sex));
        }

        info.findViewById(R.id.ll_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so (2000, 0, 2) is 2 January 2000, which the app
        // must send and show as "2000-01-02".
        picker.updateDate(2000, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle(1000);
        assertEquals("2000-01-02", user.birthday);
        assertEquals("2000-01-02", text(R.id.tv_birthday));
    }

    @Test
    public void aNameEditAnsweredAfterLeavingReachesTheServerAndKeepsTheAppUp() {
        info.findViewById(R.id.ll_name).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        AppLauncher.find(nameDialog.getWindow().getDecorView(), EditText.class).setText("小张");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The fragment is removed before the reply is handled; the test passes if the reply still
        // updates the server and handling it on a page with no views does not crash.
        WalletTest.leave(info);
        AppLauncher.idle(1000);
        assertEquals("小张", user.userName);
    }

    @Test
    public void pickedAvatarIsUploadedAndBecomesTheServersIcon() throws Exception {
        // With all three permissions granted, tapping the avatar row opens the picker straight
        // away instead of asking for permissions first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        info.findViewById(R.id.ll_head).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertNotNull(picker);

        // A real 64 by 64 PNG is written to the cache directory so the app has a readable image
        // file to upload.
        File photo = new File(info.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer is faked as a RESULT_OK intent whose "select_result" list holds the
        // single photo path.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The upload is finished once the stored "userhead" preference turns into an http address;
        // the wait gives up after 5000 ms and the assertion then fails.
        assertTrue(AppLauncher.idleUntil(() -> SharePrefUtil.getString(info, "userhead", "").startsWith("http"), 5000));

        // The file name is the part of the icon URL after the last slash, and the server must hold
        // a file under that name.
        String name = user.userIcon.substring(user.userIcon.lastIndexOf('/') + 1);
        assertTrue(user.userIcon, server.store.files.containsKey(name));
        assertEquals(user.userIcon, SharePrefUtil.getString(info, "userhead", ""));
    }

    @Test
    public void phoneChangeIsStoredAndATakenNumberRefused() {
        info.findViewById(R.id.ll_phone).performClick();
        NaviActivity change = TestApp.started(NaviActivity.class);
        EditText phone = change.findViewById(R.id.et_phone);

        // This number is already taken by another user, so the server refuses it and user "1"
        // keeps the number 13800000001.
        phone.setText("13800000002");
        change.findViewById(R.id.btn_submit).performClick();
        AppLauncher.idle(1000);
        assertEquals("该手机号已被注册", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", user.phone);

        // A free number is accepted; it is saved on the server and in the "phone" preference, and
        // the change page closes.
        phone.setText("13900000009");
        change.findViewById(R.id.btn_submit).performClick();
        AppLauncher.idle(1000);
        assertEquals("13900000009", user.phone);
        assertEquals("13900000009", SharePrefUtil.getString(change, "phone", ""));
        assertTrue(change.isFinishing());
    }
}
