/*
 * Drives the cart tab of MainActivity against a local ShopServer and checks the checkout button's
 * count and the total money after selecting a line, a shop group and the whole cart. The expected
 * money is recomputed from the adapter's own group beans, so the test follows whatever cart the
 * server seeded. startServer runs before each test and stopServer after it. The refresh test stops
 * the server midway and then replaces the field with a new one, so stopServer still has a running
 * server to stop.
 */
package com.dorrivik.tsg.shoppingcart;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.ui.activity.MainActivity;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartSelectionTest {

    private ShopServer server;
    private View page;
    /**
     * Kept in fields because money and assertShown read the same page and adapter that the test
     * located.
     */
    private ExpandableListAdapter adapter;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void selectingALineAGroupAndAllShowsTheirCountAndMoney() throws Exception {
        TestApp.login("1");
        MainActivity main = AppLauncher.launch(false);
        TestApp.tab(main, 3);
        Fragment cart = main.getSupportFragmentManager().findFragmentByTag("car");
        // The cart fragment holds child pages told apart by their type argument, and the page of
        // type "0" is kept. If several match, the last one wins; if none does, page stays null and
        // the lookup below fails.
        for (Fragment f : cart.getChildFragmentManager().getFragments()) {
            if ("0".equals(f.getArguments().getString("type"))) {
                page = f.getView();
            }
        }
        ExpandableListView list = page.findViewById(R.id.expandableListView);
        adapter = list.getExpandableListAdapter();
        // Lines counted across all groups; this is the count expected once everything is selected.
        int lines = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            lines += adapter.getChildrenCount(g);
        }

        click(list, R.id.iv_select, "0,0");
        assertShown(1, money(0, 0));

        // Tapping group 0's mark selects all of its lines, so the count equals its child count and
        // money(0, -1) sums only that group.
        click(list, R.id.iv_select_group, "0");
        assertShown(adapter.getChildrenCount(0), money(0, -1));

        page.findViewById(R.id.iv_select_all).performClick();
        AppLauncher.idle(200);
        assertShown(lines, money(-1, -1));

        // A second tap on select-all clears every selection, so the count falls to 0 and the money
        // to zero.
        page.findViewById(R.id.iv_select_all).performClick();
        AppLauncher.idle(200);
        assertShown(0, BigDecimal.ZERO);
    }

    @Test
    public void aFailedPullToRefreshStopsItsIndicator() throws Exception {
        TestApp.login("1");
        MainActivity main = AppLauncher.launch(false);
        TestApp.tab(main, 3);
        Fragment cart = main.getSupportFragmentManager().findFragmentByTag("car");
        // The first child page is used whatever its type, because only its refresh indicator is
        // checked.
        BGARefreshLayout refresh = cart.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.bgRefreshLayout);
        // With the server down the refresh request fails, and the indicator must fall back to its
        // idle pull-down text instead of spinning.
        server.stop();
        refresh.beginRefreshing();
        AppLauncher.idle(1000);
        // The server is restarted before the assertion, so the After method stops a running server
        // even if the check fails.
        server = AppLauncher.startServer();
        assertEquals("下拉刷新", ((TextView) refresh.getChildAt(0)).getText().toString());
    }

    /** The money of one line, a whole group (line -1) or the whole cart (group -1). */
    private BigDecimal money(int group, int line) {
        // Example: a line priced 12.50 with count 2 adds 25.00. The price and count strings are
        // parsed by BigDecimal, so a non-numeric value throws NumberFormatException.
        BigDecimal sum = BigDecimal.ZERO;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            ResultBean.DataListBean shop = (ResultBean.DataListBean) adapter.getGroup(g);
            for (int c = 0; c < shop.getCartList().size(); c++) {
                if ((group < 0 || group == g) && (line < 0 || line == c)) {
                    ResultBean.DataListBean.CartListBean item = shop.getCartList().get(c);
                    sum = sum.add(new BigDecimal(item.getPrice()).multiply(new BigDecimal(item.getCount())));
                }
            }
        }
        return sum;
    }

    private void assertShown(int count, BigDecimal money) {
        assertEquals("去结算(" + count + ")", ((TextView) page.findViewById(R.id.tv_go_pay)).getText().toString());
        // compareTo is used instead of equals so that 25 and 25.00 match despite their different
        // scale.
        assertEquals(0, money.compareTo(new BigDecimal(((TextView) page.findViewById(R.id.tv_all_money)).getText().toString())));
    }

    private static void click(View root, int id, String tag) {
        // The view is looked up under root by id and tag, and the idle lets the click's updates
        // settle before any check.
        View view = TestApp.find(root, id, tag);
        view.performClick();
        AppLauncher.idle(200);
    }
}
