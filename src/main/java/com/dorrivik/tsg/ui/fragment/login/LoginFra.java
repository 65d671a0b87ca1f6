/*
 * Signs the user in with phone and password. A click validates the two fields and posts cmd login.
 * On success it stores the returned uid, name, avatar and phone in shared preferences, shows the
 * server's note, sends a login event, restarts MainActivity when opened with tag logout, and
 * closes the host activity.
 */
package com.dorrivik.tsg.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.activity.MainActivity;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 登录
 */
public class LoginFra extends TitleFragment implements View.OnClickListener {

    private EditText etPhone;
    private EditText etPassword;
    private Button btnLogin;

    /**
     * Read once in initView from the fragment arguments, so arguments must be set when this
     * fragment is created.
     */
    private String tag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        // 退出登录后打开时为 "logout"，此时主界面已关闭
        tag = getArguments().getString("tag");
        etPhone = (EditText) rootView.findViewById(R.id.et_phone);
        etPassword = (EditText) rootView.findViewById(R.id.et_password);
        btnLogin = (Button) rootView.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        // Fields are checked in order; only the first empty one is reported and no request is
        // sent.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "login");
        params.put("phone", phone);
        params.put("password", password);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Other screens read these keys back; for example CachableFrg loads uid into
                // userId in onCreate.
                SharePrefUtil.saveString(mContext, "uid", resultBean.getUid());
                SharePrefUtil.saveString(mContext, "username", resultBean.getUserName());
                SharePrefUtil.saveString(mContext, "userhead", resultBean.getUserIcon());
                SharePrefUtil.saveString(mContext, "phone", resultBean.getPhone());
                ToastUtil.show(resultBean.getResultNote());
                // Tells everything subscribed to the event centre that a user is now logged in.
                eventCenter.sendType(EventCenter.EventType.EVT_LOGIN);
                if ("logout".equals(tag)) {
                    ActivitySwitcher.start(act, MainActivity.class);
                }
                // The host activity is closed in every success case, after the optional start of
                // MainActivity.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "登录";
    }
}
