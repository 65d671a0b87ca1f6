/*
 * Robolectric tests of the shop lists (the near tab and the recommended page), the map page and
 * the shop detail screen, run against a local ShopServer started and stopped around each test. The
 * location comes either from "lat"/"lng" strings saved in SharePrefUtil before launch or from a
 * shadow LocationManager's last known location. Results are read by walking view trees with find,
 * texts and row. Other checks read server.store directly, such as followed shops and held coupons.
 * The paging test first adds shops to the store, then drives load-more by scrolling the
 * RecyclerView to its end.
 */
package com.dorrivik.tsg.ui.fragment.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.ui.fragment.search.HomeSearchFra;
import com.dorrivik.tsg.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that every shop of the seed is on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShopsTest {

    /**
     * Created in startServer and stopped in stopServer for each test.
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
    public void nearTabListsShopsNearestFirstFromTheSavedLocation() throws Exception {
        // standing at 优品服饰 in Haidian
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "lat", "39.983");
        // Both values are saved as strings before launch, so the near list computes its distances
        // from this point.
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "lng", "116.316");
        MainActivity main = AppLauncher.launch(false);
        Fragment near = openTab(main, 1, "near");
        View list = near.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.mRecyclerView);

        assertEquals(Arrays.asList("优品服饰", "淘实惠自营店", "鲜果园水果店", "好邻居便利店", "零食小铺"), texts(list, R.id.tv_shopName));
        // The first shop is at the saved point itself, so its distance shows as "0m".
        assertEquals("0m", texts(list, R.id.tv_distance).get(0));

        ((ViewGroup) list).getChildAt(1).performClick();
        // The second row is 淘实惠自营店, whose id is "1", the same shop openShop("1") shows in a later
        // test.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void firstStartListsTheShopsAroundTheDefaultPlaceNearestFirst() throws Exception {
        // With no saved location and no permission the list uses a default place. Distances under
        // 1 km show as whole meters ("722m") and larger ones in km with one decimal ("1.2km",
        // "11.0km").
        MainActivity main = AppLauncher.launch(false);
        Fragment near = openTab(main, 1, "near");
        View list = near.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.mRecyclerView);

        assertEquals(Arrays.asList("淘实惠自营店", "好邻居便利店", "鲜果园水果店", "零食小铺", "优品服饰"), texts(list, R.id.tv_shopName));
        assertEquals(Arrays.asList("722m", "1.2km", "1.7km", "3.9km", "11.0km"), texts(list, R.id.tv_distance));
    }

    @Test
    public void mapPageTakesTheDeviceLocationSavesItAndShowsTheShops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Passing true asks only for an enabled provider; the fake fix is then set on that same
        // provider so the app reads it as the last known location.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        Location here = new Location(provider);
        here.setLatitude(39.908);
        here.setLongitude(116.449);
        shadowOf(locationManager).setLastKnownLocation(provider, here);
        MainActivity main = AppLauncher.launch(false);
        Fragment near = openTab(main, 1, "near");
        // tv_map opens the map, and the idle gives the location lookup and the shop request time
        // to finish.
        near.getView().findViewById(R.id.tv_map).performClick();
        AppLauncher.idle(1500);

        // The device fix is stored under the same "lat"/"lng" keys the list reads at launch.
        assertEquals("39.908", SharePrefUtil.getString(app, "lat", null));
        assertEquals("116.449", SharePrefUtil.getString(app, "lng", null));
        View map = near.getView().findViewById(R.id.map_view);
        for (Store.Shop shop : server.store.shops) {
            // Each shop in the store must have a text view with its name on the map; the shop name
            // is the assertion's message when one is missing.
            assertNotNull(shop.shopName, find(map, shop.shopName));
        }
        find(map, "零食小铺").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // 零食小铺 has id "4".
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void mapPageWithTheLocationRefusedSaysSoAndKeepsNoLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = AppLauncher.launch(false);
        openTab(main, 1, "near");
        // Opening the near tab without the permission asks for fine location.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // The denial is simulated by calling the activity's callback directly.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppLauncher.idle(500);
        assertEquals("定位权限被拒绝，无法显示附近店铺", ShadowToast.getTextOfLatestToast());
        // After the refusal nothing is saved, so "lat" is still absent.
        assertNull(SharePrefUtil.getString(app, "lat", null));
    }

    @Test
    public void recommendedShopsAreOnlyTheRecommendedOnesAndSortBySales() throws Exception {
        // standing at 零食小铺
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "lat", "39.908");
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "lng", "116.449");
        MainActivity main = AppLauncher.launch(false);
        main.findViewById(R.id.tv_more_mdtj).performClick();
        NaviActivity page = TestApp.started(NaviActivity.class);
        assertEquals("名店推荐", page.titleTv.getText().toString());
        View list = page.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("零食小铺", "淘实惠自营店", "鲜果园水果店"), texts(list, R.id.tv_shopName));
        // texts counts only visible views, so an empty result means no distance is shown on the
        // recommended rows.
        assertEquals(0, texts(list, R.id.tv_distance).size());

        // ll_xl sorts by sales and reloads the list; the 1500 ms idle waits for the reply.
        page.findViewById(R.id.ll_xl).performClick();
        AppLauncher.idle(1500);
        assertEquals(Arrays.asList("淘实惠自营店", "鲜果园水果店", "零食小铺"), texts(list, R.id.tv_shopName));
    }

    /** 21 more recommended shops around the default place: three pages of shops, near or recommended. */
    private void addShops() {
        // Ids run from "90" to "920", and latitude steps 0.001 from 39.9 up to 39.92. The near
        // list then holds 5 + 21 = 26 shops and the recommended list 3 + 21 = 24, the counts
        // passed to sortTabsPage.
        for (int i = 0; i < 21; i++) {
            Store.Shop shop = new Store.Shop();
            shop.shopId = "9" + i;
            shop.shopName = "新店" + i;
            shop.lat = 39.9 + i / 1000.0;
            shop.lon = 116.4;
            shop.recommend = true;
            server.store.shops.add(shop);
        }
    }

    private static void loadMore(RecyclerView list) {
        // Scrolling to the top first means the later jump to the last item is a real move to the
        // end, which triggers load-more again.
        list.scrollToPosition(0);
        AppLauncher.idle(100);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppLauncher.idle(1500);
    }

    /**
     * Loads page 2, taps the active sort (nothing to reload), loads page 3 and once more at the end,
     * then sorts by sales: each page comes once, and the new order pages again.
     */
    private void sortTabsPage(View screen, int shops) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        loadMore(list);
        screen.findViewById(R.id.ll_zh).performClick();
        loadMore(list);
        // After page 2, a tap on the active sort and page 3, the count equals every shop, so no
        // page was added twice.
        assertEquals(shops, list.getAdapter().getItemCount());
        loadMore(list);
        // The extra load above must add nothing; the sort by sales then starts over, and one more
        // load brings the count to 20.
        screen.findViewById(R.id.ll_xl).performClick();
        AppLauncher.idle(1500);
        loadMore(list);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void nearAndRecommendedShopsPageOnceEachAfterSortTaps() throws Exception {
        addShops();
        MainActivity main = AppLauncher.launch(false);
        // The near tab's list lives in the first child fragment of the near fragment.
        sortTabsPage(openTab(main, 1, "near").getChildFragmentManager().getFragments().get(0).getView(), 26);
        openTab(main, 0, "home").getView().findViewById(R.id.tv_more_mdtj).performClick();
        sortTabsPage(TestApp.started(NaviActivity.class).findViewById(R.id.fl_content), 24);
    }

    @Test
    public void leavingTheRecommendedShopsBeforeTheirReplyKeepsTheAppUp() throws Exception {
        AppLauncher.launch(false).findViewById(R.id.tv_more_mdtj).performClick();
        NaviActivity page = TestApp.started(NaviActivity.class);
        // The sort tap sends a request, and the page's fragment is removed before the reply
        // arrives. The idle then delivers the reply, and the test passes if nothing throws.
        page.findViewById(R.id.ll_xl).performClick();
        FragmentManager fragments = page.getSupportFragmentManager();
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.fl_content)).commitNow();
        AppLauncher.idle(1500);
    }

    @Test
    public void shopPageShowsTheShopItsPageAndItsNewAndAllGoods() throws Exception {
        // uid 1 already follows shop 1, so the follow label reads "已关注".
        TestApp.login("1");
        ShopDetailActivity shop = openShop("1");
        assertEquals("淘实惠自营店", text(shop, R.id.tv_shopName));
        // The expected fan count is read from the store, not written as a fixed number.
        assertEquals(server.store.shopFans("1") + "粉丝", text(shop, R.id.tv_fans));
        assertEquals("已关注", text(shop, R.id.tv_attent));

        // The pager's first page is a WebView that loads the shop's own page from the local
        // server.
        WebView web = AppLauncher.find(shop.findViewById(R.id.view_pager), WebView.class);
        assertEquals(server.store.url("/page/shop/1.html"), shadowOf(web).getLastLoadedUrl());
        TabLayout tabs = shop.findViewById(R.id.tab_layout);
        // Tab 1 shows the new goods (type "1"), and tab 2 shows all goods (type "0").
        tabs.getTabAt(1).select();
        AppLauncher.idle(1500);
        assertEquals(Arrays.asList("薰衣草洗衣液"), goodsOnPage(shop, "1"));
        tabs.getTabAt(2).select();
        AppLauncher.idle(1500);
        assertTrue(goodsOnPage(shop, "0").containsAll(Arrays.asList("薰衣草洗衣液", "原木抽纸", "湿巾 两人团")));
    }

    @Test
    public void followingAndUnfollowingChangesWhatTheServerHolds() throws Exception {
        // uid 3 does not follow shop 2 at the start, and the list of followed shops is checked on
        // the server after each tap.
        TestApp.login("3");
        ShopDetailActivity shop = openShop("2");
        TextView follow = shop.findViewById(R.id.tv_attent);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        AppLauncher.idle(1000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", follow.getText().toString());
        assertEquals(Arrays.asList("2"), server.store.user("3").collectShops);

        follow.performClick();
        AppLauncher.idle(1000);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", follow.getText().toString());
        assertTrue(server.store.user("3").collectShops.isEmpty());
    }

    @Test
    public void signedOutFollowOpensTheLogin() throws Exception {
        // No one is logged in here, so the tap opens LoginFra and the label stays "关注".
        ShopDetailActivity shop = openShop("2");
        shop.findViewById(R.id.tv_attent).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginFra.class.getName(), next.getStringExtra(NaviActivity.FRAGMENT));
        assertEquals("关注", text(shop, R.id.tv_attent));
    }

    @Test
    public void searchInShopOpensTheSearchForThisShop() throws Exception {
        ShopDetailActivity shop = openShop("2");
        shop.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeSearchFra.class.getName(), next.getStringExtra(NaviActivity.FRAGMENT));
        // The shop id reaches the search page through the NaviActivity.ARGS bundle.
        assertEquals("2", next.getBundleExtra(NaviActivity.ARGS).getString("shopId"));
    }

    @Test
    public void aCouponOfTheShopIsTakenOnceAndTellsTheApp() throws Exception {
        TestApp.login("1");
        // The listener is registered after the shop opens and records only EVT_GETTICKET events.
        final List<EventCenter.EventType> events = new ArrayList<>();
        ShopDetailActivity shop = openShop("2");
        GlobalBeans.getSelf().getEventCenter().registEvent(new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.HcbEvent event) {
                events.add(event.type);
            }
        }, EventCenter.EventType.EVT_GETTICKET);
        shop.findViewById(R.id.tv_lingquan).performClick();
        NaviActivity page = TestApp.started(NaviActivity.class);
        View list = page.findViewById(R.id.mRecyclerView);
        // Shop 2 lists two coupons, priced 5.00 then 4.00.
        assertEquals(Arrays.asList("5.00", "4.00"), texts(list, R.id.tv_price));
        // The count before taking a coupon is also the index where the new coupon is expected.
        int held = server.store.user("1").coupons.size();

        row(list, "4.00").findViewById(R.id.tv_take).performClick();
        AppLauncher.idle(1000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The 4.00 coupon has id "5".
        assertEquals("5", server.store.user("1").coupons.get(held).couponId);
        assertEquals(Arrays.asList(EventCenter.EventType.EVT_GETTICKET), events);

        // coupon 2 is already among uid 1's coupons
        row(list, "5.00").findViewById(R.id.tv_take).performClick();
        AppLauncher.idle(1000);
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        // The refused take adds no coupon and fires no second event.
        assertEquals(held + 1, server.store.user("1").coupons.size());
        assertEquals(1, events.size());
    }

    private static ShopDetailActivity openShop(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // The shop id goes in the start bundle, and the instance Robolectric started is returned.
        ActivitySwitcher.start(RuntimeEnvironment.getApplication(), ShopDetailActivity.class, bundle);
        return TestApp.started(ShopDetailActivity.class);
    }

    private static String text(Activity activity, int id) {
        // The view with this id must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The goods names on the shop's goods page of this type ("1" new, "0" all). */
    private static List<String> goodsOnPage(ShopDetailActivity shop, String type) {
        // Returns null when no ShopGoodsFra with this type argument exists yet, for instance
        // before its tab was selected.
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopGoodsFra && type.equals(f.getArguments().getString("type"))) {
                return texts(f.getView(), R.id.tv_goodName);
            }
        }
        return null;
    }

    /** The row of the list that shows this text. */
    private static View row(View list, String text) {
        // The text must be under the list. The search climbs from the matching view until its
        // parent is the list itself, which makes it the row.
        View view = find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Fragment openTab(MainActivity main, int index, String tag) {
        FragmentTabHost tabHost = main.findViewById(R.id.tabhost);
        // The idle lets the tab's fragment attach before it is looked up by its tag, such as
        // "near" or "home".
        tabHost.getTabWidget().getChildTabViewAt(index).performClick();
        AppLauncher.idle(1500);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View find(View root, String text) {
        // The search is depth-first in child order and returns the first view whose text matches
        // exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the views with this id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // Visibility is checked on the view itself, not on its ancestors, and a view with this id
        // must be a TextView.
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
