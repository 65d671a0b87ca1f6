/*
 * Runs checkout from the cart against a local ShopServer with user 1 logged in. A cart line is
 * selected, 去结算 opens the confirm screen, and paying from there creates the order in the store and
 * opens the pay screen. select stores in line the server-side cart item behind the tapped row, and
 * later assertions compare it with the new order and the remaining cart. The cart page of type "1"
 * leads to an order of type "1" that is paid in cash. That payment only moves on after a
 * verifyOrder command, which the test posts straight to the server over HTTP.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.view.ChoujiangDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private ShopServer server;
    /**
     * Set by select to the store's cart item whose cartId matches the first row of the first
     * group; it is null until a test selects something.
     */
    private Store.CartItem line;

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
    public void cartLineCheckoutOrdersThatLineAndOpensPay() throws Exception {
        NaviActivity confirm = checkout("0");
        assertTrue(AppLauncher.texts(confirm).contains("北京市东城区东长安街1号院3号楼502"));
        // The shown total is kept as text and later compared with the stored order's amount and
        // with the price on the pay screen.
        String shown = text(confirm, R.id.tv_price_total);

        confirm.findViewById(R.id.tv_goPay).performClick();
        AppLauncher.idle(1500);

        // The last order in the store's list is taken to be the one this tap created.
        Store.Order order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals("¥" + Store.money(order.amount), shown);
        assertEquals("1", order.status);
        assertEquals(1, order.items.size());
        Store.OrderItem item = order.items.get(0);
        // Product, sku and count are joined into one string, so a mismatch reports all three at
        // once.
        assertEquals(line.productId + "/" + line.skuId + " x" + line.count, item.productId + "/" + item.skuId + " x" + item.count);
        assertEquals("北京市东城区东长安街1号院3号楼502", order.receiverAddress);
        // The checked-out line must be gone from the server's cart.
        assertFalse(server.store.carts.contains(line));
        NaviActivity pay = TestApp.started(NaviActivity.class);
        assertEquals(shown, text(pay, R.id.tv_price));
    }

    @Test
    public void scanToBuyCashWaitsUntilTheShopConfirmsIt() throws Exception {
        NaviActivity confirm = checkout("1");
        confirm.findViewById(R.id.tv_goPay).performClick();
        AppLauncher.idle(1500);
        NaviActivity pay = TestApp.started(NaviActivity.class);
        // The pay screen shows the ll_sk block for this order. Choosing ll_xj and paying then
        // stores payType "3".
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_sk).getVisibility());

        pay.findViewById(R.id.ll_xj).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);

        Store.Order order = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals("1", order.type);
        assertEquals("3", order.payType);
        // The order is not settled at once: a waiting screen opens, and after a further idle
        // nothing else has been started.
        NaviActivity loading = TestApp.started(NaviActivity.class);
        assertEquals("等待", loading.titleTv.getText().toString());
        AppLauncher.idle(1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Making user 2 the shop's owner means the verifyOrder command, sent as uid 2, comes from
        // the owner of this order's shop.
        server.store.shop(order.shopId).ownerUid = "2";
        String verify = "{\"cmd\":\"verifyOrder\",\"uid\":\"2\",\"orderId\":\"" + order.orderId + "\"}";
        // The command is posted to the server URL with a fresh OkHttpClient, outside the app. The
        // response is closed to free the connection.
        new OkHttpClient().newCall(new Request.Builder().url(Url.THE_SERVER_URL)
                .post(RequestBody.create(MediaType.parse("application/json"), verify)).build()).execute().close();
        // The waiting screen has to notice the verification by itself, so the test idles for up to
        // 7000 ms until a new activity is queued.
        assertTrue(AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 7000));
        assertEquals("支付", TestApp.started(NaviActivity.class).titleTv.getText().toString());
        // The first shown dialog that is a ChoujiangDialog is taken; get() throws if none was
        // shown.
        Dialog lottery = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ChoujiangDialog).findFirst().get();
        assertTrue(lottery.isShowing());
        assertEquals("恭喜您获得1次抽奖机会", ((TextView) lottery.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aCouponBelowTheCartLinesTotalIsOffered() throws Exception {
        NaviActivity confirm = checkout("0");
        // This ties the coupon prompt checked below to cart item 1 as the selected line.
        assertEquals("1", line.cartId);
        assertEquals("请选择优惠券", text(confirm, R.id.tv_yh));
    }

    @Test
    public void twoLinesOfAShopAreNotCheckedOutTogether() throws Exception {
        int orders = server.store.orders.size();
        // Tapping group 0's mark selects every line in it. Checkout must refuse with a toast,
        // start no activity and create no order.
        select("0", R.id.iv_select_group, "0").findViewById(R.id.tv_go_pay).performClick();
        AppLauncher.idle(500);
        assertEquals("一次只能结算一个商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(orders, server.store.orders.size());
    }

    /** Selects the first line of the cart of the type, taps 去结算 and returns the confirm screen. */
    private NaviActivity checkout(String type) throws Exception {
        // The tag "0,0" is the first line of the first group, the same row whose cartId select
        // recorded.
        select(type, R.id.iv_select, "0,0").findViewById(R.id.tv_go_pay).performClick();
        return TestApp.started(NaviActivity.class);
    }

    /** Opens the cart page of the type and taps the select mark with the tag; returns the page. */
    private View select(String type, int id, String tag) throws Exception {
        MainActivity main = AppLauncher.launch(false);
        TestApp.tab(main, 3);
        View page = null;
        // The page whose type argument matches is kept. If none does, page stays null and the
        // lookup below fails.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("car").getChildFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) {
                page = f.getView();
            }
        }
        ExpandableListView list = page.findViewById(R.id.expandableListView);
        // The row's cartId is read from the adapter's bean before the tap and then looked up in
        // the store; get() throws if the store holds no such item.
        String cartId = ((ResultBean.DataListBean) list.getExpandableListAdapter().getGroup(0)).getCartList().get(0).getCartId();
        line = server.store.carts.stream().filter(c -> c.cartId.equals(cartId)).findFirst().get();
        TestApp.find(list, id, tag).performClick();
        // The idle lets the selection update the totals before the caller taps 去结算.
        AppLauncher.idle(200);
        return page;
    }

    private static String text(NaviActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
