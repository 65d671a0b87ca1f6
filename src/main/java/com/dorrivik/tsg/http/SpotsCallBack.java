/*
 * Callback base that shows a progress dialog while a request runs and hides it on any reply or
 * failure. Failures and server notes are reported as toasts, while subclasses still supply
 * onSuccess and onError.
 */
package com.dorrivik.tsg.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求期间显示加载框的回调
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private ProgressDialog mDialog;

    public SpotsCallBack(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("加载中...");
    }

    @Override
    public void onBeforeRequest(Request request) {
        // Called on the caller's thread just before the request is queued.
        mDialog.show();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        mDialog.dismiss();
        ToastUtil.show("网络连接失败");
    }

    @Override
    public void onResponse(Response response) {
        // OkHttpHelper calls this before onSuccess or onError, so the dialog is already gone when
        // they run.
        mDialog.dismiss();
    }

    @Override
    public void onRefused(Response response, String resultNote) {
        if (!StringUtil.isEmpty(resultNote)) {
            ToastUtil.show(resultNote);
        }
    }
}
