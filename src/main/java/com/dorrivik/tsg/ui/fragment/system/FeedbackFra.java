/*
 * Collects feedback text plus up to three pictures and sends them to the server. Pictures are
 * chosen with MultiImageSelector, and onActivityResult rebuilds the grid from the selection and
 * starts one upload for each picture not uploaded before. Each upload compresses the file with
 * Luban and, on success, stores the returned URL in imgUrls under the local path. addFeedback then
 * sends the trimmed text with the URLs of the selected pictures whose uploads have finished.
 */
package com.dorrivik.tsg.ui.fragment.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.GridImgAdapter;
import com.dorrivik.tsg.bean.ImageItem;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.FeedBackGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 用户反馈：文字加最多三张图片
 */
public class FeedbackFra extends TitleFragment {

    /**
     * Request code that onActivityResult checks to recognise the selector's result.
     */
    private static final int REQUEST_IMAGE = 0x2;

    EditText etContent;
    FeedBackGridView gvImgs;

    private GridImgAdapter imgAdapter;
    /**
     * Grid items, in the same order and length as mSelectPath: deletion removes the same index
     * from both, and onActivityResult rebuilds this list from the paths.
     */
    private ArrayList<ImageItem> imgSelectPath = new ArrayList<>();
    /**
     * Local paths of the current selection; also handed to the selector as its starting choice.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * 已上传图片的地址，按本地路径存放
     */
    private Map<String, String> imgUrls = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_feedback, container, false);
        etContent = (EditText) rootView.findViewById(R.id.et_content);
        gvImgs = (FeedBackGridView) rootView.findViewById(R.id.gv_imgs);
        initView();
        return rootView;
    }

    private void initView() {
        imgAdapter = new GridImgAdapter(getActivity(), imgSelectPath, -1);
        gvImgs.setAdapter(imgAdapter);
        // Matches count(3) given to the selector, so the grid never holds more than the selector
        // can return.
        imgAdapter.setMaxSize(3);

        imgAdapter.setAddImageListencer(new GridImgAdapter.AddImageListencer() {
            @Override
            public void addImageClicked(GridImgAdapter adapter) {
                MultiImageSelector.create(mContext)
                        .showCamera(true)
                        .count(3)
                        .multi()
                        .origin(mSelectPath)
                        .start(getActivity(), REQUEST_IMAGE);
            }
        });

        imgAdapter.setDelImageListencer(new GridImgAdapter.DelImageListencer() {
            @Override
            public void delImageAtPostion(int position, GridImgAdapter adapter) {
                // The same index is removed from both lists to keep them aligned.
                mSelectPath.remove(position);
                imgSelectPath.remove(position);
                imgAdapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFeedback();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // The returned list replaces the whole selection, pictures kept from before included.
            mSelectPath = data.getStringArrayListExtra("select_result");
            imgSelectPath.clear();
            for (String p : mSelectPath) {
                ImageItem img = new ImageItem();
                img.setThumbnailPath(p);
                imgSelectPath.add(img);
                // Already-uploaded paths are skipped; map entries for pictures removed since then
                // stay, but addFeedback reads only paths still in mSelectPath.
                if (!imgUrls.containsKey(p)) {
                    uploadImage(p);
                }
            }
            imgAdapter.notifyDataSetChanged();
        }
    }

    private void uploadImage(final String path) {
        List<String> paths = new ArrayList<>();
        List<File> files = new ArrayList<>();
        paths.add(path);
        try {
            // Compression finishes inside this call before the upload starts; if it throws, files
            // stays empty and no "image" entry is added to the request.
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
                // With no URL the path stays unmapped, so addFeedback leaves the picture out and a
                // later selection uploads it again.
                if (bean.getUrl() != null) {
                    imgUrls.put(path, bean.getUrl());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 提交反馈，只带上已上传完成的图片
     */
    private void addFeedback() {
        String content = etContent.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("请输入反馈内容");
            return;
        }

        List<String> images = new ArrayList<>();
        for (String p : mSelectPath) {
            // A picture still uploading, or whose upload failed, has no URL yet and is left out
            // without notice.
            if (imgUrls.get(p) != null) {
                images.add(imgUrls.get(p));
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addFeedback");
        map.put("uid", userId);
        map.put("content", content);
        // The "images" key is sent only when at least one URL is ready.
        if (!ListUtil.isEmpty(images)) {
            map.put("images", images);
        }
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show("提交成功，感谢您的反馈");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "用户反馈";
    }
}
