/*
 * Builds the order review screen: one list row per ordered product, each collecting a star score,
 * text and up to three photos, then posts all reviews in one request. initView takes the order
 * from the arguments or, when it is missing or has no items, fetches it by orderId before setData
 * builds the per-product OrderCommentBean list and the adapter. Photo picks flow from the
 * adapter's onAdd through the storage and camera permission request to the picker, back through
 * onActivityResult, and into one compressed upload per photo whose returned URL is appended to
 * that row's bean. The positon field ties these steps to the row being edited, and the submit
 * button sends commentBeans.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.actlink.NaviRightListener;
import com.dorrivik.tsg.adapter.EvaluateAdapter;
import com.dorrivik.tsg.bean.ImageItem;
import com.dorrivik.tsg.bean.OrderCommentBean;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.ToastUtil;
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

public class OrderEvaluateFra extends TitleFragment implements View.OnClickListener,
        EvaluateAdapter.AddImageListener, NaviRightListener {

    @BindView(R.id.lv)
    ListView lv;
    Unbinder unbinder;

    private ResultBean order;
    private String orderId;
    /**
     * Index of the row whose photos are being picked or uploaded; set by onAdd and onRemove and
     * read when the pick result and each upload reply arrive, so a reply lands on whatever row was
     * set last.
     */
    private int positon;
    private EvaluateAdapter adapter;
    /**
     * Reused for every pick: cleared and refilled in onActivityResult, then handed to the adapter
     * for the current row.
     */
    private ArrayList<ImageItem> evaluateSelectPath = new ArrayList<>();     //照片全路径
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths shown as already chosen when the picker opens, so a new pick starts from the row's
     * current selection; replaced by the picker's result.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Indexed in step with order.getOrderItem(): entry i holds the review for item i, and the
     * adapter reports edits by the same index.
     */
    private List<OrderCommentBean> commentBeans;                    //发表评论集合

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_evaluat, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // Both arguments are read without checks; orderId is needed even when an order is passed,
        // since the detail fetch and the submit request both send it.
        orderId = getArguments().getString("orderId");
        order = (ResultBean) getArguments().getSerializable("order");
        commentBeans = new ArrayList<>();
        if (order == null || ListUtil.isEmpty(order.getOrderItem())) {
            grouponDetail();   //获取订单详情
        } else {
            setData();      //刷新ui
        }
    }

    private void setData() {
        // Each product gets a review that holds up if the user touches nothing, five stars and a
        // fixed default text, so submitting untouched still sends one entry per item.
        for (int i = 0; i < order.getOrderItem().size(); i++) {
            OrderCommentBean commentBean = new OrderCommentBean();
            commentBean.setProductId(order.getOrderItem().get(i).getProductId());
            commentBean.setCommentScore("5");             //默认五星
            commentBean.setContent("此用户没有评价");       //默认评论
            commentBeans.add(commentBean);
        }
        adapter = new EvaluateAdapter(getActivity(), order.getOrderItem(), OrderEvaluateFra.this);
        adapter.setOnEvaluateListener(new EvaluateAdapter.EvaluateListener() {
            @Override
            public void onEvaluate(int pos, String score, String comment) {

                // A null score or comment means that part was not changed, so each is applied only
                // when present; e.g. onEvaluate(1, "3", null) sets item 1 to three stars and keeps
                // its text.
                if (commentBeans != null) {
                    if (score != null) {                  //星评细节

                        commentBeans.get(pos).setCommentScore(score);
                    }
                    if (comment != null) {              //评论细节
                        commentBeans.get(pos).setContent(comment);
                    }
                }
            }
        });
        lv.setAdapter(adapter);
    }

    /**
     * Called when no usable order came in the arguments; the reply replaces order and builds the
     * list, while on error nothing is set and the list stays empty.
     */
    private void grouponDetail() {                //获取订单详情
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getOrderDetail");
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                order = bean;
                setData();        //刷新ui
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "评价界面";
    }

    @Override
    public int rightText() {
        return R.string.submit;
    }

    /**
     * The granted result comes back through MPermissions and the proxy, which opens the picker
     * only for this same request code.
     */
    private void checkPmsExternalStorage() {
        MPermissions.requestPermissions(this, 1003, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    @PermissionGrant(1003)
    public void pmsExternalStorageSuccess() {
        // Multi-select of up to three photos with a camera tile, preselecting mSelectPath; the
        // result is expected under REQUEST_IMAGE.
        MultiImageSelector selector = MultiImageSelector.create(getContext());
        selector.showCamera(true);
        selector.count(3);
        selector.multi();
        selector.origin(mSelectPath).start(getActivity(), REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result through the proxy, which calls
        // pmsExternalStorageSuccess on a grant of 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the item's photos as they are.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                // The picker returns the whole selection, preselected paths included, so the list
                // is rebuilt from scratch and a pick replaces the row's photos rather than adding
                // to them.
                evaluateSelectPath.clear();
                for (String p : mSelectPath) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setThumbnailPath(p);
                    sb.append(p).append("\n");
                    evaluateSelectPath.add(imageItem);
                }
            }
            adapter.setImageData(positon, evaluateSelectPath);
            // Old URLs are cleared before the uploads start, and each successful upload appends a
            // comma plus its URL, so after two uploads the field reads ",url1,url2".
            commentBeans.get(positon).setImages("");
            for (int i = 0; i < evaluateSelectPath.size(); i++) {
                uploadImage(evaluateSelectPath.get(i).getThumbnailPath());
            }
        }
    }


    /**
     * Compresses one photo with Luban and posts it under the form field "image"; if compression
     * throws, the file map stays empty and the post is still made.
     */
    private void uploadImage(String uri) {
        List<String> path = new ArrayList<>();
        List<File> list = new ArrayList<>();
        path.add(uri);
        //文件压缩
        try {
            List<File> files = Luban.with(getContext()).load(path).get();
            list.addAll(files);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Map<String, List<File>> files = new HashMap<>();
        if (!ListUtil.isEmpty(list)) {
            files.put("image", list);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, files, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // A reply without a URL leaves the row's images unchanged; the URL goes to the row
                // held in positon when the reply arrives.
                if (result.getUrl() != null) {
                    commentBeans.get(positon).setImages(commentBeans.get(positon).getImages() +
                            "," + result.getUrl());

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onAdd(int posit, ArrayList<String> selectPath) {
        // The row index and its current paths are stored first because the permission callback and
        // the picker result carry no row argument.
        positon = posit;
        mSelectPath = selectPath;
        // Runtime permission requests exist only from Android 6.0 (API 23); below that the
        // permissions are granted at install and the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkPmsExternalStorage();
        else {
            pmsExternalStorageSuccess();
        }
    }

    @Override
    public void onRemove(int posit, ArrayList<String> selectPath) {
        // The row's URLs are dropped and the photos it still shows uploaded again, as a new pick
        // does.
        positon = posit;
        mSelectPath = selectPath;
        commentBeans.get(positon).setImages("");
        for (int i = 0; i < mSelectPath.size(); i++) {
            uploadImage(mSelectPath.get(i));
        }
    }

    @Override
    public void onRightClicked(View v) {
        addOrderComment();
    }

    private void addOrderComment() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addOrderComment");
        map.put("uid", userId);
        map.put("orderId", orderId);
        // Sends the whole list as it stands when submit is tapped: one entry per product with
        // score, text and the comma-joined image URLs.
        map.put("comment", commentBeans);
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {

                ToastUtil.show(bean.getResultNote());
                // On success the screen closes and EVT_REFRESHORDER makes registered order lists
                // reload from page 1.
                act.finishSelf();
                eventCenter.sendType(EventCenter.EventType.EVT_REFRESHORDER);

            }

            @Override
            public void onError(Response response, int code, Exception me) {
            }
        });
    }

}
