/*
 * Tests the wallet: the balance and bill history from the server, withdrawals within and over the
 * balance, recharge without a payment app, and leaving screens before their replies arrive. It
 * also provides static helpers that the other tests in this package use: opening a screen without
 * handling its replies, removing a screen's fragment, scrolling a list to load more, and making
 * one load-more fail by stopping the server. Bills are added straight into the server's store
 * before the wallet opens, so the first request already returns them.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private ShopServer server;
    private Store.User user;
    private NaviActivity wallet;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
        user = server.store.user("1");
        TestApp.login("1");
    }

    /**
     * Opened inside each test and not in setUp, so a test can add bills to the store first.
     */
    private void openWallet() {
        wallet = TestApp.open(MyWalletFra.class, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void type(NaviActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Adds a bill for user "1", timed now, with a whole-number amount; type "0" is shown as a
     * payment, such as -89.00.
     */
    private void bill(String title, String type, int amount) {
        Store.Bill bill = new Store.Bill();
        bill.uid = "1";
        bill.title = title;
        bill.type = type;
        bill.time = Store.now();
        bill.amount = new BigDecimal(amount);
        server.store.bills.add(bill);
    }

    /** The screen started as the app does, its views made and its first requests sent, not yet answered. */
    static NaviActivity opening(Class<? extends Fragment> screen) {
        // The start request is read back from Robolectric's started-activity record, and the
        // activity is built from that very intent.
        ActivitySwitcher.startFragment(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(NaviActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().get();
    }

    /** Leaves the screen: its fragment goes and releases its views. */
    static void leave(NaviActivity screen) {
        FragmentManager fragments = screen.getSupportFragmentManager();
        // commitNow removes the fragment at once, so the code that follows already runs with the
        // fragment gone.
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.fl_content)).commitNow();
    }

    /** Scrolls the list to its end, so that it loads its next page. */
    static void loadMore(RecyclerView list) {
        // Jumping to the top first makes the jump to the last row a real scroll, even if the list
        // already shows its end.
        list.scrollToPosition(0);
        AppLauncher.idle(100);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppLauncher.idle(1500);
    }

    /** A load-more while the backend is down; returns the backend started again (from its seed). */
    static ShopServer loadMoreWhileDown(ShopServer server, RecyclerView list) throws Exception {
        // The port is kept so the restarted server listens where the app already sends its
        // requests.
        int port = server.port();
        server.stop();
        loadMore(list);
        return ShopServer.start(port);
    }

    private String balance() {
        return ((TextView) wallet.findViewById(R.id.tv_all_money)).getText().toString();
    }

    @Test
    public void walletShowsTheBalanceAndDetailsTheServersBills() {
        bill("订单支付", "0", 89);
        openWallet();
        assertEquals("500.00", balance());

        // The title bar's right-hand button opens the bill details screen, which shows the 89
        // payment as -89.00.
        wallet.right.performClick();
        String texts = AppLauncher.texts(TestApp.started(NaviActivity.class));
        assertTrue(texts, texts.contains("消费明细") && texts.contains("订单支付") && texts.contains("-89.00"));
    }

    @Test
    public void aBillRowBoundAgainToABillWithoutTitleShowsNoFormerTitle() {
        bill("订单支付", "0", 89);
        bill("", "1", 5);
        openWallet();
        RecyclerView list = wallet.findViewById(R.id.mRecyclerView);
        // The list's order is not fixed here, so at is the position of the untitled bill: 0 if row
        // 0 has an empty title, otherwise 1.
        int at = title(list.findViewHolderForAdapterPosition(0).itemView).isEmpty() ? 0 : 1;
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1 - at);
        // The row that showed a title is bound again to the untitled bill; its title must become
        // empty and not keep the one from its earlier bind.
        list.getAdapter().bindViewHolder(row, at);
        assertEquals("", title(row.itemView));
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void withdrawLowersTheServersBalanceAndShowsSuccess() {
        openWallet();
        wallet.findViewById(R.id.tv_tx).performClick();
        NaviActivity tixian = TestApp.started(NaviActivity.class);
        type(tixian, R.id.et_amount, "120");
        type(tixian, R.id.et_alipay, "zs@example.com");
        type(tixian, R.id.et_realName, "张三");
        tixian.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);

        // A balance of 500 minus 120 withdrawn leaves 380, on the server and in the wallet's
        // refreshed text.
        assertEquals(0, new BigDecimal("380").compareTo(user.balance));
        assertTrue(tixian.isFinishing());
        assertEquals("380.00", balance());
        assertTrue(AppLauncher.texts(wallet).contains("-120.00"));
        // After the withdrawal, a success screen titled 提现成功 opens, and its tv_see button closes
        // it.
        NaviActivity success = TestApp.started(NaviActivity.class);
        assertEquals("提现成功", success.titleTv.getText().toString());
        success.findViewById(R.id.tv_see).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void afterAWithdrawTheWalletListStartsAgainWithTheNewBill() {
        for (int i = 1; i <= 15; i++) {
            bill("账单" + i, "1", i);
        }
        openWallet();
        RecyclerView list = wallet.findViewById(R.id.mRecyclerView);
        // Scrolls to the end twice so that the later pages load; with 15 bills, the oldest bill,
        // 账单1, only shows after that.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppLauncher.idle(1500);
        }
        // The newline means a title such as 账单12 does not match.
        assertTrue(AppLauncher.texts(wallet).contains("账单1\n"));

        wallet.findViewById(R.id.tv_tx).performClick();
        NaviActivity tixian = TestApp.started(NaviActivity.class);
        type(tixian, R.id.et_amount, "10");
        type(tixian, R.id.et_alipay, "zs@example.com");
        type(tixian, R.id.et_realName, "张三");
        tixian.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);
        // After the withdrawal the list reloads from the first page, so the new -10.00 bill and
        // the newest seeded bill, 账单15, are at the top.
        list.scrollToPosition(0);
        AppLauncher.idle(500);
        String texts = AppLauncher.texts(wallet);
        assertTrue(texts, texts.contains("-10.00") && texts.contains("账单15"));
    }

    @Test
    public void aHistoryPageThatFailedToLoadLoadsOnTheNextTry() throws Exception {
        for (int i = 1; i <= 15; i++) {
            bill("账单" + i, "1", i);
        }
        openWallet();
        RecyclerView list = wallet.findViewById(R.id.mRecyclerView);
        server = loadMoreWhileDown(server, list);
        // The restarted server starts from its seed without the added bills, so the same 15 are
        // added again.
        for (int i = 1; i <= 15; i++) {
            bill("账单" + i, "1", i);
        }
        loadMore(list);
        // The retried page must fill the list to exactly 15 bills, with none missing and none
        // duplicated.
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheWalletOrItsHistoryBeforeTheRepliesKeepsTheAppUp() {
        // The history screen is left while its first request is still unanswered; the wallet is
        // then left right after a cash event, and the idle delivers the pending replies to
        // fragments that are gone.
        leave(opening(XfmxFra.class));
        openWallet();
        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_CASH);
        leave(wallet);
        AppLauncher.idle(1500);
    }

    @Test
    public void withdrawOverTheBalanceIsRefused() {
        openWallet();
        wallet.findViewById(R.id.tv_tx).performClick();
        NaviActivity tixian = TestApp.started(NaviActivity.class);
        // One cent over the 500 balance; the server refuses it, the balance stays 500 and no
        // success screen starts.
        type(tixian, R.id.et_amount, "500.01");
        type(tixian, R.id.et_alipay, "zs@example.com");
        type(tixian, R.id.et_realName, "张三");
        tixian.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new BigDecimal("500").compareTo(user.balance));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(tixian.isFinishing());
    }

    @Test
    public void unpaidRechargeSaysSoAndCreditsNothing() {
        openWallet();
        wallet.findViewById(R.id.tv_chongzhi).performClick();
        NaviActivity chongzhi = TestApp.started(NaviActivity.class);
        type(chongzhi, R.id.et_amount, "50");

        // The default payment method is WeChat; here no WeChat is installed, so paying only shows
        // a toast.
        chongzhi.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);
        assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());

        // Switching to Alipay also fails because it is not installed; the recharge page stays open
        // and the balance stays 500.
        chongzhi.findViewById(R.id.ll_alipay).performClick();
        chongzhi.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);
        assertEquals("您尚未安装支付宝", ShadowToast.getTextOfLatestToast());
        assertFalse(chongzhi.isFinishing());
        assertEquals(0, new BigDecimal("500").compareTo(user.balance));
        assertEquals("500.00", balance());
    }
}
