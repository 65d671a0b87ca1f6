/*
 * Seeds a local ShopServer's store with group buys, comments and a free claim order, logs in, and
 * compares each records fragment's text with store values. The group helper links an existing
 * order to a new groupon, full or not, and comments adds eleven reviews for paging. The review-row
 * test rebinds a row that showed images to a review without them. Assertions check that each
 * order, comment or product shows only where its state or owner puts it.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's lists of the user's own records: group buys, reviews and flash-sale (free) claims. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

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
     * Creates a groupon for the order's first item and user with id "9" plus the orderId, e.g.
     * order 102 gets 9102; full sets successDate, and the order points at the groupon through
     * grouponId.
     */
    private Store.Groupon group(String orderId, boolean full) {
        Store.Order order = server.store.order(orderId);
        Store.Groupon group = new Store.Groupon();
        group.grouponId = "9" + orderId;
        group.productId = order.items.get(0).productId;
        group.uid = order.uid;
        group.createdDate = Store.now();
        group.successDate = full ? Store.now() : null;
        order.grouponId = group.grouponId;
        server.store.groupons.add(group);
        return group;
    }

    @Test
    public void groupBuyTabsShowTheServersGroupOrdersByState() {
        group("102", false);
        group("103", true);
        TestApp.login("1");
        android.app.Activity groups = TestApp.open(TuanPinFra.class, null);

        // Order 102's unfilled group must show only on tab 0 and 103's full group only on tab 2;
        // tabs 1 and 3 show neither, and 104, with no group, never shows.
        String[] shownOrder = {"102", null, "103", null};
        for (int tab = 0; tab < shownOrder.length; tab++) {
            String page = TestApp.tabPage(groups, tab);
            for (String id : new String[]{"102", "103", "104"}) {
                // Orders are told apart on the page by their formatted total line.
                String total = "合计：¥" + Store.money(server.store.order(id).amount);
                assertEquals(tab + " " + id + "\n" + page, id.equals(shownOrder[tab]), page.contains(total));
            }
        }
    }

    @Test
    public void reviewsListOnlyTheUsersOwnComments() {
        TestApp.login("1");
        String texts = AppLauncher.texts(TestApp.open(MyEvaluateFra.class, null));
        for (Store.Comment comment : server.store.comments) {
            // Each stored comment's text must appear exactly when its uid is "1".
            assertEquals(comment.content, comment.uid.equals("1"), texts.contains(comment.content));
        }
    }

    /**
     * Adds eleven reviews by user "1" on product "1", ids 910 to 920.
     */
    private static void comments(Store store) {
        for (int i = 10; i < 21; i++) {
            Store.Comment comment = new Store.Comment();
            comment.commentId = "9" + i;
            comment.productId = "1";
            comment.uid = "1";
            comment.content = "评价" + i;
            comment.date = "2020-01-" + i;
            store.comments.add(comment);
        }
    }

    @Test
    public void aReviewsPageThatFailedToLoadLoadsOnTheNextTry() throws Exception {
        TestApp.login("1");
        comments(server.store);
        RecyclerView list = TestApp.open(MyEvaluateFra.class, null).findViewById(R.id.mRecyclerView);
        server = WalletTest.loadMoreWhileDown(server, list);
        // comments runs again on the server returned by loadMoreWhileDown so that server also
        // holds the eleven reviews.
        comments(server.store);
        WalletTest.loadMore(list);
        // Twelve rows are expected after the retry, one more than the eleven added here.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aReviewRowBoundAgainToAReviewWithoutImagesShowsNoFormerImages() {
        Store.Comment pictured = new Store.Comment();
        pictured.commentId = server.store.nextId();
        pictured.productId = "1";
        pictured.uid = "1";
        pictured.content = "苹果新鲜。";
        pictured.date = Store.now();
        pictured.score = 5;
        pictured.images.add("/img/comment_1.png");
        server.store.comments.add(pictured);
        TestApp.login("1");
        RecyclerView list = TestApp.open(MyEvaluateFra.class, null).findViewById(R.id.mRecyclerView);
        // Whichever of rows 0 and 1 holds the pictured review gets the other position bound into
        // it, so a review without images reuses a row that had them.
        int at = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pingjia)).getText().toString()
                .equals("苹果新鲜。") ? 0 : 1;
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(at);
        list.getAdapter().bindViewHolder(row, 1 - at);
        // No images may remain in the nine-grid after the rebind.
        assertEquals(0, ((ViewGroup) row.itemView.findViewById(R.id.nineGrid)).getChildCount());
    }

    @Test
    public void flashSaleRecordsShowTheUsersClaimsAndTheirState() {
        Store.Goods goods = server.store.goods("12");
        // A type "2", status "2" order at zero price for goods 12 is the claim; user "1" must see
        // the product and the won-not-redeemed label.
        Store.Order claim = new Store.Order();
        claim.orderId = "9001";
        claim.uid = "1";
        claim.shopId = goods.shopId;
        claim.type = "2";
        claim.status = "2";
        claim.createdDate = Store.now();
        claim.amount = BigDecimal.ZERO;
        Store.OrderItem item = new Store.OrderItem();
        item.productId = goods.productId;
        item.skuId = goods.skus.get(0).skuId;
        item.price = BigDecimal.ZERO;
        item.count = 1;
        claim.items.add(item);
        server.store.orders.add(claim);

        TestApp.login("1");
        String texts = AppLauncher.texts(TestApp.open(QgjlFra.class, null));
        assertTrue(texts, texts.contains(goods.productName) && texts.contains("已中奖，未核销"));

        // User "3" has no claims, so the product is absent and the empty-records toast shows.
        TestApp.login("3");
        texts = AppLauncher.texts(TestApp.open(QgjlFra.class, null));
        assertFalse(texts, texts.contains(goods.productName));
        assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());
    }
}
