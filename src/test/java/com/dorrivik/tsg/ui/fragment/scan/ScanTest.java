/*
 * Robolectric tests of the scan screen, a ScanFra shown inside NaviActivity. Instead of using a
 * real camera, they hand frames built by frame() straight to the fragment's onPreviewFrame. A
 * local ShopServer is started before each test and stopped after it. Orders are planted directly
 * in server.store, and the test checks the same objects once the app has acted on them. The cases
 * are: a goods code opening its detail page, a refused camera permission, a merchant verifying a
 * customer's order, and an order from another shop being refused.
 */
package com.dorrivik.tsg.ui.fragment.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.TestApp;
import com.dorrivik.tsg.host.AppLauncher;
import com.dorrivik.tsg.server.ShopServer;
import com.dorrivik.tsg.server.Store;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.user.HxSuccessFre;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.math.BigDecimal;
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
public class ScanTest {

    /**
     * Set in startServer and stopped in stopServer, so each test runs against the server
     * AppLauncher.startServer returned for it.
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
    public void scanningAGoodsCodeOpensItsScanToBuyDetail() throws Exception {
        // The permission is granted before the click so the tap opens the scanner at once; the
        // refused-camera test shows the permission question that appears otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppLauncher.launch(false);
        main.findViewById(R.id.ll_scan).performClick();
        NaviActivity scan = TestApp.started(NaviActivity.class);
        assertEquals("扫一扫", scan.titleTv.getText().toString());

        // A frame with no code on it must start nothing; the null check on the next started
        // activity proves the scanner ignored it.
        scanner(scan).onPreviewFrame(frame(null), null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The decoded text "7" becomes the goods id in the detail fragment's arguments, and its
        // type argument is "1".
        scanner(scan).onPreviewFrame(frame("7"), null);
        NaviActivity detail = TestApp.started(NaviActivity.class);
        Fragment shown = shown(detail);
        assertTrue(shown instanceof ComGoodsDetailFra);
        assertEquals("7", shown.getArguments().getString("id"));
        assertEquals("1", shown.getArguments().getString("type"));
        assertTrue(AppLauncher.texts(detail).contains("原木抽纸"));
        // After a successful decode the scanner activity finishes, so going back does not return
        // to it.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void refusedCameraSaysSoAndOpensNoScanner() throws Exception {
        MainActivity main = AppLauncher.launch(false);
        main.findViewById(R.id.ll_scan).performClick();
        // Without the grant, the click asks for the camera permission instead of opening the
        // scanner.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // The user's refusal is simulated by calling the activity's result callback directly with
        // PERMISSION_DENIED.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被拒绝，无法使用该功能", ShadowToast.getTextOfLatestToast());
        // the only screen started was the system's permission question
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void merchantScanningACustomersOrderVerifiesIt() throws Exception {
        // Login "2" verifies orders of shop "1" here, while the next test shows it refused for an
        // order of shop "2".
        Store.Order order = wonFreeGoods("1");
        TestApp.login("2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppLauncher.launch(false);
        FragmentTabHost tabHost = main.findViewById(R.id.tabhost);
        // Tab index 4 holds the tv_smhx button; the 1500 ms idle lets that tab's content load
        // before the button is looked up.
        tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        AppLauncher.idle(1500);
        main.findViewById(R.id.tv_smhx).performClick();
        NaviActivity scan = TestApp.started(NaviActivity.class);
        assertEquals("扫码核销", scan.titleTv.getText().toString());

        scanner(scan).onPreviewFrame(frame(order.orderId), null);
        AppLauncher.idle(1000);
        // The status was "2" when wonFreeGoods planted the order and becomes "3" on the server
        // once it is verified.
        assertEquals("3", order.status);
        NaviActivity done = TestApp.started(NaviActivity.class);
        assertTrue(shown(done) instanceof HxSuccessFre);
        assertTrue(AppLauncher.texts(done).contains(order.orderId));
    }

    @Test
    public void anOrderOfAnotherShopIsRefusedAndStaysUnverified() throws Exception {
        Store.Order order = wonFreeGoods("2");
        TestApp.login("2");
        Bundle bundle = new Bundle();
        bundle.putString("HX", "HX");
        // ScanFra is opened directly with an HX argument, without going through the main screen,
        // to reach order verification.
        NaviActivity scan = TestApp.open(ScanFra.class, bundle);

        scanner(scan).onPreviewFrame(frame(order.orderId), null);
        AppLauncher.idle(1000);
        assertEquals("该订单不属于您的店铺", ShadowToast.getTextOfLatestToast());
        // The refused order keeps the status "2" that wonFreeGoods gave it.
        assertEquals("2", order.status);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(scan.isFinishing());
    }

    /** uid 1 has won free goods of the shop and holds the order, waiting to be verified there. */
    private Store.Order wonFreeGoods(String shopId) {
        // Amount and freight are zero, and the order is added directly to the server's list. The
        // returned instance is the one the server changes, so tests read its status afterwards.
        Store.Order order = new Store.Order();
        order.orderId = server.store.nextId();
        order.uid = "1";
        order.shopId = shopId;
        order.type = "2";
        order.status = "2";
        order.amount = BigDecimal.ZERO;
        order.freight = BigDecimal.ZERO;
        server.store.orders.add(order);
        return order;
    }

    private static Fragment shown(NaviActivity activity) {
        // NaviActivity shows its page in fl_content, so this returns that page's fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static ScanFra scanner(NaviActivity activity) {
        // Throws ClassCastException if the shown page is not a ScanFra.
        return (ScanFra) shown(activity);
    }

    /** A preview frame (NV21) of the camera's size with a QR code of the text, or nothing, on it. */
    private static byte[] frame(String text) throws Exception {
        // The camera is opened only to read the preview size it reports, so each frame matches it,
        // and it is released at once.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        // NV21 holds a full-size luminance plane followed by interleaved chroma at half that size;
        // for example 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // The value 128 is neutral chroma; the luminance bytes are overwritten below.
        Arrays.fill(data, (byte) 128);
        // For null text an all-clear matrix of the same size is used, which paints a blank white
        // frame with no code.
        BitMatrix code = text == null ? new BitMatrix(size.width, size.height)
                : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the first width×height bytes, the luminance plane, are written, row by row:
                // set modules become black (0) and the rest white (255).
                data[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return data;
    }
}
