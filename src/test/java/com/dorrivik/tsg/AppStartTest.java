/*
 * Drives the app under Robolectric against a ShopServer started before and stopped after each
 * test, and compares screens with the server's Store data. It covers the home tab filled from the
 * backend, a recycled discount card, a pull-to-refresh while the backend is down, and the home
 * event bringing the main screen back to its first tab.
 */
package com.dorrivik.tsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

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
    public void launcherReachesTheHomeTabFilledFromTheBackend() throws Exception {
        MainActivity main = AppLauncher.launch(false);
        // Reaching the main screen must leave the isguide flag stored as true.
        assertTrue(SharePrefUtil.getBoolean(main, "isguide", false));

        String texts = AppLauncher.texts(main);
        // Each category, notice title and first product of tags 1 and 3 is looked up in the
        // backend's own data, so the test follows whatever the Store holds.
        for (Store.Category category : server.store.categories) {
            assertTrue(category.categoryName, texts.contains(category.categoryName));
        }
        ViewGroup marquee = main.findViewById(R.id.marqueeView);
        List<String> notices = new ArrayList<>();
        for (int i = 0; i < marquee.getChildCount(); i++) {
            notices.add(((TextView) marquee.getChildAt(i)).getText().toString());
        }
        for (Store.Notice notice : server.store.notices) {
            assertTrue(notice.noticeTitle, notices.contains(notice.noticeTitle));
        }
        for (String tag : new String[]{"1", "3"}) {
            Store.Goods first = server.store.goods.stream().filter(g -> g.tags.contains(tag)).findFirst().get();
            assertTrue(first.productName, texts.contains(first.productName));
        }
        ViewPager banner = AppLauncher.find(main.findViewById(R.id.banner), ViewPager.class);
        assertEquals(server.store.banners.size(), banner.getAdapter().getCount());
    }

    @Test
    public void aDiscountCardBoundAgainToAGoodWithoutNameShowsNoFormerName() throws Exception {
        server.store.goods("7").productName = "";
        GridView grid = AppLauncher.launch(false).findViewById(R.id.gv_zkzq);
        int at = 0;
        // Finds the first card showing an empty name; the loop assumes such a card is among the
        // laid-out children.
        while (!name(grid.getChildAt(at)).isEmpty()) {
            at++;
        }
        // Takes a neighboring card that shows a name and binds the empty-named position into it,
        // as recycling would; the former name must be cleared rather than left behind.
        View card = grid.getChildAt(at == 0 ? 1 : 0);
        grid.getAdapter().getView(at, card, grid);
        assertEquals("", name(card));
    }

    private static String name(View card) {
        return ((TextView) card.findViewById(R.id.tv_goodName)).getText().toString();
    }

    @Test
    public void homePullWithTheBackendDownEndsAndLeavingTheTabMidPullKeepsTheAppUp() throws Exception {
        MainActivity main = AppLauncher.launch(false);
        BGARefreshLayout refresh = main.findViewById(R.id.bgRefreshLayout);
        int port = server.port();
        // The port is kept so the server can come back on it after the pull fails, and the @After
        // stop then finds a running server.
        server.stop();
        refresh.beginRefreshing();
        AppLauncher.idle(1500);
        server = ShopServer.start(port);
        // The header back at its idle text shows the failed refresh ended.
        assertEquals("下拉刷新", ((TextView) refresh.getChildAt(0)).getText().toString());

        refresh.beginRefreshing();
        // Leaving for tab 1 mid-pull passes as long as nothing throws.
        TestApp.tab(main, 1);
    }

    @Test
    public void theHomeEventShowsTheHomeTabOnReturn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.tab(main.get(), 4);
        // The home event is sent while tab 4 is shown; the switch to tab 0 is expected once the
        // screen resumes.
        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_TOHOME);
        main.pause().resume();
        assertEquals(0, ((FragmentTabHost) main.get().findViewById(R.id.tabhost)).getCurrentTab());
    }
}
