package com.dorrivik.tsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(SharePrefUtil.getBoolean(main, "isguide", false));

        String texts = AppLauncher.texts(main);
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
        while (!name(grid.getChildAt(at)).isEmpty()) {
            at++;
        }
        View card = grid.getChildAt(at == 0 ? 1 : 0);
        grid.getAdapter().getView(at, card, grid);
        assertEquals("", name(card));
    }

    private static String name(View card) {
        return ((TextView) card.findViewById(R.id.tv_goodName)).getText().toString();
    }
}
