/*
 * Lets the user request a refund for an order. It shows the order's goods, shop and amount, takes
 * a reason and up to three images, and posts an addOrderRefund command. Picking images goes
 * through a permission request (code 1003), the multi-image selector and onActivityResult, which
 * rebuilds the thumbnail list and uploads each image. Each successful upload appends its URL to
 * reasonImgs, and submitting sends whatever URLs that list holds at that moment. mSelectPath and
 * reasonSelectPath hold the same images in the same order and are always rebuilt or shortened
 * together.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.GridImgAdapter;
import com.dorrivik.tsg.adapter.UserOrderGoodsAdapter;
import com.dorrivik.tsg.bean.ImageItem;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.FeedBackGridView;
import com.dorrivik.tsg.view.MyListView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Response;

import top.zibin.luban.Luban;

public class ShenQingTkFra extends TitleFragment {
    @BindView(R.id.lv_goods)
    MyListView lvGoods;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.gv_imgs)
    FeedBackGridView gvImgs;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    Unbinder unbinder;
    /**
     * Order passed in as a serialized argument; when it is null, the goods, shop and amount views
     * keep their layout contents.
     */
    private ResultBean order;
    private String orderId;
    /**
     * Thumbnail entries shown by reasonAdapter, one for each path in mSelectPath.
     */
    private ArrayList<ImageItem> reasonSelectPath = new ArrayList<ImageItem>();
    private GridImgAdapter reasonAdapter;

    /**
     * Local paths chosen in the selector; they are handed back to it as the preselection on the
     * next pick.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();
    /**
     * Last value read from the adapter's getNumber(); an image is removed only when this is -1.
     */
    private int currentImage = -2;
    /**
     * Server URLs of uploaded images, appended as each upload succeeds, so their order follows
     * response arrival rather than selection order.
     */
    private List<String> reasonImgs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_sqtk, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        order = (ResultBean) getArguments().getSerializable("order");
        orderId = getArguments().getString("orderId");

        if (order != null) {
            lvGoods.setAdapter(new UserOrderGoodsAdapter(mContext, order.getOrderItem()));
            tvShopName.setText(order.getShopName());
            tvMoney.setText("¥" + order.getOrderAmount());
        }

        reasonAdapter = new GridImgAdapter(getActivity(), reasonSelectPath, -1);
        gvImgs.setAdapter(reasonAdapter);
        // A cap of 3, matching the selector's count(3).
        reasonAdapter.setMaxSize(3);

        reasonAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter mAdapter) {
                // On API 23 and later the runtime permissions are requested first and the picker
                // opens from the grant callback; earlier versions open it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPmsExternalStorage();
                } else {
                    pmsExternalStorageSuccess();
                }
            }
        });

        reasonAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int position, GridImgAdapter mAdapter) {
                currentImage = mAdapter.getNumber();
                if (currentImage == -1) {
                    // mSelectPath and reasonSelectPath are kept index-aligned, so both must lose
                    // the same position; the URLs are dropped and the remaining images uploaded
                    // again, as a new pick does.
                    mSelectPath.remove(position);
                    reasonSelectPath.remove(position);
                    reasonAdapter.notifyDataSetChanged();
                    reasonImgs.clear();
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        uploadImage(mSelectPath.get(i));
                    }
                }
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an orderId nothing is sent and no message is shown.
                if (orderId != null)
                    applyOrderRefund();
            }
        });
    }


    /**
     * Request code under which the selector's result comes back to onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x2;

    private void checkPmsExternalStorage() {
        // Code 1003 must match @PermissionGrant(1003) and the proxy's switch, or a grant would not
        // reach pmsExternalStorageSuccess.
        MPermissions.requestPermissions(ShenQingTkFra.this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsExternalStorageSuccess() {
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(true);
        selector.count(3);
        selector.multi();
        // Passing the current paths preselects them, so the result is the full new selection
        // rather than an addition to it.
        selector.origin(mSelectPath);
        selector.start(getActivity(), REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions forwards the result to the generated proxy, which calls
        // pmsExternalStorageSuccess for code 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned list replaces mSelectPath, so it matches what the selector last
                // returned.
                mSelectPath = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                // The thumbnail list is rebuilt from scratch in the same order as mSelectPath,
                // keeping the two lists index-aligned.
                reasonSelectPath.clear();
                for (String p : mSelectPath) {
                    ImageItem img = new ImageItem();
                    img.setThumbnailPath(p);
                    sb.append(p);
                    sb.append("\n");
                    reasonSelectPath.add(img);
                }

                reasonAdapter.notifyDataSetChanged();
                // URLs from earlier picks are dropped and every selected image is uploaded again,
                // so once the uploads finish reasonImgs refers only to the current selection.
                reasonImgs.clear();
                for (int i = 0; i < mSelectPath.size(); i++) {
                    uploadImage(reasonSelectPath.get(i).getThumbnailPath());
                }
            }
        }
    }


    private void applyOrderRefund() {
        String reason = etReason.getText().toString().trim();
        // An empty or whitespace-only reason stops the submit with a toast, and no request is
        // sent.
        if (StringUtil.isEmpty(reason)) {
            ToastUtil.show("请输入退款原因！");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addOrderRefund");
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("reason", reason);

        // The images key is left out when no upload has finished yet; uploads still running at
        // this point are not included.
        if (!ListUtil.isEmpty(reasonImgs)) {
            map.put("images", reasonImgs);
        }
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show(bean.getResultNote());
                        // Closes this screen and broadcasts EVT_REFRESHORDER, which makes
                        // registered lists such as PinTuanListFra reload from page 1.
                        act.finishSelf();
                         eventCenter.sendType(EventCenter.EventType.EVT_REFRESHORDER);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Uploads one local image and, on success, adds its URL to reasonImgs. Luban compresses the
     * file first. If that throws IOException, files stays empty and the request is posted without
     * an image entry.
     */
    private void uploadImage(String path) {
        List<String> paths = new ArrayList<>();
        List<File> files = new ArrayList<>();
        paths.add(path);
        try {
            // Luban's get() returns the compressed files directly, so compression runs on the
            // calling thread before the upload is posted.
            files.addAll(Luban.with(getContext()).load(paths).get());
        } catch (IOException e) {
            e.printStackTrace();
        }

        Map<String, List<File>> map = new HashMap<>();

        if (!ListUtil.isEmpty(files)) {
            map.put("image", files);
        }

        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Responses without a URL add nothing, so reasonImgs can end up with fewer entries
                // than there are selected images.
                if (bean.getUrl() != null) {
                    reasonImgs.add(bean.getUrl());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in onCreateView; the binding throws if it is unbound a
        // second time.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "申请退款";
    }
}
