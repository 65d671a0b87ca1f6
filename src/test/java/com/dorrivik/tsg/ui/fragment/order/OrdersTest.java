/*
 * Tests the user's order screens against a fresh local server with user 1 logged in. This covers
 * the tabbed order list, order detail actions (cancel, extend and confirm receipt, refund,
 * evaluate), tracking, the refund list, and rows recycled to a new state. Screens are opened
 * through TestApp with the same arguments the app passes, and results are checked in the server's
 * store. Photos are added by answering the picker intent with small PNG files written into the
 * app's files directory. Several tests stop or swap the server partway through. Each of them
 * starts a new one afterwards, because the @After method calls stop on the server field.
 */
package com.dorrivik.tsg.ui.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Index n is tab n and the state label of status "n". Index 0, the all tab, has no label and
     * also collects any label not in the list.
     */
    private static final String[] LABELS = {"", "待付款", "待发货", "待收货", "待评价"};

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
    public void eachTabShowsTheServersOrdersOfItsState() throws Exception {
        NaviActivity orders = myOrders(0);
        for (int tab = 1; tab <= 4; tab++) {
            // Tab pages are checked one after another in the same activity.
            String shown = TestApp.tabPage(orders, tab);
            for (Store.Order o : server.store.orders) {
                if (o.uid.equals("1")) {
                    // Each of user 1's orders is found by its total, which must show in a tab
                    // exactly when its status equals the tab number.
                    assertEquals(o.orderId + " in tab " + tab, o.status.equals(String.valueOf(tab)),
                            shown.contains("合计：¥" + Store.money(o.amount)));
                }
            }
            assertTrue(shown.contains(LABELS[tab]));
        }
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReason() throws Exception {
        NaviActivity orders = myOrders(1);
        // The first row of the unpaid tab is order 101.
        page(orders, 1).getView().findViewById(R.id.ll_main).performClick();
        NaviActivity detail = TestApp.started(NaviActivity.class);
        assertTrue(AppLauncher.texts(detail).contains("订单号：101"));
        detail.right.performClick();
        NaviActivity cancel = TestApp.started(NaviActivity.class);

        // Confirming without a reason is refused locally, and the order stays at status "1".
        cancel.findViewById(R.id.btn_confirm).performClick();
        AppLauncher.idle(500);
        assertEquals("请选择取消原因！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store.order("101").status);

        ListView reasons = cancel.findViewById(R.id.lv_reason);
        // Picks the second reason. Its text becomes the stored cancel reason, and the status moves
        // to "6".
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        cancel.findViewById(R.id.btn_confirm).performClick();
        AppLauncher.idle(1500);
        assertEquals("6", server.store.order("101").status);
        assertEquals("信息填写错误，重新下单", server.store.order("101").cancelReason);
        assertTrue(detail.isFinishing());
        // After the cancel the unpaid tab no longer shows order 101's total.
        assertFalse(TestApp.texts(page(orders, 1).getView()).contains("合计：¥59.80"));
    }

    @Test
    public void receiptIsExtendedOnceAndThenConfirmed() throws Exception {
        NaviActivity detail = detail("3", "103");
        // The left button extends receipt. The server allows it once, so the second try gets the
        // once-only toast and the status stays "3".
        detail.findViewById(R.id.tv_left).performClick();
        confirmAlert();
        assertEquals("延长收货成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_left).performClick();
        confirmAlert();
        assertEquals("每笔订单只能延长一次哦～", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.store.order("103").status);

        // The right button confirms receipt, which moves the order to "4" and closes the detail.
        detail.findViewById(R.id.tv_right).performClick();
        confirmAlert();
        assertEquals("4", server.store.order("103").status);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRefundWithAPhotoIsFiled() throws Exception {
        NaviActivity detail = detail("2", "102");
        detail.right.performClick();
        NaviActivity refund = TestApp.started(NaviActivity.class);
        assertTrue(AppLauncher.texts(refund).contains("¥89.00"));
        ViewGroup grid = refund.findViewById(R.id.gv_imgs);
        // The grid's first cell is the add-photo cell.
        pickPhoto(refund, grid.getChildAt(0).findViewById(R.id.iv_img));

        ((EditText) refund.findViewById(R.id.et_reason)).setText("商品包装破损");
        refund.findViewById(R.id.btn_submit).performClick();
        AppLauncher.idle(1500);
        Store.Order order = server.store.order("102");
        assertEquals("7", order.status);
        assertEquals("商品包装破损", order.refundReason);
        assertEquals(1, order.refundImages.size());
        // The uploaded file's name is the last path segment of the stored image URL, and it must
        // exist in the server's files, which proves the upload reached the server.
        assertTrue(server.store.files.containsKey(order.refundImages.get(0).substring(order.refundImages.get(0).lastIndexOf('/') + 1)));
    }

    @Test
    public void theRefundListOpensTheRefundsDetail() throws Exception {
        // Puts order 102 into the refund state directly in the store, so the list has one refund
        // to show.
        Store.Order order = server.store.order("102");
        order.status = "7";
        order.refundReason = "商品包装破损";
        order.refundCreatedDate = "2024-06-11 10:00:00";
        order.refundImages.add("/img/refund_1.png");
        NaviActivity list = TestApp.open(TuikuanOrderFra.class, null);
        assertTrue(AppLauncher.texts(list).contains("退款中"));
        list.findViewById(R.id.ll_main).performClick();

        NaviActivity detail = TestApp.started(NaviActivity.class);
        String shown = AppLauncher.texts(detail);
        assertTrue(shown, shown.contains("订单号：102") && shown.contains("退款原因：商品包装破损") && shown.contains("¥89.00")
                && shown.contains("2024-06-11 10:00:00"));
        // The proof grid has one cell per refund image.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.gv_pz)).getChildCount());
    }

    @Test
    public void anEvaluationWithStarsAndAPhotoBecomesTheGoodsComment() throws Exception {
        NaviActivity detail = detail("4", "104");
        detail.right.performClick();
        NaviActivity evaluate = TestApp.started(NaviActivity.class);
        // Only the first item of order 104 is rated and described.
        View row = ((ListView) evaluate.findViewById(R.id.lv)).getChildAt(0);
        ((RatingBar) row.findViewById(R.id.score)).setRating(3);
        ((EditText) row.findViewById(R.id.et_content)).setText("质量很好，穿着舒服");
        pickPhoto(evaluate, ((ViewGroup) row.findViewById(R.id.gv_img)).getChildAt(0).findViewById(R.id.iv_img));

        evaluate.right.performClick();
        AppLauncher.idle(1500);
        Store.Comment comment = server.store.comments.get(server.store.comments.size() - 1);
        assertEquals("104", comment.orderId);
        assertEquals("8", comment.productId);
        assertEquals(3, comment.score);
        assertEquals("质量很好，穿着舒服", comment.content);
        assertEquals(1, comment.images.size());
        // Submitting the evaluation moves the order to status "5".
        assertEquals("5", server.store.order("104").status);
    }

    @Test
    public void trackingAShippedOrderShowsTheServersSteps() throws Exception {
        NaviActivity orders = myOrders(3);
        // The tracking button of the first shipped row opens the tracking screen.
        page(orders, 3).getView().findViewById(R.id.tv_wuliu).performClick();
        NaviActivity tracking = TestApp.started(NaviActivity.class);
        // The wait's result is not asserted. If the list never shows, the text checks below fail
        // instead.
        AppLauncher.idleUntil(() -> tracking.findViewById(R.id.lv).getVisibility() == View.VISIBLE, 3000);

        String shown = AppLauncher.texts(tracking);
        assertTrue(shown, shown.contains("淘实惠自营店已发货，中通快递已揽收，运单号ZT75000001234")
                && shown.contains("2024-06-08 09:40:00") && shown.contains("订单已付款，商家正在备货"));
        // With the steps loaded, the no-data hint is hidden.
        assertEquals(View.GONE, tracking.findViewById(R.id.tv_hint).getVisibility());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void anOrderRowBoundAgainShowsTheButtonsOfItsNewState() throws Exception {
        RecyclerView list = page(myOrders(0), 0).getView().findViewById(R.id.mRecyclerView);
        int[] at = new int[LABELS.length];
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            TextView state = list.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.tv_orderState);
            // Records, for each label, the last position that shows it. For example, a row
            // labelled with index 2 sets at[2] to its position.
            at[Math.max(0, Arrays.asList(LABELS).indexOf(state.getText().toString()))] = p;
        }
        // The row showing a status-2 order, rebound to a status-1 order, must show the bottom bar
        // and its left button.
        View unpaid = rebind(list, at[2], at[1]);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_left).getVisibility());
        // A status-3 row rebound to a status-4 order hides tracking, and the opposite case shows
        // the left button again.
        assertEquals(View.GONE, rebind(list, at[3], at[4]).findViewById(R.id.tv_wuliu).getVisibility());
        assertEquals(View.VISIBLE, rebind(list, at[4], at[3]).findViewById(R.id.tv_left).getVisibility());
    }

    /** Binds the row shown at one position to the order at another, as a recycled row is. */
    private static View rebind(RecyclerView list, int shown, int order) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(shown);
        list.getAdapter().bindViewHolder(row, order);
        return row.itemView;
    }

    @Test
    public void payBeforeTheDetailHasLoadedDoesNothing() throws Exception {
        // The detail opens while the server is down, so its load fails and the order data is never
        // filled in.
        server.stop();
        NaviActivity detail = detail("1", "101");
        server = AppLauncher.startServer();
        detail.findViewById(R.id.btn_pay).performClick();
        // Pay on an unloaded detail must start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPhotoDeletedBeforeSubmittingIsNotFiled() throws Exception {
        NaviActivity detail = detail("2", "102");
        detail.right.performClick();
        NaviActivity refund = TestApp.started(NaviActivity.class);
        ViewGroup grid = refund.findViewById(R.id.gv_imgs);
        // Two photos are picked, and then the first is deleted, so only one should be filed.
        pickPhoto(refund, grid.getChildAt(0).findViewById(R.id.iv_img), "a.png", "b.png");
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        AppLauncher.idle(1500);

        ((EditText) refund.findViewById(R.id.et_reason)).setText("商品包装破损");
        refund.findViewById(R.id.btn_submit).performClick();
        AppLauncher.idle(1500);
        assertEquals(1, server.store.order("102").refundImages.size());
    }

    @Test
    public void aCancelledPickLeavesTheItemsPhotos() throws Exception {
        // Order 103 is moved to status "4" so that it can be evaluated. Its evaluation rows are
        // then used one per item.
        server.store.order("103").status = "4";
        NaviActivity detail = detail("4", "103");
        detail.right.performClick();
        NaviActivity evaluate = TestApp.started(NaviActivity.class);
        ListView rows = evaluate.findViewById(R.id.lv);
        pickPhoto(evaluate, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.gv_img)).getChildAt(0).findViewById(R.id.iv_img));
        ((ViewGroup) rows.getChildAt(1).findViewById(R.id.gv_img)).getChildAt(0).findViewById(R.id.iv_img).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(evaluate).getNextStartedActivityForResult();
        shadowOf(evaluate).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        AppLauncher.idle(1500);
        pickPhoto(evaluate, ((ViewGroup) rows.getChildAt(1).findViewById(R.id.gv_img)).getChildAt(0).findViewById(R.id.iv_img));
        // In the first row the add cell has moved to position 1 after its first photo.
        pickPhoto(evaluate, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.gv_img)).getChildAt(1).findViewById(R.id.iv_img), "a.png", "b.png");
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.gv_img)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        AppLauncher.idle(1500);

        evaluate.right.performClick();
        AppLauncher.idle(1500);
        for (Store.Comment c : server.store.comments) {
            if ("103".equals(c.orderId)) {
                // Each comment saved for order 103 must carry exactly one image.
                assertEquals(c.productId, 1, c.images.size());
            }
        }
    }

    @Test
    public void aFailedTrackingRequestOrErrorReplyClosesTheDialog() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", "zto");
        bundle.putString("orderNum", "ZT75000001234");
        // The port is kept so a second server can take the same address.
        int port = server.port();
        server.stop();
        // With nothing listening, the request fails outright.
        assertTrackingFails(TestApp.open(WuLiuInfoFra.class, bundle));

        // A bare HTTP server on the same port answers every request with 502 and no body, which
        // gives the error-reply case.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        proxy.createContext("/", ex -> {
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        proxy.start();
        assertTrackingFails(TestApp.open(WuLiuInfoFra.class, bundle));
        proxy.stop(0);
        // A real server is started again for the @After stop.
        server = AppLauncher.startServer();
    }

    @Test
    public void leavingTrackingBeforeTheReplyIsHarmless() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", "zto");
        bundle.putString("orderNum", "ZT75000001234");
        // The tracking screen is closed before its reply, and the late reply must not throw.
        ActivitySwitcher.startFragment(RuntimeEnvironment.getApplication(), WuLiuInfoFra.class, bundle);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(NaviActivity.class, intent).create().start().stop().destroy();
        AppLauncher.idle(1500);
    }

    @Test
    public void aFailedRefundListLoadMoreAsksForThatPageAgain() throws Exception {
        addRefunds();
        RecyclerView list = TestApp.open(TuikuanOrderFra.class, null).findViewById(R.id.mRecyclerView);
        // The first page shows 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        server.stop();
        // Scrolling to the end asks for the next page while the server is down, so that load
        // fails.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppLauncher.idle(1000);
        server = AppLauncher.startServer();
        // The new server has a fresh store, so the refunds are added again.
        addRefunds();
        list.scrollToPosition(0);
        AppLauncher.idle(300);
        // Scrolling back up and down again must ask for the same page again, which brings the
        // count to 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppLauncher.idle(1000);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** Twelve refunding copies of order 102. */
    private void addRefunds() {
        Gson gson = new Gson();
        for (int i = 0; i < 12; i++) {
            // A Gson round trip makes a separate copy, so edits do not change order 102 itself.
            Store.Order o = gson.fromJson(gson.toJson(server.store.order("102")), Store.Order.class);
            // Gives ids from "800" to "8011".
            o.orderId = "80" + i;
            o.status = "7";
            o.refundReason = "商品包装破损";
            server.store.orders.add(o);
        }
    }

    private static void assertTrackingFails(NaviActivity tracking) {
        AppLauncher.idle(1000);
        // Both failure paths must close the loading dialog and show the hint.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, tracking.findViewById(R.id.tv_hint).getVisibility());
    }

    /** MyOrderFra as the mine tab's order entries open it. */
    private static NaviActivity myOrders(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        NaviActivity orders = TestApp.open(MyOrderFra.class, bundle);
        // The idle lets the tab pages load before the tests read them.
        AppLauncher.idle(1000);
        return orders;
    }

    private static Fragment page(NaviActivity orders, int tab) {
        Fragment host = orders.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // Tab pages are matched by their "type" argument. When no page matches, null is
            // returned.
            if (String.valueOf(tab).equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        return null;
    }

    /** ComOrderDetailFra as an order list row opens it. */
    private NaviActivity detail(String type, String orderId) {
        Store.Order order = server.store.order(orderId);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("orderId", orderId);
        // Tracking arguments are passed only for orders that have a delivery number, as for
        // shipped rows.
        if (order.deliveryNo != null) {
            bundle.putString("orderCode", order.deliveryCode);
            bundle.putString("orderNum", order.deliveryNo);
        }
        return TestApp.open(ComOrderDetailFra.class, bundle);
    }

    private static void confirmAlert() {
        // Presses the alert's confirm button, and then lets the request finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle(1000);
    }

    /** Taps the add cell, and the picker answers with small PNGs (photo.png unless named) from the app's files dir. */
    private static void pickPhoto(NaviActivity screen, View addCell, String... names) throws Exception {
        // The permissions are granted first so the add cell goes on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ArrayList<String> picked = new ArrayList<>();
        for (String name : names.length == 0 ? new String[]{"photo.png"} : names) {
            File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            // Each file is a blank 40 by 30 RGB PNG.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
            picked.add(png.getPath());
        }
        addCell.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The picker's answer is the list of file paths under "select_result", returned as
        // RESULT_OK.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        AppLauncher.idle(1500);
    }
}
