/*
 * Changes the user's password. The fragment checks the three fields locally, posts the old and new
 * passwords to the server, and on success shows the server's message and closes its host activity.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 修改密码
 */
public class ChangePassWordFra extends TitleFragment implements View.OnClickListener {

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etRePassword;
    private Button btnSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_password, container, false);
        initView();
        return rootView;
    }

    /**
     * Only the submit button gets a click listener, so onClick handles only that one id.
     */
    private void initView() {
        etOldPassword = (EditText) rootView.findViewById(R.id.et_oldPassword);
        etNewPassword = (EditText) rootView.findViewById(R.id.et_newPassword);
        etRePassword = (EditText) rootView.findViewById(R.id.et_rePassword);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                updatePassword();
                break;
        }
    }

    /**
     * Checks the fields in order: old password, new password, repeat. The first empty one shows
     * its toast and returns. Only null or zero length counts as empty.
     */
    private void updatePassword() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String rePassword = etRePassword.getText().toString();
        if (StringUtil.isEmpty(oldPassword)) {
            ToastUtil.show("请输入原密码");
            return;
        }
        if (StringUtil.isEmpty(newPassword)) {
            ToastUtil.show("请输入新密码");
            return;
        }
        if (StringUtil.isEmpty(rePassword)) {
            ToastUtil.show("请再次输入新密码");
            return;
        }
        // The comparison runs only after all three fields are non-empty. It is exact and
        // case-sensitive, so "Abc" and "abc" count as different.
        if (!newPassword.equals(rePassword)) {
            ToastUtil.show("两次输入的密码不一致");
            return;
        }
        // The repeated password is only checked here and is never sent. The body carries just
        // `cmd`, `uid` and the two passwords.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "updatePassword");
        params.put("uid", userId);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Shows whatever note the server returns, then closes the host activity.
                ToastUtil.show(resultBean.getResultNote());
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "修改密码";
    }
}
