/*
 * Exercises the lottery wheel in ChouJiangFra and the draw-record list against a local ShopServer,
 * logging in inside each test because the users differ. Tests click the go button, then read the
 * user's remaining draws, the store's draw list, the wheel's rotation and the result dialog. Two
 * tests borrow WalletTest's helpers, one to leave a screen before its replies arrive and one to
 * stop the server during a load-more.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.ChouJiangFra;
import com.dorrivik.tsg.view.RotatePan;
import com.dorrivik.tsg.view.ZhongJiangDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(NaviActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawUsesAChanceAndTheWheelStopsOnTheServersPrize() {
        TestApp.login("1");
        NaviActivity lottery = TestApp.open(ChouJiangFra.class, null);
        // User "1" starts with three chances.
        assertEquals("3次", text(lottery, R.id.tv_times));

        lottery.findViewById(R.id.go).performClick();
        // The 15000 ms bound covers the spin; the result dialog appearing marks its end.
        assertTrue(AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ZhongJiangDialog, 15000));

        // One draw uses one chance on the server, leaving 2, and the label follows.
        assertEquals(2, server.store.user("1").draws);
        assertEquals(1, server.store.draws.size());
        assertEquals("2次", text(lottery, R.id.tv_times));
        // Platform prizes, those without a shopId, in store order give the wheel's segment order,
        // so a prize's index times RotatePan.ANGLE is its offset.
        List<String> prizeIds = new ArrayList<>();
        for (Store.Prize p : server.store.prizes) {
            if (p.shopId == null) {
                prizeIds.add(p.prizeId);
            }
        }
        Store.Prize won = server.store.prize(server.store.draws.get(0).prizeId);
        RotatePan pan = lottery.findViewById(R.id.rotatePan);
        // The final rotation plus the won prize's offset must land on a whole turn within 0.01
        // degrees; e.g. for index 2 the rotation plus 2 × ANGLE is a multiple of 360.
        assertEquals(0f, (pan.getRotation() + prizeIds.indexOf(won.prizeId) * RotatePan.ANGLE) % 360, 0.01f);
        Dialog result = ShadowDialog.getLatestDialog();
        // Prize type "0" gets the no-win title and empty content; any other type gets the win
        // title and the prize title.
        assertEquals(won.prizeType.equals("0") ? "谢谢惠顾" : "恭喜您中奖了", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(won.prizeType.equals("0") ? "" : won.prizeTitle, ((TextView) result.findViewById(R.id.tv_content)).getText().toString().trim());

        result.dismiss();
        lottery.findViewById(R.id.tv_cjjl).performClick();
        String records = AppLauncher.texts(TestApp.started(NaviActivity.class));
        // The records screen opened from tv_cjjl must list the won prize and the platform-draw
        // label.
        assertTrue(records, records.contains(won.prizeTitle) && records.contains("平台抽奖"));
    }

    @Test
    public void leavingTheWheelBeforeItsRepliesKeepsTheAppUpAndTheDrawIsKept() {
        TestApp.login("1");
        // The first leave quits a wheel still loading; the second opens one, draws and leaves at
        // once, and after 1500 ms the server must still hold the draw.
        WalletTest.leave(WalletTest.opening(ChouJiangFra.class));
        NaviActivity lottery = TestApp.open(ChouJiangFra.class, null);
        lottery.findViewById(R.id.go).performClick();
        WalletTest.leave(lottery);
        AppLauncher.idle(1500);
        assertEquals(1, server.store.draws.size());
    }

    /**
     * Adds 16 draws for user "1", dated the 10th to the 25th, all for the store's first prize.
     */
    private static void draws(Store store) {
        for (int i = 10; i < 26; i++) {
            Store.Draw draw = new Store.Draw();
            draw.uid = "1";
            draw.prizeId = store.prizes.get(0).prizeId;
            draw.createdDate = "2020-01-" + i;
            store.draws.add(draw);
        }
    }

    @Test
    public void aRecordsPageThatFailedToLoadLoadsOnTheNextTry() throws Exception {
        TestApp.login("1");
        draws(server.store);
        RecyclerView list = TestApp.open(MyCjjlFra.class, null).findViewById(R.id.mRecyclerView);
        server = WalletTest.loadMoreWhileDown(server, list);
        // draws runs again on the server returned by loadMoreWhileDown so that server also holds
        // the 16 records.
        draws(server.store);
        WalletTest.loadMore(list);
        // All 16 records must be listed once the failed page loads on the retry.
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void noChancesLeftIsRefused() {
        // User "3" shows zero chances, so the click must be refused with a toast and nothing
        // stored.
        TestApp.login("3");
        NaviActivity lottery = TestApp.open(ChouJiangFra.class, null);
        assertEquals("0次", text(lottery, R.id.tv_times));

        lottery.findViewById(R.id.go).performClick();
        AppLauncher.idle(1000);
        assertEquals("抽奖次数已用完！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.draws.isEmpty());
    }

    @Test
    public void shopDrawWithoutAPaidScanOrderIsRefusedByTheServer() {
        TestApp.login("1");
        Bundle bundle = new Bundle();
        // A shopId of "3" makes this a shop draw; with no paid scan order there the server refuses
        // it with the same toast, stores nothing and shows no result dialog.
        bundle.putString("shopId", "3");
        NaviActivity lottery = TestApp.open(ChouJiangFra.class, bundle);

        lottery.findViewById(R.id.go).performClick();
        AppLauncher.idle(3000);
        assertEquals("抽奖次数已用完！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.draws.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ZhongJiangDialog);
    }
}
