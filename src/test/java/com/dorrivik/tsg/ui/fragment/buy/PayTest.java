/*
 * Tests the pay screen for order 101 against a local ShopServer with user 1 logged in. The cases
 * are a wallet payment, a balance that is too short, payment apps that are not installed, a
 * balance that never loaded, and the loading screen's repeated status polls. Tests open PayFra
 * through openPay, tap a payment option and the pay button, then check the order's status and
 * payType and the user's balance in the store. An order still at status "1" is unpaid; a wallet
 * payment moves it to "2".
 */
package com.dorrivik.tsg.ui.fragment.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.biz.ActivitySwitcher;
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
public class PayTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
        TestApp.login("1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void walletPaysTheOrderAndShowsTheResultAndItsDetail() throws Exception {
        NaviActivity pay = openPay("101", "59.80");
        // User 1 starts with 500.00, and paying 59.80 from the wallet leaves 500.00 − 59.80 =
        // 440.20.
        assertTrue(AppLauncher.texts(pay).contains("（余额：¥500.00）"));
        pay.findViewById(R.id.ll_qb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);

        Store.Order order = server.store.order("101");
        assertEquals("2", order.status);
        // The wallet is recorded as payType "0", and the pay screen closes itself before the
        // result screen opens.
        assertEquals("0", order.payType);
        assertEquals("440.20", Store.money(server.store.user("1").balance));
        assertTrue(pay.isFinishing());
        NaviActivity success = TestApp.started(NaviActivity.class);
        assertEquals("支付", success.titleTv.getText().toString());
        success.findViewById(R.id.tv_seeDetail).performClick();
        String detail = AppLauncher.texts(TestApp.started(NaviActivity.class));
        // The detail screen must show the order id, the pay date the server stored and the wallet
        // as the method. The joined texts serve as the failure message.
        assertTrue(detail, detail.contains("订单号：101") && detail.contains("付款时间：" + order.payDate) && detail.contains("余额"));
    }

    @Test
    public void aShortBalanceIsRefusedAndNothingIsPaid() throws Exception {
        // With 50.00 against a 59.80 order, the wallet payment is refused by a toast. The order,
        // the balance and the activity queue all stay unchanged.
        server.store.user("1").balance = new BigDecimal("50.00");
        NaviActivity pay = openPay("101", "59.80");
        pay.findViewById(R.id.ll_qb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store.order("101").status);
        assertEquals("50.00", Store.money(server.store.user("1").balance));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thePaymentSdkAnswersUnpaidAndTheScreenSaysSo() throws Exception {
        NaviActivity pay = openPay("101", "59.80");
        // With no option tapped, pressing pay gives the WeChat not-installed toast; choosing
        // Alipay then fails the same way, and nothing is paid.
        pay.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(500);
        assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);

        assertEquals("您尚未安装支付宝", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store.order("101").status);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWalletPaymentWithoutALoadedBalanceIsRefused() throws Exception {
        // The server is down while the pay screen loads, so the balance never arrives. After the
        // restart, a wallet payment is refused as a short balance and the order stays unpaid.
        server.stop();
        NaviActivity pay = openPay("101", "59.80");
        server = AppLauncher.startServer();
        pay.findViewById(R.id.ll_qb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(500);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store.order("101").status);
    }

    @Test
    public void pollsInFlightOpenTheResultOnce() throws Exception {
        // Giving order 101 a pay date lets the loading screen's polls find it paid.
        server.store.order("101").payDate = Store.now();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "101");
        ActivitySwitcher.startFragment(RuntimeEnvironment.getApplication(), LoadingFra.class, bundle);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is created and started but not idled, so the reply to its first poll stays
        // queued.
        Robolectric.buildActivity(NaviActivity.class, intent).create().start();
        // the second poll goes out before the first reply is handled
        Thread.sleep(5300);
        // After both replies are handled, PaySuccessFra must have been started exactly once, with
        // nothing more queued after it.
        AppLauncher.idle(1500);
        TestApp.startedFragment(PaySuccessFra.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** PayFra as an order row's 付款 opens it. */
    private static NaviActivity openPay(String orderId, String amount) {
        // The order id and amount are passed as string arguments, the same keys PayFra reads when
        // an order row opens it.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("amount", amount);
        return TestApp.open(PayFra.class, bundle);
    }
}
