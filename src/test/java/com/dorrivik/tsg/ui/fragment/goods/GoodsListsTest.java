/*
 * Robolectric tests of the goods lists against a local shop server: lists filtered by tag, a
 * member-only list, a discount list, per-category new and free goods, flash-sale sessions and
 * search. Most tests open a screen with TestApp.open, read its list texts and tap a name, then
 * check the id passed to the detail fragment. Tabbed screens are read through currentPage. Other
 * tests stop the server to make requests fail, rebind recycled rows, rebuild fragments or leave a
 * screen before its reply, and check that paging, refresh and display still hold. localHour moves
 * the default time zone for the flash-sale tests, and the @After hook restores it.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.activity.ShopDetailActivity;
import com.dorrivik.tsg.ui.fragment.search.HomeSearchFra;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.math.BigDecimal;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {

    private ShopServer server;
    private TimeZone zone;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        if (zone != null) {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void todaysSpecialsListTheGoodsTaggedForTheDay() throws Exception {
        // The list must show exactly the goods tagged "1", and tapping 原木抽纸 opens the detail for
        // product 7.
        NaviActivity specials = TestApp.open(JinRitjGoodsFra.class, null);
        assertShowsTagged(specials, "1");
        TestApp.tap(specials.getWindow().getDecorView(), "原木抽纸");
        assertEquals("7", TestApp.startedFragment(ComGoodsDetailFra.class).getString("id"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void membersAreaOpensAGoodOnlyForAMember() throws Exception {
        NaviActivity members = TestApp.open(HuiYuanzzGoodsFra.class, null);
        assertShowsTagged(members, "2");
        TestApp.tap(members.getWindow().getDecorView(), "每日坚果礼盒");
        // Without the isvip preference the tap only shows a toast and starts nothing. Saving isvip
        // as true in shared preferences lets the same tap open product 5.
        assertEquals("只有会员才能购买该商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SharePrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isvip", true);
        TestApp.tap(members.getWindow().getDecorView(), "每日坚果礼盒");
        assertEquals("5", TestApp.startedFragment(ComGoodsDetailFra.class).getString("id"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void discountAreaShowsEachGoodsDiscount() throws Exception {
        NaviActivity discount = TestApp.open(ZheKouGoodsFra.class, null);
        String texts = assertShowsTagged(discount, "3");
        // Each badge comes right before its good's name. For the apple, 29.90 over 39.90 is about
        // 0.749, shown as 7.5折.
        assertTrue(texts, texts.contains("7.5折\n烟台红富士苹果") && texts.contains("6.9折\n每日坚果礼盒"));
        TestApp.tap(discount.getWindow().getDecorView(), "碎花连衣裙");
        assertEquals("8", TestApp.startedFragment(ComGoodsDetailFra.class).getString("id"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aDiscountGoodWithAZeroOldPriceShowsNoDiscountInTheAreaOrOnTheHomeGrid() throws Exception {
        // A zero old price gives no ratio to show. The apple must still be listed, both in the
        // area and on the home grid, with no Infinity text.
        server.store.goods("1").oldPrice = BigDecimal.ZERO;
        String area = TestApp.texts(TestApp.open(ZheKouGoodsFra.class, null).findViewById(R.id.mRecyclerView));
        assertTrue(area, area.contains("6.9折\n每日坚果礼盒") && area.contains("烟台红富士苹果") && !area.contains("Infinity"));
        String home = TestApp.texts(AppLauncher.launch(false).findViewById(R.id.gv_zkzq));
        assertTrue(home, home.contains("烟台红富士苹果") && !home.contains("Infinity"));
    }

    @Test
    public void newGoodsShowEachCategorysNewGoodsAndSearchThem() throws Exception {
        NaviActivity newGoods = TestApp.open(XinPinGoodsFra.class, null);
        // Tapping a category tab moves the pager, and currentPage reads only that page, which must
        // hold that category's new goods alone.
        TestApp.tap(newGoods.getWindow().getDecorView(), "服饰鞋包");
        String page = TestApp.texts(currentPage(newGoods));
        assertTrue(page, page.contains("碎花连衣裙") && page.contains("轻便跑步鞋"));
        assertFalse(page, page.contains("海南香蕉"));
        TestApp.tap(currentPage(newGoods), "轻便跑步鞋");
        assertEquals("9", TestApp.startedFragment(ComGoodsDetailFra.class).getString("id"));

        // The search entry opens a search over new goods, where 鞋 finds the shoes but not the
        // dress.
        newGoods.findViewById(R.id.fl_search).performClick();
        NaviActivity search = TestApp.started(NaviActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("鞋");
        TestApp.tap(search.getWindow().getDecorView(), "搜索");
        String found = TestApp.texts(search.findViewById(R.id.mRecyclerView));
        assertTrue(found, found.contains("轻便跑步鞋"));
        assertFalse(found, found.contains("碎花连衣裙"));
    }

    @Test
    public void freeGoodsShowEachCategorysFreeGoodsAndSearchThem() throws Exception {
        NaviActivity free = TestApp.open(MfGoodsFra.class, null);
        TestApp.tap(free.getWindow().getDecorView(), "日用百货");
        String page = TestApp.texts(currentPage(free));
        // A free row shows name, price 0.00 and the count pair 3/10, one per line; another
        // category's free good must not appear.
        assertTrue(page, page.contains("免费领 柠檬洗洁精\n¥0.00\n3/10"));
        assertFalse(page, page.contains("免费试吃 原味酸奶"));
        TestApp.tap(currentPage(free), "免费领 柠檬洗洁精");
        assertEquals("13", TestApp.startedFragment(MfGoodsDetailFra.class).getString("id"));

        free.findViewById(R.id.fl_search).performClick();
        NaviActivity search = TestApp.started(NaviActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("袜");
        TestApp.tap(search.getWindow().getDecorView(), "搜索");
        String found = TestApp.texts(search.findViewById(R.id.mRecyclerView));
        assertTrue(found, found.contains("免费抢 运动袜"));
        assertFalse(found, found.contains("免费试吃 原味酸奶"));
    }

    @Test
    public void flashSaleSessionsRunFromTheirHourAndOnlyStartedOnesSell() throws Exception {
        // At local hour 14 the first three session tabs read as running and the last two as
        // upcoming; 10:00 counts as running and 16:00 as upcoming.
        localHour(14);
        NaviActivity sale = TestApp.open(QgGoodsFra.class, null);
        TabLayout tabs = sale.findViewById(R.id.tab_layout);
        String[] states = {"正在抢购", "正在抢购", "正在抢购", "即将开抢", "即将开抢"};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tag)).getText().toString());
        }
        String page = TestApp.texts(currentPage(sale));
        // The default page is a running session: it counts down to its end, and its buy button
        // opens product 6.
        assertTrue(page, page.startsWith("距离结束") && page.contains("薰衣草洗衣液"));
        assertFalse(page, page.contains("海南香蕉"));
        TestApp.tap(currentPage(sale), "马上抢");
        assertEquals("6", TestApp.startedFragment(ComGoodsDetailFra.class).getString("id"));

        TestApp.tap(sale.getWindow().getDecorView(), "10:00");
        TestApp.tap(currentPage(sale), "马上抢");
        assertEquals("4", TestApp.startedFragment(ComGoodsDetailFra.class).getString("id"));

        TestApp.tap(sale.getWindow().getDecorView(), "16:00");
        page = TestApp.texts(currentPage(sale));
        // An upcoming session counts down to its start and ends with 即将开抢. Clicking its button
        // starts nothing.
        assertTrue(page, page.startsWith("距离开始") && page.contains("原木抽纸") && page.endsWith("即将开抢\n"));
        currentPage(sale).findViewById(R.id.tv_goBuy).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void searchFindsGoodsByKeywordAndWithinAShop() throws Exception {
        NaviActivity search = TestApp.open(HomeSearchFra.class, null);
        ((EditText) search.findViewById(R.id.et_search)).setText("领");
        TestApp.tap(search.getWindow().getDecorView(), "搜索");
        String found = TestApp.texts(search.findViewById(R.id.mRecyclerView));
        assertTrue(found, found.contains("到店领 保温杯") && found.contains("到店领 瓜子小包"));

        Bundle shop = new Bundle();
        shop.putString("id", "1");
        // Opens shop 1's detail the way the app does. Its search is limited to that shop, so 领
        // finds only the shop's own item.
        ActivitySwitcher.start(RuntimeEnvironment.getApplication(), ShopDetailActivity.class, shop);
        ShopDetailActivity detail = TestApp.started(ShopDetailActivity.class);
        detail.findViewById(R.id.tv_search).performClick();
        NaviActivity inShop = TestApp.started(NaviActivity.class);
        ((EditText) inShop.findViewById(R.id.et_search)).setText("领");
        TestApp.tap(inShop.getWindow().getDecorView(), "搜索");
        found = TestApp.texts(inShop.findViewById(R.id.mRecyclerView));
        assertTrue(found, found.contains("到店领 保温杯"));
        assertFalse(found, found.contains("到店领 瓜子小包"));
    }

    @Test
    public void scrollingToTheEndLoadsTheRemainingGoods() throws Exception {
        // With no keyword typed, the first page holds 10 of 11 goods. Three scrolls to the end
        // must load the last good and no more, so triggers after the final page add nothing.
        NaviActivity search = TestApp.open(HomeSearchFra.class, null);
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppLauncher.idle(1000);
        }
        assertEquals(11, list.getAdapter().getItemCount());
        String texts = TestApp.texts(list);
        assertTrue(texts, texts.contains("到店领 瓜子小包"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aGoodsRowBoundAgainToAGoodWithoutNameOrPricesKeepsNoneOfTheFormerGoodsTexts() throws Exception {
        // Product 7 loses its name and both prices. In each list the row holding it is found by
        // its empty name, and another row is rebound to that position. That row must keep no name,
        // price or discount from the good it showed before.
        Store.Goods blank = server.store.goods("7");
        blank.productName = "";
        blank.price = null;
        blank.oldPrice = null;
        for (Class<? extends Fragment> screen : new Class[]{JinRitjGoodsFra.class, ZheKouGoodsFra.class}) {
            RecyclerView list = TestApp.open(screen, null).findViewById(R.id.mRecyclerView);
            int at = 0;
            // Stops at the first row with an empty name, so the blank good must be laid out on
            // screen.
            while (!text(list.findViewHolderForAdapterPosition(at).itemView, R.id.tv_goodName).isEmpty()) {
                at++;
            }
            // Takes row 1 when the blank good sits at row 0, so the rebound row always held a
            // different good.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(at == 0 ? 1 : 0);
            list.getAdapter().bindViewHolder(row, at);
            assertEquals("", text(row.itemView, R.id.tv_goodName) + text(row.itemView, R.id.tv_goodPrice));
            if (screen == ZheKouGoodsFra.class) {
                assertEquals("", text(row.itemView, R.id.tv_zk));
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void flashSaleTabsKeepTheirStatesWhenRebuiltOrRefreshed() throws Exception {
        // Detaches and reattaches the flash-sale fragment, then sends the refresh event. The tab
        // strip must still have five tabs in the same states, neither duplicated nor reset.
        localHour(14);
        NaviActivity sale = TestApp.open(QgGoodsFra.class, null);
        FragmentManager fragments = sale.getSupportFragmentManager();
        Fragment screen = fragments.findFragmentById(R.id.fl_content);
        fragments.beginTransaction().detach(screen).commitNow();
        fragments.beginTransaction().attach(screen).commitNow();
        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_REFRSHQG);
        TabLayout tabs = sale.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        String[] states = {"正在抢购", "正在抢购", "正在抢购", "即将开抢", "即将开抢"};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tag)).getText().toString());
        }
    }

    @Test
    public void homeCategoryPagesLoadOnceThroughSortsAndFailures() throws Exception {
        // Twelve fruits make two pages. On the home screen's second pager page, sorting by sales
        // and scrolling loads both (12 rows). Tapping the active sort again, or switching to 综合,
        // still ends at 12.
        moreFruit();
        MainActivity main = AppLauncher.launch(false);
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        AppLauncher.idle(500);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        XRecyclerView list = page.findViewById(R.id.mRecyclerView);
        TestApp.tap(page, "销量");
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        TestApp.tap(page, "销量");
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        TestApp.tap(page, "综合");
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());

        // With the server down, a failed load-more followed by a pull to refresh must end the
        // refresh, with the header back to 下拉刷新.
        TestApp.tap(page, "销量");
        int port = server.port();
        server.stop();
        scrollToEnd(list);
        list.refresh();
        AppLauncher.idle(1000);
        assertTrue(list.getDefaultRefreshHeaderView().getText().toString().startsWith("下拉刷新"));
        // Restarting on the same port keeps the address the app already uses; moreFruit runs again
        // so the new store also holds the twelve fruits.
        server = ShopServer.start(port);
        moreFruit();
        scrollToEnd(list);
        // 12 means the page that failed was requested again once, neither lost nor appended twice.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aNetworkFailureEndsTheRefreshOfEachList() throws Exception {
        // Opens every list first, then stops the server and pulls each one to refresh. Each header
        // must return to 下拉刷新, so a failed request ends the refresh.
        NaviActivity free = TestApp.open(MfGoodsFra.class, null);
        NaviActivity newGoods = TestApp.open(XinPinGoodsFra.class, null);
        NaviActivity sale = TestApp.open(QgGoodsFra.class, null);
        // Tabbed screens contribute their current page's view and the others their list; the loop
        // finds the XRecyclerView under each.
        View[] lists = {currentPage(free), currentPage(newGoods), currentPage(sale),
                TestApp.open(XpGoodsSearchFra.class, null).findViewById(R.id.mRecyclerView),
                TestApp.open(MfGoodsSearchFra.class, null).findViewById(R.id.mRecyclerView),
                TestApp.open(HuiYuanzzGoodsFra.class, null).findViewById(R.id.mRecyclerView),
                TestApp.open(JinRitjGoodsFra.class, null).findViewById(R.id.mRecyclerView),
                TestApp.open(ZheKouGoodsFra.class, null).findViewById(R.id.mRecyclerView)};
        int port = server.port();
        server.stop();
        for (View view : lists) {
            XRecyclerView list = view.findViewById(R.id.mRecyclerView);
            list.refresh();
            AppLauncher.idle(1000);
            assertTrue(list.getDefaultRefreshHeaderView().getText().toString().startsWith("下拉刷新"));
        }
        // Restarts on the same port so the @After stop acts on a running server.
        server = ShopServer.start(port);
    }

    @Test
    public void leavingAListBeforeItsGoodsArriveIsHarmless() throws Exception {
        // Passes when no screen's late reply throws after that screen has been destroyed.
        for (Class<? extends Fragment> screen : new Class[]{HuiYuanzzGoodsFra.class, JinRitjGoodsFra.class,
                MfGoodsFra.class, XinPinGoodsFra.class, XpGoodsSearchFra.class, MfGoodsSearchFra.class}) {
            leaveBeforeTheReply(screen, new Bundle());
        }
    }

    /** Opens the screen as the app does and leaves it before its first reply arrives. */
    static void leaveBeforeTheReply(Class<? extends Fragment> screen, Bundle bundle) {
        // ActivitySwitcher starts a NaviActivity intent. That intent is taken from the shadow
        // application, and the activity is built, started, stopped and destroyed at once. The idle
        // then lets the pending reply arrive after destruction.
        ActivitySwitcher.startFragment(RuntimeEnvironment.getApplication(), screen, bundle);
        Robolectric.buildActivity(NaviActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .create().start().stop().destroy();
        AppLauncher.idle(1000);
    }

    /** Adds nine more apples, so that the fruit category has two pages (12 goods). */
    private void moreFruit() {
        Gson gson = new Gson();
        for (int i = 1; i <= 9; i++) {
            // The Gson round trip copies product 1 into a separate object with the same fields,
            // category included. Each copy then gets its own id, 901 to 909, and its own name.
            Store.Goods apples = gson.fromJson(gson.toJson(server.store.goods("1")), Store.Goods.class);
            apples.productId = "90" + i;
            apples.productName = "苹果" + i;
            server.store.goods.add(apples);
        }
    }

    /** Scrolls from the top to the last good, as a finger does, and lets the next page come. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        AppLauncher.idle(300);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppLauncher.idle(1000);
    }

    /** The list shows every good with the tag, and none without it. */
    private String assertShowsTagged(NaviActivity activity, String tag) {
        String texts = TestApp.texts(activity.findViewById(R.id.mRecyclerView));
        for (Store.Goods g : server.store.goods) {
            // The list must contain the name followed by a newline exactly when the good has the
            // tag; the newline stops a name from matching the start of a longer name.
            assertEquals(g.productName, g.tags.contains(tag), texts.contains(g.productName + "\n"));
        }
        return texts;
    }

    /** Moves the device to the time zone where it is now the given hour. */
    private void localHour(int hour) {
        // Saves the current zone for @After, then picks the offset that makes the current UTC hour
        // read as the given hour. At 20 UTC and hour 14, floorMod(-6, 24) = 18, which is above 14,
        // so the zone becomes GMT-6. At 9 UTC the offset is 5, giving GMT+5.
        zone = TimeZone.getDefault();
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(offset > 14 ? "GMT-" + (24 - offset) : "GMT+" + offset));
    }

    private static View currentPage(NaviActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Returns the view of the fragment the pager adapter gives for the current item.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
