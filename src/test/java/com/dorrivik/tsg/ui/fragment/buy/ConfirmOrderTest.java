/*
 * Tests the order-confirm screen, ConfirmOrderFra, against a local ShopServer. It checks the
 * totals built from price, count, freight, member discount and coupons, and how the address and
 * coupon choices end up in the stored order. Tests open the screen with buyNow arguments and pick
 * addresses or coupons through choose. choose runs the chooser activity from the captured
 * for-result intent and delivers its result back by hand. Other tests cover a missing address, a
 * screen closed before its replies arrive, a hot good paid from the wallet, and a rebound coupon
 * row. giveCoupon and changes made directly to server.store set up data before the screen loads
 * it.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.view.HongBaoDialog;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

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
    public void vipBuysAtTheDiscountToTheDefaultAddress() throws Exception {
        loginAsVip();
        // Product 3, sku 31, count 2 at 8.50 from shop 3, with 5.00 freight.
        NaviActivity confirm = TestApp.open(ConfirmOrderFra.class, buyNow("3", "31", 2, "8.50", "3", "5.00", "0"));
        assertEquals("张三    13800000001", text(confirm, R.id.tv_info));
        assertEquals("¥5.00", text(confirm, R.id.tv_freight));
        assertEquals("- ¥0.85", text(confirm, R.id.tv_zkyh));
        // Worked example: 2 × 8.50 = 17.00 of goods plus 5.00 freight is 22.00, and the 0.85
        // member discount leaves 21.15.
        assertEquals("¥21.15", text(confirm, R.id.tv_price_total));

        confirm.findViewById(R.id.tv_goPay).performClick();
        AppLauncher.idle(1500);
        Store.Order order = lastOrder();
        // The server stores the same 21.15 that the screen showed, and the pay screen repeats it.
        assertEquals("21.15", Store.money(order.amount));
        assertEquals(2, order.items.get(0).count);
        assertEquals("北京市东城区东长安街1号院3号楼502", order.receiverAddress);
        assertEquals("¥21.15", text(TestApp.started(NaviActivity.class), R.id.tv_price));
    }

    @Test
    public void memberDiscountTurnsOffAndOnWithoutCompounding() throws Exception {
        loginAsVip();
        NaviActivity confirm = TestApp.open(ConfirmOrderFra.class, buyNow("3", "31", 2, "8.50", "3", "5.00", "0"));
        // Each tap on ll_hyzk toggles the discount: off shows 22.00 and on shows 21.15 again.
        // Repeating the pair shows the discount is taken from the undiscounted total instead of
        // stacking.
        for (String total : new String[]{"¥22.00", "¥21.15", "¥22.00", "¥21.15"}) {
            confirm.findViewById(R.id.ll_hyzk).performClick();
            assertEquals(total, text(confirm, R.id.tv_price_total));
        }
    }

    @Test
    public void aCouponPickedAgainOrDroppedAddsTheFreightOnce() throws Exception {
        TestApp.login("1");
        // Coupon 6 is for shop 3, with a 17.00 threshold and 3.00 off, and is dated well ahead. It
        // is added to the store and then handed to user 1.
        Store.Coupon offer = new Store.Coupon();
        offer.couponId = "6";
        offer.shopId = "3";
        offer.couponPrice = new BigDecimal("17.00");
        offer.couponAmount = new BigDecimal("3.00");
        offer.couponDate = "2030-12-31";
        server.store.coupons.add(offer);
        giveCoupon("6");
        NaviActivity confirm = TestApp.open(ConfirmOrderFra.class, buyNow("3", "31", 2, "8.50", "3", "5.00", "0"));
        assertEquals("¥22.00", text(confirm, R.id.tv_price_total));

        // Choosing the same coupon twice must still give 22.00 − 3.00 = 19.00, and dropping it
        // must restore 22.00, so the freight is counted exactly once.
        for (int i = 0; i < 2; i++) {
            choose(confirm, R.id.ll_yhq, "购买金额满¥17.00可用");
            assertEquals("¥19.00", text(confirm, R.id.tv_price_total));
        }
        choose(confirm, R.id.ll_yhq, "不使用优惠券");
        assertEquals("¥22.00", text(confirm, R.id.tv_price_total));
    }

    @Test
    public void aCouponRowBoundAgainToACouponWithoutAmountShowsNoFormerAmount() throws Exception {
        TestApp.login("1");
        giveCoupon("5");
        // Coupon 5 loses its amount, so its row should show an empty price text.
        server.store.coupon("5").couponAmount = null;
        Bundle bundle = new Bundle();
        bundle.putString("shopId", "2");
        bundle.putDouble("price", 1);
        ListView coupons = TestApp.open(SelectTicketFra.class, bundle).findViewById(R.id.xNoUseRecyclerView);
        // at is whichever of the first two rows already shows an empty amount. The other row's
        // view is then rebound to position at through getView and must drop the amount it showed
        // before.
        int at = amount(coupons.getChildAt(0)).isEmpty() ? 0 : 1;
        View row = coupons.getChildAt(1 - at);
        coupons.getAdapter().getView(at, row, coupons);
        assertEquals("", amount(row));
    }

    private static String amount(View row) {
        return ((TextView) row.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void chosenAddressAndCouponGoIntoTheOrder() throws Exception {
        TestApp.login("1");
        Store.UserCoupon coupon = giveCoupon("5");
        // Product 1, sku 11, one item at 29.90 from shop 2, with no freight.
        NaviActivity confirm = TestApp.open(ConfirmOrderFra.class, buyNow("1", "11", 1, "29.90", "2", "0.00", "0"));

        choose(confirm, R.id.rl_address, "北京市朝阳区建国路88号公司前台");
        choose(confirm, R.id.ll_yhq, "购买金额满¥29.90可用");
        assertEquals("北京市朝阳区建国路88号公司前台", text(confirm, R.id.tv_add));
        assertEquals("- ¥4.00", text(confirm, R.id.tv_yh));
        // With coupon 5 chosen, the coupon field shows 4.00 off and the total falls from 29.90 to
        // 25.90.
        assertEquals("¥25.90", text(confirm, R.id.tv_price_total));

        confirm.findViewById(R.id.tv_goPay).performClick();
        AppLauncher.idle(1500);
        Store.Order order = lastOrder();
        assertEquals("25.90", Store.money(order.amount));
        assertEquals("5", order.couponId);
        assertEquals("北京市朝阳区建国路88号公司前台", order.receiverAddress);
        // The coupon object handed to the store is the one checked here, and placing the order
        // marks it used with status "1".
        assertEquals("1", coupon.status);
    }

    @Test
    public void aCouponIsUsableOnceTheTotalReachesItsThreshold() throws Exception {
        TestApp.login("1");
        // Two items at 29.90 make 59.80, which reaches the 50.00 threshold. A total of 54.80 means
        // that coupon takes 5.00 off.
        NaviActivity confirm = TestApp.open(ConfirmOrderFra.class, buyNow("1", "11", 2, "29.90", "2", "0.00", "0"));
        assertNotEquals("无可使用优惠券", text(confirm, R.id.tv_yh));
        choose(confirm, R.id.ll_yhq, "购买金额满¥50.00可用");
        assertEquals("¥54.80", text(confirm, R.id.tv_price_total));
    }

    @Test
    public void aGroupBuyOffersNoCoupon() throws Exception {
        TestApp.login("1");
        Bundle bundle = buyNow("10", "101", 1, "19.90", "2", "0.00", "1");
        bundle.putString("tag", "group");
        NaviActivity confirm = TestApp.open(ConfirmOrderFra.class, bundle);
        // With product type "1" and tag "group", the coupon row is hidden entirely.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_yhq).getVisibility());
    }

    @Test
    public void leavingBeforeTheRepliesArriveIsHarmless() throws Exception {
        TestApp.login("1");
        // The screen is started the way the app starts it. Its queued intent is then run through
        // create, start, stop and destroy before any reply arrives. The idle lets the late replies
        // be handled against the destroyed screen, and the test passes if nothing throws.
        ActivitySwitcher.startFragment(RuntimeEnvironment.getApplication(), ConfirmOrderFra.class, buyNow("1", "11", 1, "29.90", "2", "0.00", "0"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(NaviActivity.class, intent).create().start().stop().destroy();
        AppLauncher.idle(1500);
    }

    @Test
    public void aHotGoodCostsItsFreightAndPaysBackARedPacket() throws Exception {
        TestApp.login("1");
        NaviActivity confirm = TestApp.open(ConfirmOrderFra.class, buyNow("15", "151", 1, "0.00", "1", "0.00", "6"));
        // For product type "6" priced 0.00, the total line is labelled as freight and reads 5.00,
        // although the bundle's freight is 0.00.
        assertEquals("运费：", text(confirm, R.id.tv_hj));
        assertEquals("¥5.00", text(confirm, R.id.tv_price_total));
        confirm.findViewById(R.id.tv_goPay).performClick();
        AppLauncher.idle(1500);
        assertEquals("5.00", Store.money(lastOrder().amount));

        NaviActivity pay = TestApp.started(NaviActivity.class);
        pay.findViewById(R.id.ll_qb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);
        TestApp.started(NaviActivity.class);
        Dialog redPacket = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HongBaoDialog).findFirst().get();
        assertEquals("¥3.00", ((TextView) redPacket.findViewById(R.id.tv_amount)).getText().toString());
        // The wallet pays 5.00 out of user 1's 500.00, leaving 495.00. A balance of 498.00 shows
        // that the 3.00 red packet was added back.
        assertEquals("498.00", Store.money(server.store.user("1").balance));
    }

    @Test
    public void withoutAnAddressNothingIsOrdered() throws Exception {
        // User 3 has no address, so the tap must be refused with a toast. No order is created and
        // the screen stays open.
        TestApp.login("3");
        int orders = server.store.orders.size();
        NaviActivity confirm = TestApp.open(ConfirmOrderFra.class, buyNow("1", "11", 1, "29.90", "2", "0.00", "0"));
        confirm.findViewById(R.id.tv_goPay).performClick();
        AppLauncher.idle(1500);
        assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.store.orders.size());
        assertFalse(confirm.isFinishing());
    }

    /** Hands user 1 an unused coupon of the given offer. */
    private Store.UserCoupon giveCoupon(String couponId) {
        // Status "0" marks the coupon unused. It always goes into user 1's coupon list, whoever is
        // logged in.
        Store.UserCoupon coupon = new Store.UserCoupon();
        coupon.couponId = couponId;
        coupon.status = "0";
        server.store.user("1").coupons.add(coupon);
        return coupon;
    }

    /** Logs user 1, a member, in and lets the mine tab load the member's discount. */
    private static void loginAsVip() throws Exception {
        TestApp.login("1");
        MainActivity main = AppLauncher.launch(false);
        TestApp.tab(main, 4);
        // The test fails if the isvip preference has not turned true within 3000 ms.
        assertTrue(AppLauncher.idleUntil(() -> SharePrefUtil.getBoolean(main, "isvip", false), 3000));
    }

    /** The arguments ComGoodsDetailFra's buy-now puts (names and image left out). */
    private static Bundle buyNow(String productId, String skuId, int count, String price, String shopId, String freight, String productType) {
        Bundle bundle = new Bundle();
        // The type argument is always "0" here; the freight and productType arguments change from
        // test to test.
        bundle.putString("productId", productId);
        bundle.putString("skuId", skuId);
        bundle.putInt("count", count);
        bundle.putString("goodsPrice", price);
        bundle.putString("shopId", shopId);
        bundle.putString("productType", productType);
        bundle.putString("type", "0");
        bundle.putString("freight", freight);
        return bundle;
    }

    /** Taps the view, taps the row showing the text on the screen it opens for a result, and hands the result back. */
    private static void choose(NaviActivity confirm, int id, String rowText) {
        confirm.findViewById(id).performClick();
        // The for-result start is only recorded. The chooser is built from its intent, a row is
        // tapped by its text, and whatever result the chooser set is delivered back to confirm.
        ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
        NaviActivity chooser = Robolectric.buildActivity(NaviActivity.class, request.intent).setup().get();
        AppLauncher.idle(1500);
        TestApp.tap(chooser.getWindow().getDecorView(), rowText);
        assertTrue(chooser.isFinishing());
        shadowOf(confirm).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private Store.Order lastOrder() {
        // The newest order is the last one in the store's list.
        return server.store.orders.get(server.store.orders.size() - 1);
    }

    private static String text(NaviActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
