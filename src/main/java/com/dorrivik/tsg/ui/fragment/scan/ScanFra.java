/*
 * Reads QR codes from live camera preview frames and acts on the first one found. The camera is
 * opened in onResume and released in onPause, while the preview surface arrives separately through
 * the SurfaceHolder callbacks. The hasSurface flag and the camera field let whichever of the two
 * comes last start the preview. Each frame goes from onPreviewFrame into decode, and the scanned
 * flag drops all frames after the first code. That code either opens a goods detail screen or is
 * sent to the server as an order to verify, depending on the "HX" argument.
 */
package com.dorrivik.tsg.ui.fragment.scan;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.user.HxSuccessFre;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 扫码：从相机预览帧识别二维码。直接打开时码是商品id，打开扫码体验购的商品详情；
 * 带 "HX" 打开时码是顾客的订单号，商家核销这笔订单
 */
public class ScanFra extends TitleFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceView svScan;
    private Camera camera;
    /**
     * Preview frame size, read in onResume before any frame arrives; decode needs it to know where
     * the luminance plane ends.
     */
    private int previewWidth, previewHeight;
    private boolean hasSurface = false;
    /**
     * 识别到一个码后不再处理后面的帧
     */
    private boolean scanned = false;
    private boolean isHx;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_scan, container, false);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "HX".equals(getArguments().getString("HX")) ? "扫码核销" : "扫一扫";
    }

    private void initView() {
        isHx = "HX".equals(getArguments().getString("HX"));
        svScan = (SurfaceView) rootView.findViewById(R.id.sv_scan);
        svScan.getHolder().addCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is released in every onPause, so it is reopened here and its preview size and
        // callback set again on each resume.
        camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Rotates only the on-screen preview; the bytes passed to onPreviewFrame keep the camera's
        // native orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // The preview starts here only when the surface is already ready; otherwise surfaceCreated
        // starts it once the surface appears.
        if (hasSurface) {
            startPreview(svScan.getHolder());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The callback is removed before stopping and releasing, so no frame is delivered for a
        // released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        // Nulled so surfaceCreated can tell that no camera is open.
        camera = null;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later onResume waits for surfaceCreated instead of binding to a destroyed
        // surface.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The flag is never reset in this class, so one instance of this screen handles one code.
        if (scanned) {
            return;
        }
        String code = decode(data, previewWidth, previewHeight);
        if (code != null) {
            scanned = true;
            onScanned(code);
        }
    }

    /**
     * 识别一帧预览（NV21，前 width*height 个字节是亮度）里的二维码，没有时返回 null
     */
    public String decode(byte[] data, int width, int height) {
        // The crop covers the whole frame (left 0, top 0, full width and height) with no
        // mirroring; for a 1280x720 preview that is the first 921600 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void onScanned(String code) {
        if (isHx) {
            verifyOrder(code);
        } else {
            // 扫码体验购的商品
            Bundle bundle = new Bundle();
            bundle.putString("id", code);
            bundle.putString("type", "1");
            ActivitySwitcher.startFragment(act, ComGoodsDetailFra.class, bundle);
            act.finishSelf();
        }
    }

    /**
     * 商家核销顾客的订单
     */
    private void verifyOrder(final String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "verifyOrder");
        map.put("uid", userId);
        map.put("orderId", orderId);
        // scanned stays true while this request runs, so later frames cannot send a second
        // verification.
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(act, HxSuccessFre.class, bundle);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Both outcomes call finishSelf, so a failed verification offers no retry on this
                // screen.
                act.finishSelf();
            }
        });
    }
}
