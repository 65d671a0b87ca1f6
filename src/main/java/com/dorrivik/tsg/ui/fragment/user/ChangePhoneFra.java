/*
 * Sends a new phone number to the server. On success it shows the server's note, stores the number
 * in the shared preferences under "phone", and closes its host activity.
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
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 更换手机号
 */
public class ChangePhoneFra extends TitleFragment implements View.OnClickListener {

    private EditText etPhone;
    private Button btnSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_phone, container, false);
        initView();
        return rootView;
    }

    /**
     * Only the submit button is wired, so onClick handles only that one id.
     */
    private void initView() {
        etPhone = (EditText) rootView.findViewById(R.id.et_phone);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                updatePhone();
                break;
        }
    }

    private void updatePhone() {
        // Declared final so the anonymous callback below can read it when the response arrives.
        final String phone = etPhone.getText().toString();
        // Only an empty field is rejected here, and no format check is made before sending.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("请输入新手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "updatePhone");
        params.put("uid", userId);
        params.put("phone", phone);
        // The number is saved locally only inside onSuccess, so a failed request leaves the stored
        // "phone" value unchanged.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.getResultNote());
                // 个人信息页返回时读取
                SharePrefUtil.saveString(mContext, "phone", phone);
                // Finishes after the save, so the number is already stored when the previous page
                // resumes.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "更换手机号";
    }
}
