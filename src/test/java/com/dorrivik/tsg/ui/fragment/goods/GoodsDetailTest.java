/*
 * Robolectric tests of the regular goods detail screen and the screens it leads to, each against a
 * local shop server whose in-memory store the tests both seed and inspect. open(id) hosts the
 * detail fragment for one product. Tests then click its buttons and read the SKU popup, toasts,
 * started fragments' arguments and started intents. Afterwards they check what the store holds:
 * comments, collections and cart lines. Logged-in tests call TestApp.login first, while guest
 * tests expect each action to lead to login. assertPageShownOnceFromTheUiThread is also used by
 * the free-goods test.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.buy.ConfirmOrderFra;
import com.dorrivik.tsg.ui.fragment.comment.GoodsCommentFra;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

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
    @Config(qualifiers = "h1200dp")
    public void detailShowsTheGoodsAndItsNewestCommentsAndTheCommentsScreenAllOfThem() throws Exception {
        // Adds two comments to product 1. The detail must list its comments newest first and leave
        // out 苹果很甜，个头也大。, which the full comment list still shows.
        comment("1", "3", "2024-06-10 10:00:00", "第二次买了，依旧很甜。");
        comment("1", "1", "2024-06-11 10:00:00", "物流很快。");
        NaviActivity detail = open("1");
        String texts = AppLauncher.texts(detail);
        // Name, price and original price open the page, each on its own line.
        assertTrue(texts, texts.startsWith("烟台红富士苹果\n¥29.90\n原价：39.90\n"));
        assertTrue(texts, texts.contains("鲜果园水果店"));
        assertTrue(texts, texts.indexOf("物流很快。") < texts.indexOf("第二次买了，依旧很甜。")
                && texts.indexOf("第二次买了，依旧很甜。") < texts.indexOf("有两个磕碰了，味道还行。"));
        assertFalse(texts, texts.contains("苹果很甜，个头也大。"));

        detail.findViewById(R.id.tv_moreComment).performClick();
        NaviActivity comments = TestApp.started(NaviActivity.class);
        assertEquals("评论列表", comments.titleTv.getText().toString());
        texts = TestApp.texts(comments.findViewById(R.id.mRecyclerView));
        // Every comment the store holds for product 1 must appear, and the comment checked below
        // must not.
        for (Store.Comment c : server.store.commentsOf("1")) {
            assertTrue(c.content, texts.contains(c.content));
        }
        assertFalse(texts, texts.contains("曲奇很香，孩子爱吃。"));
    }

    @Test
    public void aCommentRowBoundAgainToACommentWithoutImagesOrReplyShowsNoneOfTheFormer() throws Exception {
        // Finds the position of a comment with neither images nor a reply, and the row holding one
        // that had them. It then rebinds that row to the plain comment: the image grid must be
        // emptied and the reply cleared.
        Bundle bundle = new Bundle();
        bundle.putString("id", "1");
        RecyclerView list = TestApp.open(GoodsCommentFra.class, bundle).findViewById(R.id.mRecyclerView);
        int plain = -1;
        RecyclerView.ViewHolder pictured = null;
        // findViewHolderForAdapterPosition returns a row only for laid-out positions, so all
        // comments must be on screen here.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            String content = ((TextView) row.itemView.findViewById(R.id.tv_pingjia)).getText().toString();
            // Each ternary keeps its previous value when the row's content doesn't match.
            plain = content.equals("有两个磕碰了，味道还行。") ? p : plain;
            pictured = content.equals("苹果很甜，个头也大。") ? row : pictured;
        }
        list.getAdapter().bindViewHolder(pictured, plain);
        assertEquals(0, ((ViewGroup) pictured.itemView.findViewById(R.id.nineGrid)).getChildCount());
        assertEquals("", ((TextView) pictured.itemView.findViewById(R.id.tv_reply)).getText().toString());
    }

    @Test
    public void collectingTheGoodsAndFollowingTheShopChangeWhatTheServerHolds() throws Exception {
        // Collecting toggles: the first click adds product 2 to user 1's collected products with a
        // success toast, and the second click removes it.
        TestApp.login("1");
        // This is the store's own user object, so its lists show each change the server makes.
        Store.User user = server.store.user("1");
        NaviActivity detail = open("2");
        detail.findViewById(R.id.ll_collect).performClick();
        AppLauncher.idle(1000);
        assertTrue(user.collectProducts.contains("2"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ll_collect).performClick();
        AppLauncher.idle(1000);
        assertFalse(user.collectProducts.contains("2"));

        // The follow button starts as already followed, so one click unfollows and shop 2 leaves
        // collectShops.
        TextView attent = detail.findViewById(R.id.tv_attent);
        assertEquals("已关注", attent.getText().toString());
        attent.performClick();
        AppLauncher.idle(1000);
        assertEquals("关注", attent.getText().toString());
        assertFalse(user.collectShops.contains("2"));
    }

    @Test
    public void aGuestIsSentToLoginAndNothingChanges() throws Exception {
        NaviActivity detail = open("2");
        // Each of collect, follow, add-to-cart and buy-now must open the login fragment.
        // Afterwards user 1's collections are unchanged and no SKU popup was ever shown.
        for (int id : new int[]{R.id.ll_collect, R.id.tv_attent, R.id.tv_addCar, R.id.tv_goBuy}) {
            detail.findViewById(id).performClick();
            AppLauncher.idle(200);
            TestApp.startedFragment(LoginFra.class);
        }
        assertFalse(server.store.user("1").collectProducts.contains("2"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void addingToTheCartPutsTheChosenSkuAndCountInTheServersCart() throws Exception {
        TestApp.login("1");
        NaviActivity detail = open("5");
        detail.findViewById(R.id.tv_addCar).performClick();
        // Add-to-cart opens the SKU chooser as a popup. Picking 60包 shows its price, + raises the
        // count to 2, and 确定 writes a cart line for sku 52 with that count.
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestApp.tap(sku, "60包");
        assertEquals("¥168.00", ((TextView) sku.findViewById(R.id.tv_goods_price_current)).getText().toString());
        TestApp.tap(sku, "+");
        TestApp.tap(sku, "确定");
        Store.CartItem line = cartLine("5");
        assertEquals("52", line.skuId);
        assertEquals(2, line.count);
    }

    @Test
    public void theStockLimitsWhatGoesInTheCart() throws Exception {
        TestApp.login("1");
        // Sku 51 gets no stock and sku 52 gets one. The toasts show that 30包 is refused as sold
        // out and leaves no sku chosen, and that 2 of 60包 exceed the stock; no cart line is
        // written.
        server.store.sku(server.store.goods("5"), "51").stock = 0;
        server.store.sku(server.store.goods("5"), "52").stock = 1;
        NaviActivity detail = open("5");
        detail.findViewById(R.id.tv_addCar).performClick();
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestApp.tap(sku, "30包");
        assertEquals("该商品已卖完！", ShadowToast.getTextOfLatestToast());
        TestApp.tap(sku, "确定");
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());

        TestApp.tap(sku, "60包");
        TestApp.tap(sku, "+");
        TestApp.tap(sku, "确定");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(cartLine("5"));
    }

    @Test
    public void buyingNowConfirmsAnOrderOfTheChosenSku() throws Exception {
        TestApp.login("1");
        NaviActivity detail = open("1");
        // Buy-now with the 10斤装 sku opens the order confirmation, showing the name, sku, price and
        // a count of 1.
        detail.findViewById(R.id.tv_goBuy).performClick();
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestApp.tap(sku, "10斤装");
        TestApp.tap(sku, "确定");
        NaviActivity confirm = TestApp.started(NaviActivity.class);
        assertEquals("确认订单", confirm.titleTv.getText().toString());
        String texts = AppLauncher.texts(confirm);
        assertTrue(texts, texts.contains("烟台红富士苹果") && texts.contains("10斤装") && texts.contains("¥55.00"));
        assertTrue(texts, texts.contains("x1"));
    }

    @Test
    public void aHotGoodIsOnlyClaimedOneAtATime() throws Exception {
        TestApp.login("1");
        NaviActivity detail = open("15");
        String texts = AppLauncher.texts(detail);
        assertTrue(texts, texts.contains("立即领取"));
        assertFalse(texts, texts.contains("加入购物车"));
        detail.findViewById(R.id.tv_goBuy).performClick();
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, sku.findViewById(R.id.ll_num).getVisibility());
        TestApp.tap(sku, "500ml");
        TestApp.tap(sku, "确定");
        Bundle order = TestApp.startedFragment(ConfirmOrderFra.class);
        assertEquals("6", order.getString("productType"));
        assertEquals("151", order.getString("skuId"));
        assertEquals(1, order.getInt("count"));
    }

    @Test
    public void callingTheSellerNeedsThePhonePermission() throws Exception {
        NaviActivity detail = open("1");
        // The test answers the permission request itself with a denial under the request's own
        // code. It then drains every started activity to check that none is a call.
        detail.findViewById(R.id.tv_lxmj).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请设置电话权限", ShadowToast.getTextOfLatestToast());
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, i.getAction());
        }

        // Once the permission is granted, the other contact button calls the shop's number
        // directly with ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.tv_kf).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + server.store.shop("2").shopPhone, call.getDataString());
    }

    @Test
    public void aTagSharedByTwoSkusChoosesTheSkuItShows() throws Exception {
        TestApp.login("1");
        // Adds a second 5斤装 sku at index 1, so two skus share one tag. Tapping 10斤装 must still
        // pick sku 12 at 55.00.
        Store.Sku twin = new Store.Sku();
        twin.skuId = "13";
        twin.skuName = "5斤装";
        twin.price = new BigDecimal("31.00");
        twin.stock = 5;
        server.store.goods("1").skus.add(1, twin);
        NaviActivity detail = open("1");
        detail.findViewById(R.id.tv_goBuy).performClick();
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestApp.tap(sku, "10斤装");
        assertEquals("¥55.00", ((TextView) sku.findViewById(R.id.tv_goods_price_current)).getText().toString());
        TestApp.tap(sku, "确定");
        assertEquals("12", TestApp.startedFragment(ConfirmOrderFra.class).getString("skuId"));
    }

    @Test
    public void theDetailPageIsShownOnceWithoutMixedContentAndLeavingEarlyIsHarmless() throws Exception {
        NaviActivity detail = open("1");
        WebView web = detail.findViewById(R.id.webView);
        // The detail web view must never allow mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertPageShownOnceFromTheUiThread(detail);
        Bundle bundle = new Bundle();
        bundle.putString("id", "1");
        GoodsListsTest.leaveBeforeTheReply(ComGoodsDetailFra.class, bundle);
    }

    /** The page's script hands its HTML back on the bridge thread; it is shown once, from the UI thread. */
    static void assertPageShownOnceFromTheUiThread(NaviActivity detail) throws Exception {
        WebView web = detail.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        // The page's script interface is registered as local_obj; its class isn't known here, so
        // showSource is called by reflection.
        Object bridge = page.getJavascriptInterface("local_obj");
        // Calls showSource from another thread, as the bridge thread would, and joins so the call
        // has returned before the checks.
        Thread thread = new Thread(() -> {
            try {
                bridge.getClass().getMethod("showSource", String.class).invoke(bridge, "<head><p>商品图文详情</p></head>");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        thread.start();
        thread.join();
        // Nothing is loaded right after the call, so showSource must hand its work to the UI
        // thread. Idling the main looper runs that work and loads the HTML as data.
        assertNull(page.getLastLoadData());
        AppLauncher.idle(500);
        assertTrue(page.getLastLoadData().data.contains("商品图文详情"));
        // Reports the data page as finished; the last loaded URL must still be the original one,
        // so finishing the data page triggers no second load.
        page.getWebViewClient().onPageFinished(web, "data:text/html," + page.getLastLoadData().data);
        assertEquals(url, page.getLastLoadedUrl());
    }

    private NaviActivity open(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", productId);
        return TestApp.open(ComGoodsDetailFra.class, bundle);
    }

    /**
     * Each comment gets a fresh id from the store and a score of 5, and is appended to the store's
     * comments.
     */
    private void comment(String productId, String uid, String date, String content) {
        Store.Comment c = new Store.Comment();
        c.commentId = server.store.nextId();
        c.productId = productId;
        c.uid = uid;
        c.date = date;
        c.content = content;
        c.score = 5;
        server.store.comments.add(c);
    }

    /**
     * Returns user 1's cart line for the product, or null when there is none, which the stock test
     * asserts.
     */
    private Store.CartItem cartLine(String productId) {
        for (Store.CartItem c : server.store.carts) {
            if (c.uid.equals("1") && c.productId.equals(productId)) {
                return c;
            }
        }
        return null;
    }
}
