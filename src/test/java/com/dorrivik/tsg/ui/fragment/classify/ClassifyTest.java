/*
 * Robolectric tests of the category screens, run against a local shop server that is started
 * before each test and stopped after it. Each test drives the UI with clicks and taps. It then
 * checks the on-screen texts, the product id handed to the detail fragment, or the number of goods
 * in the list. Tests set up cases by changing the server's in-memory store directly, for example
 * sales counts or extra goods. The paging tests share seventeenFruits and scrollToEnd: the first
 * page holds 10 of the 17 fruits, and one load-more brings the list to 17.
 */
package com.dorrivik.tsg.ui.fragment.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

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
    public void classifyEntryLeadsFromTheCategoriesToAChildCategorysGoods() throws Exception {
        MainActivity main = AppLauncher.launch(false);
        main.findViewById(R.id.tv_classify).performClick();
        NaviActivity classify = TestApp.started(NaviActivity.class);
        String texts = AppLauncher.texts(classify);
        // Every category in the server's store must appear by name, which ties the screen to the
        // server's data; the assertion message is the missing name.
        for (Store.Category category : server.store.categories) {
            assertTrue(category.categoryName, texts.contains(category.categoryName));
        }
        // Also needed because the loop above would pass without checking anything if the store had
        // no categories.
        assertTrue(texts.contains("水果") && texts.contains("蔬菜"));

        // Tapping a category opens its goods in a new NaviActivity titled with that category's
        // name.
        TestApp.tap(classify.getWindow().getDecorView(), "水果");
        NaviActivity goods = TestApp.started(NaviActivity.class);
        assertEquals("水果", goods.titleTv.getText().toString());
        String list = TestApp.texts(goods.findViewById(R.id.mRecyclerView));
        assertTrue(list, list.contains("烟台红富士苹果") && list.contains("海南香蕉"));
        // A vegetable must not show up among the fruits, so the list is filtered by category.
        assertFalse(list, list.contains("有机西兰花"));

        TestApp.tap(goods.getWindow().getDecorView(), "海南香蕉");
        // The detail fragment gets the product id in its arguments; the banana is the store's
        // goods "2", as the next test relies on.
        assertEquals("2", TestApp.startedFragment(ComGoodsDetailFra.class).getString("id"));
    }

    @Test
    public void sortingBySalesAndPickingASiblingCategoryReloadTheGoods() throws Exception {
        NaviActivity classify = TestApp.open(HomeClassify.class, null);
        TestApp.tap(classify.getWindow().getDecorView(), "水果");
        NaviActivity goods = TestApp.started(NaviActivity.class);
        View list = goods.findViewById(R.id.mRecyclerView);
        // Under the default sort the apple comes before the banana.
        assertTrue(TestApp.texts(list).indexOf("烟台红富士苹果") < TestApp.texts(list).indexOf("海南香蕉"));

        // The app never saw this sales change, so the reversed order after tapping 销量 can only
        // come from a new request to the server.
        server.store.goods("2").sales = 5000;
        TestApp.tap(goods.getWindow().getDecorView(), "销量");
        assertTrue(TestApp.texts(list).indexOf("海南香蕉") < TestApp.texts(list).indexOf("烟台红富士苹果"));

        // 全部 opens a popup of sibling categories; choosing 蔬菜 must replace both the title and the
        // goods with that category's.
        TestApp.tap(goods.getWindow().getDecorView(), "全部");
        TestApp.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "蔬菜");
        assertEquals("蔬菜", goods.titleTv.getText().toString());
        assertTrue(TestApp.texts(list).contains("有机西兰花"));
        assertFalse(TestApp.texts(list).contains("海南香蕉"));
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() throws Exception {
        // The second page is requested while the server is down and fails. After a restart,
        // scrolling again must request that same page: 17 rows means it was neither skipped (10)
        // nor appended twice.
        RecyclerView list = seventeenFruits();
        server.stop();
        scrollToEnd(list);
        server = AppLauncher.startServer();
        // Adds the 15 fruits again so that the restarted server's store also holds all 17.
        addFruits();
        scrollToEnd(list);
        assertEquals(17, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingTheActiveSortKeepsItsPages() throws Exception {
        // Tapping 销量 while it is already the active sort must not lose or repeat rows: after
        // another scroll the list still ends at 17.
        RecyclerView list = seventeenFruits();
        TestApp.tap(list.getRootView(), "销量");
        scrollToEnd(list);
        TestApp.tap(list.getRootView(), "销量");
        scrollToEnd(list);
        assertEquals(17, list.getAdapter().getItemCount());
    }

    @Test
    public void anotherSortLoadsMoreAfterTheLastPage() throws Exception {
        // The second scroll reaches past the last page. Switching sort must then restart at page
        // one (10 rows) and still load its second page (17).
        RecyclerView list = seventeenFruits();
        scrollToEnd(list);
        scrollToEnd(list);
        TestApp.tap(list.getRootView(), "销量");
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(17, list.getAdapter().getItemCount());
    }

    /** Adds 15 goods to 水果 and opens its goods, whose first page shows 10 of the 17. */
    private RecyclerView seventeenFruits() {
        addFruits();
        NaviActivity classify = TestApp.open(HomeClassify.class, null);
        TestApp.tap(classify.getWindow().getDecorView(), "水果");
        RecyclerView list = TestApp.started(NaviActivity.class).findViewById(R.id.mRecyclerView);
        // Checks the page size of 10 here, before the paging tests rely on it.
        assertEquals(10, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Ids come from string concatenation, "90" + i, so i = 3 gives "903" and i = 12 gives "9012".
     * Every good gets shop 2, category 101 (the fruit category, per seventeenFruits), price 9.90
     * and one image.
     */
    private void addFruits() {
        for (int i = 0; i < 15; i++) {
            Store.Goods g = new Store.Goods();
            g.productId = "90" + i;
            g.shopId = "2";
            g.categoryId = "101";
            g.productName = "水果" + i;
            g.productType = "0";
            g.isHot = "0";
            g.price = new BigDecimal("9.90");
            g.images.add("/img/goods_1a.png");
            server.store.goods.add(g);
        }
    }

    /**
     * Going to the top first makes the jump to the last row a real scroll, even when the list
     * already sits at its end. The longer idle gives the load-more reply time to arrive.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        AppLauncher.idle(300);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppLauncher.idle(1000);
    }
}
