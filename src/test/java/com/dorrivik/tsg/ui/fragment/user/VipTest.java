/*
 * Tests the member centre reached from the Mine tab's ll_center entry. User "1" is a member and
 * sees card type, expiry and every benefit in the store; user "3" is not a member and must choose
 * a card, after which an unpaid order is created and the payment page opens with its id and
 * amount. One test leaves the page while a payment-success event is still being handled.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.buy.PayFra;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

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
     * Logs in as the given uid and opens the member centre through the Mine tab, so both the
     * member view and the card-choosing view are reached by the same path.
     */
    private NaviActivity openMemberCentre(String uid) throws Exception {
        TestApp.login(uid);
        MineTest.openMineTab(AppLauncher.launch(false)).findViewById(R.id.ll_center).performClick();
        return TestApp.started(NaviActivity.class);
    }

    @Test
    public void memberSeesCardTypeExpiryAndBenefits() throws Exception {
        NaviActivity vip = openMemberCentre("1");

        assertEquals("年度VIP会员", ((TextView) vip.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("到期时间：2030-12-31", ((TextView) vip.findViewById(R.id.tv_time)).getText().toString());
        String texts = AppLauncher.texts(vip);
        for (Store.Permission permission : server.store.vipPermissions) {
            assertTrue(permission.name, texts.contains(permission.name));
        }
    }

    @Test
    public void aPaymentAnsweredAfterLeavingTheMemberCentreKeepsTheAppUp() throws Exception {
        NaviActivity vip = openMemberCentre("1");
        // The payment-success event is sent and the fragment is removed before the app has handled
        // it; the test passes if the later handling does not crash.
        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_PAYSUCCESS);
        WalletTest.leave(vip);
        AppLauncher.idle(1500);
    }

    @Test
    public void nonMemberBuysTheChosenCardAndGoesToPay() throws Exception {
        NaviActivity choose = openMemberCentre("3");
        // The order count before buying; with no card chosen, buying shows a toast and creates no
        // order.
        int orders = server.store.orders.size();
        choose.findViewById(R.id.tv_goBuy).performClick();
        AppLauncher.idle(500);
        assertEquals("请选择要购买的会员卡", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.store.orders.size());

        GridView cards = choose.findViewById(R.id.gv_card);
        // Picks the grid's second card, at position 1, which is priced at ¥49.90 and stored as
        // vipId "2".
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        assertEquals("¥49.90", ((TextView) choose.findViewById(R.id.tv_price)).getText().toString());
        choose.findViewById(R.id.tv_goBuy).performClick();
        AppLauncher.idle(1500);

        Store.Order order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals(orders + 1, server.store.orders.size());
        assertEquals("3", order.uid);
        assertEquals("2", order.vipId);
        // A new order has no payDate, meaning it is not paid yet; the payment page is expected to
        // settle it.
        assertNull(order.payDate);
        // compareTo ignores scale, so 49.9 and 49.90 count as equal, where equals would not.
        assertEquals(0, new BigDecimal("49.90").compareTo(order.amount));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Bundle args = pay.getBundleExtra(NaviActivity.ARGS);
        assertEquals(PayFra.class.getName(), pay.getStringExtra(NaviActivity.FRAGMENT));
        assertEquals(order.orderId, args.getString("orderId"));
        // The payment page receives the order id, the amount as the text "49.90" and the tag
        // "vip", which together tell it what to pay for.
        assertEquals("49.90", args.getString("amount"));
        assertEquals("vip", args.getString("tag"));
    }
}
