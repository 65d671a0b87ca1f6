/*
 * Files a merchant entry application against a local ShopServer with user "1" logged in. The main
 * test goes from the mine tab's entry through the form to the PayFra deposit screen and pays from
 * the wallet, checking the store's applications list and the user's shopStatus along the way. The
 * other test leaves one field empty and checks that nothing is filed and no screen is started.
 * fill only types the four form fields, so each caller picks the type and presses submit itself.
 */
package com.dorrivik.tsg.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.buy.PayFra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessEnterTest {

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
    public void filingFromMineStoresTheApplicationAndPayingTheDepositClosesIt() throws Exception {
        MainActivity main = AppLauncher.launch(false);
        TestApp.tab(main, 4);
        main.findViewById(R.id.tv_sjrz).performClick();
        NaviActivity enter = TestApp.started(NaviActivity.class);

        // Choosing the ll_lingshou card sets the application type, which the store records as
        // "lingshou".
        enter.findViewById(R.id.ll_lingshou).performClick();
        fill(enter, "张记水果", "张三", "13800000001", "北京市东城区东四北大街10号");
        enter.findViewById(R.id.btn_submit).performClick();
        // The 1500 ms idle gives the submit request time to reach the server before the store is
        // read.
        AppLauncher.idle(1500);
        assertEquals(1, server.store.applications.size());
        Store.Application filed = server.store.applications.get(0);
        assertEquals("lingshou", filed.type);
        assertEquals("张记水果", filed.shopName);

        NaviActivity pay = TestApp.started(NaviActivity.class);
        assertTrue(pay.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof PayFra);
        // The pay screen receives the filed application's orderId, a 200.00 deposit and the sqrz
        // tag through the NaviActivity.ARGS bundle.
        Bundle args = pay.getIntent().getBundleExtra(NaviActivity.ARGS);
        assertEquals(filed.orderId, args.getString("orderId"));
        assertEquals("200.00", args.getString("amount"));
        assertEquals("sqrz", args.getString("tag"));

        // Paying with the ll_qb option must set shopStatus to "1"; tapping tv_seeDetail on the
        // screen started after payment is what must finish the entry screen.
        pay.findViewById(R.id.ll_qb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppLauncher.idle(1500);
        assertEquals("1", server.store.user("1").shopStatus);
        TestApp.started(NaviActivity.class).findViewById(R.id.tv_seeDetail).performClick();
        assertTrue(enter.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedAndNothingIsFiled() {
        NaviActivity enter = TestApp.open(BusinessEnterFra.class, null);
        fill(enter, "张记水果", "张三", "", "北京市东城区东四北大街10号");
        enter.findViewById(R.id.btn_submit).performClick();
        // The phone is the field left empty, so its prompt is the toast; the 500 ms idle gives any
        // request time to show in the store before checking it is still empty.
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        AppLauncher.idle(500);
        assertTrue(server.store.applications.isEmpty());
        // No started activity means the form did not move on to payment.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void fill(NaviActivity enter, String shopName, String contact, String phone, String address) {
        ((EditText) enter.findViewById(R.id.et_shopName)).setText(shopName);
        ((EditText) enter.findViewById(R.id.et_contact)).setText(contact);
        ((EditText) enter.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) enter.findViewById(R.id.et_address)).setText(address);
    }
}
