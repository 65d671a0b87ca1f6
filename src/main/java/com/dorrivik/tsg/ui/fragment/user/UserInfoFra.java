/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday and phone.
 * Initial values come from the serialized "user" argument and from shared preferences. Each row
 * click opens a picker, dialog or another screen, and each confirmed change is posted to the
 * server as a "cmd" map with the uid. The avatar takes the longest path: permission check, image
 * selector, onActivityResult, Luban compression, file upload, then updateIcon with the returned
 * URL. Success callbacks that touch views first check them for null, because unbind nulls every
 * bound field when the view is destroyed.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ImageItem;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.DateUtil;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.CircleImageView;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.squareup.picasso.Picasso;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Response;

import top.zibin.luban.Luban;

public class UserInfoFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    /**
     * Read from the arguments in initView only; it seeds gender, phone and birthday.
     */
    private ResultBean user;
    private String nickName;
    /**
     * The images picked in the selector, wrapped as ImageItem; rebuilt in onActivityResult and
     * read by uploadImage.
     */
    private ArrayList<ImageItem> imagsPath = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @
            Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userinfo, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Passed to the selector's start and matched in onActivityResult to recognise its result.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Given to the selector as its origin list so the previous pick is preselected, then replaced
     * by the returned paths.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private String birthday;
    /**
     * Server-confirmed gender code, "0" or "1". A pick equal to it sends no request.
     */
    private String gender;
    /**
     * Code from the most recent choice in the gender sheet.
     */
    private String sex = "0";

    public void initView() {
        // Requires the fragment to be started with arguments; "user" itself may be absent, and
        // then only the preference-backed fields are filled.
        user = (ResultBean) getArguments().getSerializable("user");
        // Avatar and nickname come from preferences rather than user, so values saved there by
        // updateIcon and updateUserName show on the next visit.
        PicassoUtil.setImag(getContext(),SharePrefUtil.getString(getContext(), "userhead", ""),ivHead);
        etName.setText(SharePrefUtil.getString(getContext(), "username", ""));
        if (user != null) {
            gender = user.getGender();
            if(gender!=null){
                // Any code other than "0" or "1" leaves tvSex with its layout default text.
                switch (gender) {
                    case "0":
                        tvSex.setText("女");
                        break;
                    case "1":
                        tvSex.setText("男");
                        break;
                }
            }
            tvPhone.setText(user.getPhone());
            birthday = user.getBirthday();
            if(birthday!=null){
                tvBirthday.setText(birthday);
            }
        }
        llBirthday.setOnClickListener(this);
        llHead.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        llName.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads "phone" from preferences on every resume, replacing the value set from user in
        // initView, so returning from the phone screen shows whatever is stored then.
        tvPhone.setText(SharePrefUtil.getString(mContext, "phone", ""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_birthday:
                //时间选择器
                new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // 保存日期
                        birthday = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd");
                        // The request is sent only when the formatted date differs from the shown
                        // text; picking the date already shown, such as "2000-01-01", sends
                        // nothing, though birthday is still reassigned.
                        if (!birthday.equals(tvBirthday.getText().toString())) {
                            updateUserBirthday(birthday);
                        }
                    }
                }).setCancelColor(R.color.txt_lv1).setType(new boolean[]{true, true, true, false, false, false})
                        .build().show();
                break;
            case R.id.ll_head:
                // From API 23 the permissions must be granted at runtime; below that they are
                // granted at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPmsExternalStorage();
                } else {
                    pmsExternalStorageSuccess();
                }
                break;
            case R.id.ll_name:
                // The dialog is pre-filled with the current name. Confirming sends the entered
                // text without comparing it to that name.
                new CircleDialog.Builder(act).setTitle("输入昵称")
                        .setInputText(etName.getText().toString())
                        .setInputHint("输入昵称")
                        .setInputCounterColor(getResources().getColor(R.color.txt_lv4))
                        .autoInputShowKeyboard()
                        .setPositiveInput("确定", new OnInputClickListener() {
                            @Override
                            public void onClick(String text, View v) {
                                updateUserName(text);
                            }
                        }).show();
                break;
            case R.id.ll_phone:
                // Changes made there reach this screen through the "phone" preference read in
                // onResume.
                ActivitySwitcher.startFragment(act, ChangePhoneFra.class);
                break;
            case R.id.ll_sex:
                List<String> arrayList = new ArrayList<>();
                arrayList.add("女");
                arrayList.add("男");
                StyledDialog.buildBottomItemDialog(arrayList, "取消", new MyItemDialogListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // The sheet's position becomes the code: the first item gives "0" and the
                        // second gives "1", matching the labels initView shows for those codes.
                        sex = position + "";
                        if(!sex.equals(gender)){
                            updateUserGender(sex);
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                    }
                }).show();
                break;
        }
    }

    /**
     * Sends the uploaded image URL as the new icon. On success it stores the server-returned icon
     * under "userhead", which initView loads next time; it touches no view, so it has no null
     * check.
     */
    private void updateIcon(final String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "updateIcon");
        params.put("uid", userId);
        params.put("icon", path);
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.getResultNote());
                SharePrefUtil.saveString(mContext, "userhead", resultBean.getUserIcon());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Collects the thumbnail paths, compresses them with Luban's blocking get, and posts them as
     * the "image" part. If compression throws, the list stays empty, the part is left out, and the
     * request is still sent. A response carrying a URL chains into updateIcon.
     */
    private void uploadImage() {
        List<String> imagePaths = new ArrayList<>();
        List<File> imageFiles = new ArrayList<>();
        for (int i = 0; i < imagsPath.size(); i++) {
            imagePaths.add(imagsPath.get(i).getThumbnailPath());
        }
        try {
            imageFiles.addAll(Luban.with(getContext()).load(imagePaths).get());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Map<String, List<File>> params = new HashMap<>();
        if (!ListUtil.isEmpty(imageFiles)) {
            params.put("image", imageFiles);
        }
        mOkHttpHelper.post_file(mContext, Url.THE_SERVER_UPLOADIMAGE, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.getUrl() != null) {
                    updateIcon(resultBean.getUrl());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void updateUserName(final String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "updateUserName");
        params.put("uid", userId);
        params.put("userName", userName);
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response may arrive after onDestroyView, when unbind has nulled the view
                // fields.
                if (etName == null) {
                    return;
                }
                ToastUtil.show(resultBean.getResultNote());
                // Saved under "username", the key initView reads the name from.
                SharePrefUtil.saveString(getContext(), "username", userName);
                etName.setText(userName);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void updateUserGender(final String gender) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "updateUserGender");
        params.put("uid", userId);
        params.put("gender", gender);
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (tvSex == null) {
                    return;
                }
                ToastUtil.show(resultBean.getResultNote());
                // The field changes only after the server accepts the change, so the next
                // comparison in the gender sheet uses the confirmed value.
                UserInfoFra.this.gender = gender;
                switch (gender) {
                    case "0":
                        tvSex.setText("女");
                        break;
                    case "1":
                        tvSex.setText("男");
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void updateUserBirthday(final String birthday) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "updateUserBirthday");
        params.put("uid", userId);
        params.put("birthday", birthday);
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (tvBirthday == null) {
                    return;
                }
                ToastUtil.show(resultBean.getResultNote());
                // Only the view changes here; the birthday field was already set when the date was
                // picked.
                tvBirthday.setText(birthday);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * All three permissions are requested under code 1003. The result returns through
     * onRequestPermissionsResult to MPermissions and then to the proxy's grant for that code.
     */
    private void checkPmsExternalStorage() {
        MPermissions.requestPermissions(UserInfoFra.this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsExternalStorageSuccess() {
        // Single-image mode with a camera entry; the result comes back to onActivityResult under
        // REQUEST_IMAGE.
        MultiImageSelector.create(mContext).showCamera(true).single().origin(mSelectPath).start(getActivity(),
                REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to MPermissions so that a grant reaches pmsExternalStorageSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回图片地址
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // Get the result list of select image paths
            mSelectPath = data.getStringArrayListExtra("select_result");
            // The first picked file is shown as a preview at once, before the upload finishes.
            Picasso.with(mContext).load(new File(mSelectPath.get(0))).into(ivHead);
            StringBuilder sb = new StringBuilder();
            // Clears the previous pick so that only the current selection is uploaded.
            imagsPath.clear();
            for (String p : mSelectPath) {
                ImageItem item = new ImageItem();
                item.setThumbnailPath(p);
                sb.append(p);
                sb.append("\n");
                imagsPath.add(item);
            }
            // Starts the upload-then-updateIcon chain for the new selection.
            uploadImage();
        }
    }

    @Override
    public String getTitleName() {
        return "个人信息";
    }
}
