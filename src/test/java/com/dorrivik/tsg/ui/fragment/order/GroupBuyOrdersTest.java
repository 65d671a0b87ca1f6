/*
 * Tests group-buy checkout and group orders with user 1 logged in against a fresh local server.
 * Each purchase opens ConfirmOrderFra with the arguments the goods pages pass, pays from the
 * wallet and lands on the group result screen. From there the tests check the order detail and the
 * user's group order list. One test seeds a two-person group led by user 2 so that user 1's
 * payment fills it. Another checks that closing the screens before the server replies does not
 * throw.
 */
package com.dorrivik.tsg.ui.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.buy.ConfirmOrderFra;
import com.dorrivik.tsg.ui.fragment.buy.GroupBuySuccessFra;
import com.dorrivik.tsg.ui.fragment.user.TuanPinFra;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyOrdersTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
        // Every test buys or views as user 1.
        TestApp.login("1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewGroupShowsWhoIsMissingAndListsAsFilling() throws Exception {
        // With no group id, the purchase starts a new group for product 10.
        Bundle bundle = group("砂糖橘 三人团", "19.90", "2", "鲜果园水果店");
        bundle.putString("productId", "10");
        NaviActivity success = confirmAndPay(bundle);
        // The result screen shows how many people are still missing from the new group.
        assertEquals("2人", ((TextView) success.findViewById(R.id.tv_people_num)).getText().toString());

        success.findViewById(R.id.tv_showDetail).performClick();
        NaviActivity detail = TestApp.started(NaviActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_Pining).getVisibility());
        assertEquals("2人", ((TextView) detail.findViewById(R.id.tv_pinNum)).getText().toString());
        // The detail's right button is meant to cancel, and the dialog it opens must show the
        // cannot-cancel title.
        detail.right.performClick();
        assertEquals("暂时无法取消订单", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());

        NaviActivity mine = TestApp.open(TuanPinFra.class, null);
        // TuanPinFra hosts child fragments, and the first one, with type "1", must list the new
        // order as still filling.
        Fragment filling = mine.getSupportFragmentManager().findFragmentById(R.id.fl_content).getChildFragmentManager().getFragments().get(0);
        assertEquals("1", filling.getArguments().getString("type"));
        assertEquals("拼团中", ((TextView) filling.getView().findViewById(R.id.tv_orderState)).getText().toString());
        assertEquals("合计：¥19.90", ((TextView) filling.getView().findViewById(R.id.tv_orderPrice)).getText().toString());
    }

    @Test
    public void joiningTheLastPlaceCompletesTheGroup() throws Exception {
        // Seeds an open group for product 11 led by user 2, with a paid leader order. Joining it
        // as user 1 is expected to complete the group.
        Store.Groupon groupon = new Store.Groupon();
        groupon.grouponId = "900";
        groupon.productId = "11";
        groupon.uid = "2";
        groupon.createdDate = Store.now();
        server.store.groupons.add(groupon);
        Store.Order leader = new Store.Order();
        leader.orderId = "901";
        leader.uid = "2";
        leader.shopId = "1";
        leader.type = "0";
        leader.status = "2";
        leader.grouponId = "900";
        leader.createdDate = leader.payDate = Store.now();
        leader.amount = new BigDecimal("39.90");
        server.store.orders.add(leader);

        Bundle bundle = group("湿巾 两人团", "39.90", "1", "淘实惠自营店");
        // Passing the seeded group id makes this purchase a join rather than a new group.
        bundle.putString("grouponId", "900");
        NaviActivity success = confirmAndPay(bundle);
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_success).getVisibility());
        // A completed group shows the success text and hides the missing-people row.
        assertEquals(View.GONE, success.findViewById(R.id.ll_people).getVisibility());

        success.findViewById(R.id.tv_showDetail).performClick();
        NaviActivity detail = TestApp.started(NaviActivity.class);
        assertEquals("申请退款", detail.right.getText().toString());
        // The success time is read from the groupon after payment, because the server only fills
        // it in then.
        assertTrue(AppLauncher.texts(detail).contains("拼团成功时间：" + groupon.successDate));
    }

    @Test
    public void leavingTheDetailOrResultBeforeTheRepliesIsHarmless() throws Exception {
        // Sets order 102's pay type before both screens load it.
        server.store.order("102").payType = "0";
        for (Class<? extends Fragment> screen : Arrays.asList(PinOrderDetailFra.class, GroupBuySuccessFra.class)) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "2");
            bundle.putString("orderId", "102");
            // Each screen is started the way the app does it, and the test captures the intent
            // instead of showing the screen.
            ActivitySwitcher.startFragment(RuntimeEnvironment.getApplication(), screen, bundle);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The activity is created, started, stopped and destroyed at once, and the idle that
            // follows lets the late replies arrive against a destroyed screen.
            Robolectric.buildActivity(NaviActivity.class, intent).create().start().stop().destroy();
            AppLauncher.idle(1500);
        }
    }

    /** The arguments the group goods detail and its group list put for ConfirmOrderFra. */
    private static Bundle group(String name, String price, String shopId, String shopName) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "group");
        bundle.putString("goodsName", name);
        bundle.putString("goodsPrice", price);
        bundle.putString("shopName", shopName);
        bundle.putString("shopId", shopId);
        bundle.putString("productType", "1");
        return bundle;
    }

    /** Confirms the group order, pays it from the wallet and returns the group result screen. */
    private static NaviActivity confirmAndPay(Bundle bundle) {
        NaviActivity confirm = TestApp.open(ConfirmOrderFra.class, bundle);
        confirm.findViewById(R.id.tv_goPay).performClick();
        AppLauncher.idle(1500);
        NaviActivity pay = TestApp.started(NaviActivity.class);
        // The wallet option must be chosen before the pay button is pressed.
        pay.findViewById(R.id.ll_qb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);
        return TestApp.started(NaviActivity.class);
    }
}
