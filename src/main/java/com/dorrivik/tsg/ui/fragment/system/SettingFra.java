/*
 * Settings screen whose rows lead to password change, an app update download, cache clearing, an
 * about page and logout, all handled by one click handler. While building the view it asks the
 * server for the latest version number. If that number is higher than the installed version code,
 * the download URL is kept in updateAddress and updateView is shown. Tapping update then requests
 * storage permission with code 1003, and MPermissions routes the result to the granted or denied
 * handler; the granted one enqueues the download. Logout opens the login screen, clears the saved
 * uid, sends a logout event and finishes the host activity.
 */
package com.dorrivik.tsg.ui.fragment.system;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.WebFra;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.ui.fragment.user.ChangePassWordFra;
import com.dorrivik.tsg.utils.AppUtils;
import com.dorrivik.tsg.utils.DataCleanManager;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置
 */

public class SettingFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tv_changePassword)
    TextView tvChangePassword;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_clearCache)
    TextView tvClearCache;
    @BindView(R.id.tv_aboutUs)
    TextView tvAboutUs;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.updateView)
    View updateView;
    /**
     * Null until getVersion finds a newer version; onClick treats null as already up to date, and
     * the grant handler parses this value into the download URI.
     */
    private String updateAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        tvChangePassword.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);

        // The update row only starts a download once this request's reply has set updateAddress.
        getVersion();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // One Bundle serves every case, but only about-us and logout fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_changePassword:
                ActivitySwitcher.startFragment(act, ChangePassWordFra.class);
                break;

            case R.id.tv_update:

                // Asks for storage permission; the grant handler downloads the new version.
                if (updateAddress != null) {
                    checkPmsExternalStorage();
                } else {
                    ToastUtil.show("当前已是最新版本");
                }

                break;

            case R.id.tv_clearCache:
                DataCleanManager.clearAllCache(getActivity());
                ToastUtil.show("清除缓存成功");
                break;

            case R.id.tv_aboutUs:
                bundle.putString("title", "关于我们");
                bundle.putString("url", Url.GYWM);
                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
                break;

            case R.id.btn_logout:
                // The login screen receives the logout tag through this bundle.
                bundle.putString("tag", "logout");
                ActivitySwitcher.startFragment(act, LoginFra.class, bundle);
                // Saving null under uid clears the stored user id; the logout event is sent before
                // the host activity finishes.
                SharePrefUtil.saveString(mContext, "uid", null);
                eventCenter.sendType(EventCenter.EventType.EVT_LOGOUT);
                act.finishSelf();
                break;
        }

    }

    /**
     * 获取最新版本信息
     */
    private void getVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "updateVersion");

        // The bare BaseCallback has empty failure and error handlers, so a failed version check is
        // silent and leaves the update row hidden.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Stops here if the reply arrives after the views were unbound.
                if (updateView == null) {
                    return;
                }
                // Example: with installed version code 5 and a reply number of "6", 5 < 6, so the
                // URL is stored and the row shown; a reply of 5 or lower changes nothing.
                if (AppUtils.getVersionCode(getContext()) < Integer.parseInt(resultBean.getNumber())) {
                    updateAddress = resultBean.getUrl();
                    updateView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    private void checkPmsExternalStorage() {
        // The request code 1003 must match the @PermissionGrant and @PermissionDenied values
        // below, because MPermissions uses it to find the handlers.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(1003)
    public void pmsExternalStorageSuccess() {
        Uri uri = Uri.parse(updateAddress);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file is saved in the public Downloads directory, named after the last path segment
        // of the URL.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    @PermissionDenied(1003)
    public void pmsExternalStorageError() {
        ToastUtil.show("权限被拒绝，无法使用改功能！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to MPermissions is what invokes the annotated grant or denied
        // handler; without this call neither runs.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleName() {
        return "设置";
    }
}
