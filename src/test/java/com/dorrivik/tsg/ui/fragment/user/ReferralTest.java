/*
 * Checks the referral page: the invite code, commission, member count and member names come from
 * the server, and the share button sends a download link through the system chooser. A second test
 * makes a team-page load fail by stopping the server during load-more, restarts it, and checks
 * that the next scroll loads the missing page.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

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
     * Reads a TextView's text from the given activity; static because each test gets its activity
     * on its own.
     */
    private static String text(NaviActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsInviteCodeAndTeamAndSharesTheDownloadLink() throws Exception {
        TestApp.login("1");
        // The page is opened from the Mine tab's tv_wdtg entry, as a user would open it.
        MineTest.openMineTab(AppLauncher.launch(false)).findViewById(R.id.tv_wdtg).performClick();
        NaviActivity referral = TestApp.started(NaviActivity.class);

        // The invite code is shown with non-breaking spaces between its characters, so they are
        // removed before the comparison.
        assertEquals("ZS1001", text(referral, R.id.spacingTv_Yqm).replace("\u00A0", ""));
        assertEquals("我的佣金：¥12.60", text(referral, R.id.tv_yongjin));
        assertEquals("成员数：2", text(referral, R.id.member));
        String texts = AppLauncher.texts(referral);
        assertTrue(texts, texts.contains("李四") && texts.contains("王五"));

        referral.findViewById(R.id.tv_share).performClick();
        // Sharing starts an ACTION_CHOOSER intent that wraps an ACTION_SEND intent, and the sent
        // text must contain Url.DOWNLOAD.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Url.DOWNLOAD));
    }

    /**
     * Adds nine users, uids "90" to "98", each invited by user "1", so user "1" has enough team
     * members to need a second page.
     */
    private static void members(Store store) {
        for (int i = 0; i < 9; i++) {
            Store.User member = new Store.User();
            member.uid = "9" + i;
            member.userName = "成员" + i;
            member.inviter = "1";
            store.users.add(member);
        }
    }

    @Test
    public void aTeamPageThatFailedToLoadLoadsOnTheNextTry() throws Exception {
        TestApp.login("1");
        members(server.store);
        Bundle args = new Bundle();
        args.putString("inviteCode", "ZS1001");
        RecyclerView list = TestApp.open(MyTuiGuangFra.class, args).findViewById(R.id.mRecyclerView);
        // The server is stopped while the list loads more and then started again from its seed,
        // which drops the nine added members, so they are added again before the retry.
        server = WalletTest.loadMoreWhileDown(server, list);
        members(server.store);
        WalletTest.loadMore(list);
        // The team starts with two members and nine more are added, so a complete list holds 2 + 9
        // = 11 rows; a failed page that was skipped or loaded twice would give a different count.
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
