/*
 * Checks that MyTicketFra's three tabs each list only coupons of their own state, read from a
 * local ShopServer. Coupon "2" gets a past date before login, and the test then expects coupons 1,
 * 2 and 3 each to appear on exactly one tab.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.NaviActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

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
    public void eachTabShowsTheServersCouponsOfItsState() {
        server.store.coupon("2").couponDate = "2020-01-01";
        TestApp.login("1");
        NaviActivity coupons = TestApp.open(MyTicketFra.class, null);

        String[] titles = {"未使用", "已过期", "已使用"};
        // shown[tab] is the one coupon id expected on that tab, paired by index with titles.
        String[] shown = {"1", "2", "3"};
        TabLayout tabs = coupons.findViewById(R.id.tab_order);
        for (int tab = 0; tab < titles.length; tab++) {
            assertEquals(titles[tab], tabs.getTabAt(tab).getText().toString());
            String page = TestApp.tabPage(coupons, tab);
            for (String id : shown) {
                Store.Coupon coupon = server.store.coupon(id);
                String line = "购买金额满¥" + Store.money(coupon.couponPrice) + "可用";
                // A coupon counts as shown when its spend line with the formatted price is on the
                // page; only the tab's own coupon may match, e.g. on tab 1 only coupon 2, and a
                // failure prints the title, id and page.
                assertEquals(titles[tab] + " " + id + "\n" + page, id.equals(shown[tab]), page.contains(line));
            }
        }
    }
}
