package com.dorrivik.tsg.ui.fragment.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;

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
        for (Store.Category category : server.store.categories) {
            assertTrue(category.categoryName, texts.contains(category.categoryName));
        }
        assertTrue(texts.contains("水果") && texts.contains("蔬菜"));

        TestApp.tap(classify.getWindow().getDecorView(), "水果");
        NaviActivity goods = TestApp.started(NaviActivity.class);
        assertEquals("水果", goods.titleTv.getText().toString());
        String list = TestApp.texts(goods.findViewById(R.id.mRecyclerView));
        assertTrue(list, list.contains("烟台红富士苹果") && list.contains("海南香蕉"));
        assertFalse(list, list.contains("有机西兰花"));

        TestApp.tap(goods.getWindow().getDecorView(), "海南香蕉");
        assertEquals("2", TestApp.startedFragment(ComGoodsDetailFra.class).getString("id"));
    }

    @Test
    public void sortingBySalesAndPickingASiblingCategoryReloadTheGoods() throws Exception {
        NaviActivity classify = TestApp.open(HomeClassify.class, null);
        TestApp.tap(classify.getWindow().getDecorView(), "水果");
        NaviActivity goods = TestApp.started(NaviActivity.class);
        View list = goods.findViewById(R.id.mRecyclerView);
        assertTrue(TestApp.texts(list).indexOf("烟台红富士苹果") < TestApp.texts(list).indexOf("海南香蕉"));

        server.store.goods("2").sales = 5000;
        TestApp.tap(goods.getWindow().getDecorView(), "销量");
        assertTrue(TestApp.texts(list).indexOf("海南香蕉") < TestApp.texts(list).indexOf("烟台红富士苹果"));

        TestApp.tap(goods.getWindow().getDecorView(), "全部");
        TestApp.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "蔬菜");
        assertEquals("蔬菜", goods.titleTv.getText().toString());
        assertTrue(TestApp.texts(list).contains("有机西兰花"));
        assertFalse(TestApp.texts(list).contains("海南香蕉"));
    }
}
