/*
 * Covers the service pages reached from the Mine tab: goods and shop collections, the FAQ,
 * feedback and contact-us. Lists are checked against the server's store, and rows are opened by
 * tapping their text, which climbs from the matched TextView to the nearest clickable parent. The
 * intents the app starts are read from Robolectric's record of started activities and checked for
 * their target class and arguments. Each test runs on a fresh server with user "1" logged in.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.activity.ShopDetailActivity;
import com.dorrivik.tsg.ui.fragment.WebFra;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.system.FeedbackFra;
import com.dorrivik.tsg.ui.fragment.system.LxwmFra;
import com.dorrivik.tsg.ui.fragment.system.QuestionsFra;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
        TestApp.login("1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void goodsCollectionFromMineListsTheServersAndOpensTheDetail() throws Exception {
        MainActivity main = AppLauncher.launch(false);
        // Tab index 4 is the Mine tab, whose tv_spsc entry opens the goods collection page.
        TestApp.tab(main, 4);
        main.findViewById(R.id.tv_spsc).performClick();
        NaviActivity page = TestApp.started(NaviActivity.class);
        for (String id : server.store.user("1").collectProducts) {
            assertTrue(AppLauncher.texts(page).contains(server.store.goods(id).productName));
        }

        // Tapping goods "5" must open NaviActivity with ComGoodsDetailFra and the id "5" in its
        // argument bundle.
        tap(page, server.store.goods("5").productName);
        Intent detail = next(NaviActivity.class);
        assertEquals(ComGoodsDetailFra.class.getName(), detail.getStringExtra(NaviActivity.FRAGMENT));
        assertEquals("5", detail.getBundleExtra(NaviActivity.ARGS).getString("id"));
    }

    @Test
    public void shopCollectionListsTheServersAndOpensTheShop() {
        NaviActivity page = TestApp.open(MyShopCollectFra.class, null);
        for (String id : server.store.user("1").collectShops) {
            assertTrue(AppLauncher.texts(page).contains(server.store.shop(id).shopName));
        }

        tap(page, server.store.shop("2").shopName);
        assertEquals("2", next(ShopDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void faqListsTheServersQuestionsAndOpensTheAnswerPage() {
        // Login is reset with null before the FAQ page opens, so this check does not rely on user
        // "1" being logged in.
        TestApp.login(null);
        NaviActivity page = TestApp.open(QuestionsFra.class, null);
        for (Store.Faq faq : server.store.faqs) {
            assertTrue(AppLauncher.texts(page).contains(faq.question));
        }

        // The second FAQ is used; its answer page is a WebFra whose title is the question and
        // whose URL ends with /page/faq/<faqId>.html.
        Store.Faq faq = server.store.faqs.get(1);
        tap(page, faq.question);
        Intent web = next(NaviActivity.class);
        assertEquals(WebFra.class.getName(), web.getStringExtra(NaviActivity.FRAGMENT));
        assertEquals(faq.question, web.getBundleExtra(NaviActivity.ARGS).getString("title"));
        assertTrue(web.getBundleExtra(NaviActivity.ARGS).getString("url").endsWith("/page/faq/" + faq.faqId + ".html"));
    }

    /** Every goods collected, and five more shops, every shop collected: two pages of each. */
    private static void collect(Store store) {
        // Adds shops named 新店0, 新店1 and so on until the store holds 11; if it already has 11 or
        // more, none are added.
        for (int i = 0; store.shops.size() < 11; i++) {
            Store.Shop shop = new Store.Shop();
            shop.shopId = "9" + i;
            shop.shopName = "新店" + i;
            store.shops.add(shop);
        }
        Store.User user = store.user("1");
        user.collectShops.clear();
        user.collectProducts.clear();
        store.shops.forEach(shop -> user.collectShops.add(shop.shopId));
        store.goods.forEach(goods -> user.collectProducts.add(goods.productId));
    }

    @Test
    public void collectionPagesThatFailedToLoadLoadOnTheNextTry() throws Exception {
        // The same failed-then-retried load-more is checked on both collection screens, each
        // opened on the store that collect has just filled.
        for (Class<? extends android.support.v4.app.Fragment> screen : Arrays.asList(MyGoodsCollectFra.class, MyShopCollectFra.class)) {
            collect(server.store);
            RecyclerView list = TestApp.open(screen, null).findViewById(R.id.mRecyclerView);
            server = WalletTest.loadMoreWhileDown(server, list);
            // The restarted server starts again from its seed, so the collections are rebuilt
            // before the retry.
            collect(server.store);
            WalletTest.loadMore(list);
            // A complete list holds every collected item once: 11 shops, or 16 goods for the goods
            // screen.
            assertEquals(screen == MyShopCollectFra.class ? 11 : 16, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void leavingTheQuestionsBeforeTheirReplyKeepsTheAppUp() {
        // The FAQ screen is left while its first request is still waiting for a reply; the idle
        // afterwards handles that reply with the fragment gone, and the test passes if nothing
        // crashes.
        WalletTest.leave(WalletTest.opening(QuestionsFra.class));
        AppLauncher.idle(1500);
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndStoresAText() {
        NaviActivity page = TestApp.open(FeedbackFra.class, null);
        // With no text entered, submitting shows a toast, and after the idle the server has stored
        // no feedback.
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        AppLauncher.idle(500);
        assertTrue(server.store.feedbacks.isEmpty());

        ((EditText) page.findViewById(R.id.et_content)).setText("希望增加夜间配送");
        page.findViewById(R.id.btn_submit).performClick();
        // A text feedback closes the page; the wait gives up after 3000 ms, and then exactly one
        // feedback must be stored, with uid "1" and the text that was typed.
        assertTrue(AppLauncher.idleUntil(page::isFinishing, 3000));
        assertEquals(1, server.store.feedbacks.size());
        assertEquals("1", server.store.feedbacks.get(0).uid);
        assertEquals("希望增加夜间配送", server.store.feedbacks.get(0).content);
    }

    @Test
    public void contactUsCallsTheServicePhone() {
        // CALL_PHONE is granted first, so tapping the phone row starts the call at once instead of
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        NaviActivity page = TestApp.open(LxwmFra.class, null);
        page.findViewById(R.id.ll_phone).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call's data is "tel:" followed by the app's service_phone string.
        assertEquals("tel:" + page.getString(R.string.service_phone), call.getDataString());
    }

    @Test
    public void contactUsWithTheCallRefusedShowsAHintAndCallsNobody() {
        NaviActivity page = TestApp.open(LxwmFra.class, null);
        page.findViewById(R.id.ll_phone).performClick();
        // Without the grant, tapping the row asks for CALL_PHONE; the test then answers with
        // PERMISSION_DENIED as the user would.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);

        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请设置电话权限", ShadowToast.getTextOfLatestToast());
        Intent started;
        // Goes through every activity the app started, however many, and fails if any of them is a
        // call.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
    }

    /**
     * Takes the next activity the app started and fails unless its class is the given one; the
     * returned intent is then used to check its extras.
     */
    private static Intent next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the text as a user would: the click goes to the nearest view around it that handles clicks. */
    private static void tap(Activity page, String text) {
        // The matching TextView is often not clickable itself, so the loop moves up through its
        // parents until it reaches one with a click listener.
        View view = find(page.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text, or null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
