/*
 * Tests the group-buy goods detail page and its full group list against a local shop server
 * started fresh for each test. Groups are seeded by posting the same order-and-pay commands the
 * app uses, as user 2, and then user 1 looks at them. The tests check the open groups shown, the
 * arguments handed to ConfirmOrderFra and the other screens, and the countdown rows. Some tests
 * rewrite a stored group's creation time, because the rows' day-long countdown runs from it, and
 * that decides which groups still show.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.buy.ConfirmOrderFra;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyDetailTest {

    /**
     * Each test gets its own server, so groups and balances changed by one test do not reach the
     * next.
     */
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
    public void detailShowsTheOpenGroupsToJoinAndStartsNewOnes() throws Exception {
        // The group is opened by user 2 before user 1 logs in, so the page shows another user's
        // group that user 1 can join.
        String grouponId = openGroupAsUser2();
        TestApp.login("1");
        NaviActivity detail = open();
        String texts = AppLauncher.texts(detail);
        // Each price is checked together with its button label as consecutive texts, so a price
        // shown on the wrong button fails.
        assertTrue(texts, texts.contains("砂糖橘 三人团") && texts.contains("¥25.90\n单独购买") && texts.contains("¥19.90\n发起拼团"));
        assertTrue(texts, texts.contains("1人团可直接参与") && texts.contains("李四") && texts.contains("还差2人拼成"));

        TestApp.tap(detail.getWindow().getDecorView(), "去拼单");
        // Joining an open group must pass the "group" tag and that group's id.
        Bundle join = TestApp.startedFragment(ConfirmOrderFra.class);
        assertEquals("group", join.getString("tag"));
        assertEquals(grouponId, join.getString("grouponId"));

        detail.findViewById(R.id.ll_buyGroup).performClick();
        // Starting a new group passes only the product, with no group id.
        Bundle start = TestApp.startedFragment(ConfirmOrderFra.class);
        assertEquals("10", start.getString("productId"));
        assertNull(start.getString("grouponId"));

        // The single-purchase button goes to the ordinary goods detail page with the same product
        // id.
        detail.findViewById(R.id.ll_buySignl).performClick();
        assertEquals("10", TestApp.startedFragment(ComGoodsDetailFra.class).getString("id"));
    }

    @Test
    public void groupListShowsOnlyTheGroupsStillOpenAndJoinsOne() throws Exception {
        openGroupAsUser2();
        String grouponId = openGroupAsUser2();
        // The second group gets an old fixed creation time so that its countdown has run out and
        // it should no longer be listed.
        server.store.groupon(grouponId).createdDate = "2024-06-01 10:00:00";
        TestApp.login("1");
        NaviActivity detail = open();
        TestApp.tap(detail.getWindow().getDecorView(), "查看更多 >");
        NaviActivity groups = TestApp.started(NaviActivity.class);
        assertEquals("拼团列表", groups.titleTv.getText().toString());
        String texts = TestApp.texts(groups.findViewById(R.id.mRecyclerView));
        // The first and last positions of the missing-people label being equal means that label
        // appears no more than once, so only one of the two groups is listed.
        assertEquals(texts, texts.indexOf("还差2人拼成"), texts.lastIndexOf("还差2人拼成"));

        TestApp.tap(groups.getWindow().getDecorView(), "去拼单");
        Bundle join = TestApp.startedFragment(ConfirmOrderFra.class);
        // The group joined must be the store's first groupon, which is the one still open.
        assertEquals(server.store.groupons.get(0).grouponId, join.getString("grouponId"));
        assertEquals("砂糖橘 三人团", join.getString("goodsName"));
    }

    @Test
    public void groupsEndingTogetherBothLeaveTheDetailAndARowReboundToAnEndedGroupStopsItsCountdown() throws Exception {
        // These creation times put one group five seconds from its end, one fresh group, and two
        // groups ending in the same second. The wait below lasts until the groups that have run
        // out leave the list.
        groups(endingIn(5), Store.now(), endingIn(9), endingIn(9));
        ListView rows = open().findViewById(R.id.lv_group);
        assertTrue(AppLauncher.idleUntil(() -> rows.getChildCount() == 2, 15000));
        View running = rows.getChildAt(0);
        // The remaining row still counts down from just under a day.
        assertTrue(timer(running).startsWith("23:59:"));
        // Reusing the counting row's view for position 1, as the ListView does with a recycled
        // row, must stop the old countdown. If it did not, the timer would keep overwriting the
        // text and would not read zero after the idle.
        rows.getAdapter().getView(1, running, rows);
        AppLauncher.idle(1200);
        assertEquals("00:00:00", timer(running));
    }

    @Test
    @Config(qualifiers = "h220dp")
    public void groupsEndingTogetherBothLeaveTheListAndARowReboundToAnEndedGroupStopsItsCountdown() throws Exception {
        groups(endingIn(5), Store.now(), endingIn(9), endingIn(9));
        Bundle bundle = new Bundle();
        bundle.putString("id", "10");
        RecyclerView rows = TestApp.open(BuyGroupListFra.class, bundle).findViewById(R.id.mRecyclerView);
        assertNull(rows.findViewHolderForAdapterPosition(3));
        assertTrue(AppLauncher.idleUntil(() -> rows.getAdapter().getItemCount() == 2, 15000));
        RecyclerView.ViewHolder running = rows.findViewHolderForAdapterPosition(0);
        assertTrue(timer(running.itemView).startsWith("23:59:"));
        // Binds the counting holder to position 1, as RecyclerView recycling does.
        rows.getAdapter().bindViewHolder(running, 1);
        AppLauncher.idle(1200);
        assertEquals("00:00:00", timer(running.itemView));
    }

    /** Groups of user 2 created at the given times; the list shows the last one first. */
    private void groups(String... created) throws Exception {
        // Gives user 2 enough balance for the repeated payByBalance calls in the loop.
        server.store.user("2").balance = new BigDecimal("1000");
        for (String date : created) {
            // Each group is created normally, and then its creation time is overwritten in the
            // store.
            server.store.groupon(openGroupAsUser2()).createdDate = date;
        }
    }

    private static String endingIn(int seconds) {
        // Gives a creation time one day minus the given seconds ago, so a row's day-long countdown
        // runs out after that many seconds.
        return LocalDateTime.now().minusDays(1).plusSeconds(seconds).format(Store.FMT);
    }

    private static String timer(View row) {
        return ((TextView) row.findViewById(R.id.rushBuyCountDownTimerView)).getText().toString();
    }

    @Test
    public void theDetailPageIsShownOnceAndLeavingBeforeRepliesIsHarmless() throws Exception {
        // Opening the detail runs the shared check that the page is shown once.
        GoodsDetailTest.assertPageShownOnceFromTheUiThread(open());
        Bundle bundle = new Bundle();
        bundle.putString("id", "10");
        // Each screen is closed before its server reply arrives, and the late reply must not
        // throw.
        GoodsListsTest.leaveBeforeTheReply(GroupGoodsDetailFra.class, bundle);
        GoodsListsTest.leaveBeforeTheReply(BuyGroupListFra.class, bundle);
    }

    private NaviActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "10");
        return TestApp.open(GroupGoodsDetailFra.class, bundle);
    }

    /** User 2 starts a group for the product and pays for it, as the app's group checkout does. */
    private String openGroupAsUser2() throws Exception {
        // Posts the same fields as the app's group checkout: the buyer, the product and a delivery
        // address.
        Map<String, Object> order = new HashMap<>();
        order.put("uid", "2");
        order.put("productId", "10");
        order.put("addressId", "3");
        String orderId = post("addGroupon", order).get("orderId").getAsString();
        Map<String, Object> pay = new HashMap<>();
        pay.put("uid", "2");
        pay.put("orderId", orderId);
        post("payByBalance", pay);
        // The group id is read from the stored order after payment, because the test takes it from
        // the server's record of that order.
        return server.store.order(orderId).grouponId;
    }

    private static JsonObject post(String cmd, Map<String, Object> params) throws Exception {
        // The command name goes into the caller's map, and so into the JSON body sent to the
        // single server URL.
        params.put("cmd", cmd);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        String reply = new OkHttpClient().newCall(new Request.Builder().url(Url.THE_SERVER_URL).post(body).build())
                .execute().body().string();
        JsonObject json = new Gson().fromJson(reply, JsonObject.class);
        // A result of "0" is required. The whole reply becomes the failure message, so a refusal
        // shows the server's text.
        assertEquals(reply, "0", json.get("result").getAsString());
        return json;
    }
}
