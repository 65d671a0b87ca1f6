/*
 * Robolectric tests of claiming the free good with product id 12, run against a local shop server.
 * A claim is a click on the buy button. After the server replies, the detail screen finishes and a
 * result screen opens. The tests then read the server's store directly: claims() collects user 1's
 * free-claim orders, and the good's sales count is checked. The success screen leads to an address
 * form, and saving it writes the receiver fields onto that same order object. A guest is sent to
 * login instead, and the web-page checks are shared helpers from the other goods tests.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeGoodsClaimTest {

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
    public void claimingAFreeGoodThenGivingTheAddressRecordsBothOnTheServer() throws Exception {
        // User 1 is also the uid that claims() filters on.
        TestApp.login("1");
        NaviActivity detail = open();
        // The header texts must appear in this order, each followed by a newline.
        assertTrue(AppLauncher.texts(detail).contains("免费试吃 原味酸奶\n¥0.00\n原价：12.00\n5/20\n"));
        NaviActivity success = claim(detail);
        assertTrue(detail.isFinishing());
        assertTrue(AppLauncher.texts(success).contains("抓取成功"));
        // Keeps the store's own order object, so the later asserts see the address the server
        // writes into it.
        Store.Order order = claims().get(0);
        // A successful claim counts toward the good's sales; the second-claim test checks that it
        // stays at 6.
        assertEquals(6, server.store.goods("12").sales);

        TestApp.tap(success.getWindow().getDecorView(), "填写收货信息");
        NaviActivity address = TestApp.started(NaviActivity.class);
        assertEquals("添加收货信息", address.titleTv.getText().toString());
        ((EditText) address.findViewById(R.id.et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.et_address)).setText("北京市东城区东长安街1号");
        // Saving without a phone number is refused with a toast and writes nothing to the order.
        TestApp.tap(address.getWindow().getDecorView(), "保存");
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        assertNull(order.receiverName);

        ((EditText) address.findViewById(R.id.et_phone)).setText("13800000001");
        // With all three fields filled, the save succeeds, the form closes, and the order holds
        // exactly the typed values.
        TestApp.tap(address.getWindow().getDecorView(), "保存");
        assertEquals("收货信息已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(address.isFinishing());
        assertEquals("张三", order.receiverName);
        assertEquals("13800000001", order.receiverPhone);
        assertEquals("北京市东城区东长安街1号", order.receiverAddress);
    }

    @Test
    public void aSecondClaimFailsAndAsksForNoAddress() throws Exception {
        TestApp.login("1");
        claim(open());
        // The same user's second claim must fail: no success text, no address step, still one
        // order, and sales unchanged.
        NaviActivity failed = claim(open());
        String texts = AppLauncher.texts(failed);
        assertTrue(texts, texts.contains("抓取失败"));
        assertFalse(texts, texts.contains("抓取成功") || texts.contains("填写收货信息"));
        assertEquals(1, claims().size());
        assertEquals(6, server.store.goods("12").sales);
    }

    @Test
    public void aGuestIsSentToLoginAndClaimsNothing() throws Exception {
        // Without a login the click opens the login fragment, and the server records no claim.
        NaviActivity detail = open();
        detail.findViewById(R.id.tv_goBuy).performClick();
        TestApp.startedFragment(LoginFra.class);
        assertTrue(claims().isEmpty());
    }

    @Test
    public void theDetailPageIsShownOnceAndLeavingBeforeItsReplyIsHarmless() throws Exception {
        // Runs the shared web-page and early-leave checks against the free detail fragment for the
        // same id 12.
        GoodsDetailTest.assertPageShownOnceFromTheUiThread(open());
        Bundle bundle = new Bundle();
        bundle.putString("id", "12");
        GoodsListsTest.leaveBeforeTheReply(MfGoodsDetailFra.class, bundle);
    }

    private NaviActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "12");
        return TestApp.open(MfGoodsDetailFra.class, bundle);
    }

    /**
     * Waits a second for the claim's reply, then returns the NaviActivity it started, whether that
     * shows success or failure.
     */
    private static NaviActivity claim(NaviActivity detail) {
        View claim = detail.findViewById(R.id.tv_goBuy);
        claim.performClick();
        AppLauncher.idle(1000);
        return TestApp.started(NaviActivity.class);
    }

    /** User 1's free claims on the server. */
    private List<Store.Order> claims() {
        // Builds a fresh list from the whole order list on each call, so counts reflect the store
        // at that moment; type "2" marks the free claims.
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : server.store.orders) {
            if (o.uid.equals("1") && o.type.equals("2")) {
                list.add(o);
            }
        }
        return list;
    }
}
