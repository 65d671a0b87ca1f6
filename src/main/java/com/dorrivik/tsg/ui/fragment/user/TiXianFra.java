/*
 * Collects a withdrawal request: an amount, an account and a real name. Tapping btn_pay runs
 * userCash, which validates the inputs in order and posts a userCash request. On success it
 * broadcasts EVT_CASH, opens TixianSuccessFra and finishes the host activity. The views are bound
 * in onCreateView and released in onDestroyView through the stored Unbinder.
 */
package com.dorrivik.tsg.ui.fragment.user;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 提现.
 */
public class TiXianFra extends TitleFragment {
    @BindView(R.id.et_alipay)
    EditText etAlipay;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.et_realName)
    EditText etRealName;

    /**
     * Stored so onDestroyView can clear the bindings and the pay button listener.
     */
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "提现";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_tixian, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Checks run in a fixed order: amount, account, name, then numeric value; the first failure
     * shows a toast and stops. "0" and "-5" parse but fail the positive check, and "abc" throws
     * during parsing and lands in the catch.
     */
    @OnClick(R.id.btn_pay)
    void userCash() {
        String amount = etAmount.getText().toString();
        String realName = etRealName.getText().toString();
        String alipayCount = etAlipay.getText().toString();
        if (StringUtil.isEmpty(amount)) {
            ToastUtil.show("请输入提现金额");
            return;
        }
        if (StringUtil.isEmpty(alipayCount)) {
            ToastUtil.show("请输入支付宝账号");
            return;
        }
        if (StringUtil.isEmpty(realName)) {
            ToastUtil.show("请输入真实姓名");
            return;
        }
        try {
            // Only the sign is checked here; no upper limit or decimal-place rule is applied.
            if (Double.parseDouble(amount) <= 0) {
                ToastUtil.show("提现金额不能小于0");
                return;
            }
        } catch (Exception e) {
            ToastUtil.show("提现金额不正确！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "userCash");
        params.put("uid", userId);
        // The amount is sent as the entered text, not the parsed double, so "10.50" goes out as
        // "10.50".
        params.put("amount", amount);
        params.put("realName", realName);
        params.put("account", alipayCount);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The event is sent before switching screens, so listeners learn of the withdrawal
                // before this activity finishes.
                eventCenter.sendType(EventCenter.EventType.EVT_CASH);
                ActivitySwitcher.startFragment(act, TixianSuccessFra.class);
                // Finishing the host activity keeps the form out of the back stack once the
                // success screen is shown.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {

    }
}
