/*
 * Fetches shipment tracking records from Url.EXPRESS and shows them, in reversed order, in a list,
 * or shows a hint text instead. The company code and tracking number come from the fragment
 * arguments orderCode and orderNum. The request runs on an OkHttp background thread, and every
 * outcome is posted to mHandler as a message with what 1; the handler dismisses the loading dialog
 * and parses the JSON. Only a successful HTTP response carries a "result" string. Failures and
 * non-2xx responses post an empty message, so the handler finds no result and shows the hint.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hss01248.dialog.StyledDialog;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.WuLiuAdapter;
import com.dorrivik.tsg.bean.SendInfoBean;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 物流信息界面
 */

public class WuLiuInfoFra extends TitleFragment {

    private String ReqURL = Url.EXPRESS;

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    Dialog mDialog;
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "物流信息";
    }

    private String orderCode;
    private String orderNum;
    private WuLiuAdapter adapter;
    /**
     * Filled once, by the handler, from the parsed response.
     */
    private List<SendInfoBean.ResultBean.ListBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_wuliu, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Both values are passed unchanged to the request as the "com" and "no" form fields.
        orderCode = getArguments().getString("orderCode");
        orderNum = getArguments().getString("orderNum");
        list = new ArrayList<>();
        try {
            // The loading dialog is dismissed in the handler, which shows the hint when the
            // request fails or gets a non-2xx response.
            mDialog = StyledDialog.buildLoading().show();
            getOrderTracesByJson(orderCode, orderNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单轨迹信息
     *
     * @param expCode 快递公司编码
     * @param expNo   快递单号
     */
    public void getOrderTracesByJson(String expCode, String expNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("com", expCode);// 快递公司
        params.put("no", expNo);// 快递单号
        params.put("key", "YOUR_APP_KEY"); // 申请的appkey

        // Adding a body through post makes this a form-encoded POST to ReqURL.
        Request.Builder builder = new Request.Builder().url(ReqURL);
        FormBody.Builder formBody = new FormBody.Builder();
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            formBody.add(entry.getKey(), entry.getValue());
        }
        builder.post(formBody.build());
        Request request = builder.build();
        // A new client is built per call, with 10-second connect and read timeouts and no retry on
        // connection failure, so failures go straight to onFailure.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // This message carries no "result", which the handler treats as a failure.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body on this background thread and can only be read
                    // once. Parsing is left to the handler.
                    String result = response.body().string();
                    try {
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle data = new Bundle();
                        //请求成功
                        data.putString("result", result);
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. handleMessage runs on that thread and updates views there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // lv is null once unbind has run, meaning the view is gone and there is nothing to
            // update.
            if (lv == null) {
                return;
            }
            if (msg.what == 1) {
                mDialog.dismiss();
                Bundle data = msg.getData();
                String result = data.getString("result");
                // A null or empty result comes from a network failure or a non-2xx response.
                if (!StringUtil.isEmpty(result)) {
                    Gson gson = new Gson();
                    SendInfoBean info = gson.fromJson(result, SendInfoBean.class);
                    // Any error_code other than 0 shows the hint instead of the list.
                    if (info.getError_code() == 0) {
                        list.addAll(info.getResult().getList());

                        // Reverses the order the records arrived in, e.g. A, B, C become C, B, A.
                        Collections.reverse(list);
                        // The adapter is created only here, once there is data to show.
                        adapter = new WuLiuAdapter(getContext(), list);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        tvHint.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    } else {
                        tvHint.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls lv and tvHint. This is what the handler's lv check detects.
        unbinder.unbind();
    }

}
