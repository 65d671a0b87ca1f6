/*
 * Exercises the address screens hosted in NaviActivity against a local ShopServer. The tests cover
 * listing from the mine tab, adding and editing through the form, setting a default, deleting
 * through a confirm dialog, and choosing an address for an order. Before each test, user 1 is
 * logged in and that user's address list in the server store is kept in held, and server-side
 * changes are then asserted through that list. fill enters the form and saves it; row finds a list
 * row by how its address text ends.
 */
package com.dorrivik.tsg.ui.fragment.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.buy.ConfirmOrderFra;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private ShopServer server;
    private List<Store.Address> held;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer();
        TestApp.login("1");
        // This holds a reference to the store's list, and the tests expect it to grow and shrink
        // as the server saves and deletes. It starts with two entries.
        held = server.store.user("1").addresses;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void mineListsTheAddressesAndAddingOrEditingSavesThemOnTheServer() throws Exception {
        MainActivity main = AppLauncher.launch(false);
        TestApp.tab(main, 4);
        main.findViewById(R.id.tv_dzgl).performClick();
        NaviActivity page = TestApp.started(NaviActivity.class);
        for (Store.Address a : held) {
            // Each stored address is expected on screen as one text that joins its address and
            // detail fields.
            assertTrue(AppLauncher.texts(page).contains(a.address + a.detail));
        }

        page.findViewById(R.id.tv_add).performClick();
        // Saving the blank form must first be refused with the toast asking for the receiver.
        page.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        fill(page, "王小二", "13900000009", "上海市浦东新区", "世纪大道100号");
        // The new address is appended as the third entry, so index 2 holds it.
        assertEquals(3, held.size());
        assertEquals("世纪大道100号", held.get(2).detail);
        assertTrue(AppLauncher.texts(page).contains("上海市浦东新区世纪大道100号"));

        // Editing opens the form pre-filled with the row's detail. fill then changes only that
        // field, the list keeps its size, and the edited entry stays at index 1.
        row(page, "建国路88号公司前台").findViewById(R.id.tv_edit).performClick();
        assertEquals("建国路88号公司前台", ((EditText) page.findViewById(R.id.et_detail)).getText().toString());
        fill(page, null, null, null, "建国路99号");
        assertEquals("建国路99号", held.get(1).detail);
        assertEquals(3, held.size());
    }

    @Test
    public void makingDefaultAndDeletingChangeTheServersAddresses() {
        NaviActivity page = TestApp.open(ManageAddressFra.class, null);
        // Making the second address the default moves the flag: entry 0 drops to "0", entry 1
        // becomes "1", and that row's label switches to the default text.
        row(page, "建国路88号公司前台").findViewById(R.id.tv_default).performClick();
        AppLauncher.idle(1000);
        assertEquals("0", held.get(0).isDefault);
        assertEquals("1", held.get(1).isDefault);
        assertEquals("默认地址", ((TextView) row(page, "建国路88号公司前台").findViewById(R.id.tv_default)).getText().toString());

        row(page, "东长安街1号院3号楼502").findViewById(R.id.tv_delete).performClick();
        // Nothing is deleted until the alert's positive button is pressed. The single remaining
        // entry is the former second one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle(1000);
        assertEquals(1, held.size());
        assertEquals("建国路88号公司前台", held.get(0).detail);
        assertFalse(AppLauncher.texts(page).contains("东长安街1号院3号楼502"));
    }

    @Test
    public void choosingAnAddressForAnOrderShowsItOnTheOrder() {
        // These arguments describe one item of product 1 from shop 1. The confirm screen starts
        // out showing the default address.
        Bundle bundle = new Bundle();
        bundle.putString("productId", "1");
        bundle.putInt("count", 1);
        bundle.putString("goodsName", "商品");
        bundle.putString("goodsPrice", "10.00");
        bundle.putString("shopId", "1");
        bundle.putString("productType", "0");
        bundle.putString("type", "0");
        NaviActivity order = TestApp.open(ConfirmOrderFra.class, bundle);
        assertEquals("北京市东城区东长安街1号院3号楼502", ((TextView) order.findViewById(R.id.tv_add)).getText().toString());

        order.findViewById(R.id.rl_address).performClick();
        // Robolectric only records the started intent, so the test builds the chooser activity
        // itself from that intent.
        Intent choose = shadowOf(order).getNextStartedActivityForResult().intent;
        NaviActivity page = Robolectric.buildActivity(NaviActivity.class, choose).setup().get();
        AppLauncher.idle(1500);
        // Tapping a row while choosing must finish the chooser with result code 1.
        row(page, "建国路88号公司前台").performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, shadowOf(page).getResultCode());

        // The chooser's result is handed back to the order screen by hand, and the order screen
        // then shows the chosen address.
        shadowOf(order).receiveResult(choose, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("北京市朝阳区建国路88号公司前台", ((TextView) order.findViewById(R.id.tv_add)).getText().toString());
    }

    /** Fills the form (null keeps a field) and saves it. */
    private static void fill(NaviActivity page, String name, String phone, String address, String detail) {
        // These are parallel arrays: values[i] goes into field ids[i], and a null value leaves
        // that field as the screen already has it.
        String[] values = {name, phone, address, detail};
        int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_address, R.id.et_detail};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) {
                ((EditText) page.findViewById(ids[i])).setText(values[i]);
            }
        }
        page.findViewById(R.id.btn_save).performClick();
        // The idle gives the save request time to reach the server and the list time to reload.
        AppLauncher.idle(1500);
    }

    /** The list row showing the address that ends with the detail. */
    private static View row(NaviActivity page, String detail) {
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching on the ending lets callers pass only the detail, because the text shows
            // address and detail joined. Only rows currently laid out as children of the
            // RecyclerView are searched.
            if (((TextView) row.findViewById(R.id.tv_address)).getText().toString().endsWith(detail)) {
                return row;
            }
        }
        throw new AssertionError("no row " + detail);
    }
}
