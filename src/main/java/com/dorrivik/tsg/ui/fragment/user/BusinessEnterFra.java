/*
 * Collects a merchant application, posts it to the server and then opens PayFra to pay for the
 * order the server returns. Tapping one of the two option rows sets the `type` value sent with the
 * request and swaps the two check icons. The fragment listens for EVT_ENTERPAY from the point its
 * view is created until the view is destroyed, and closes its host activity when that event
 * arrives.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrivik.tsg.AppConsts;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.buy.PayFra;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 商家入驻申请，提交后支付保证金
 */
public class BusinessEnterFra extends TitleFragment implements View.OnClickListener {

    private LinearLayout llPifa;
    private ImageView ivPifa;
    private LinearLayout llLingshou;
    private ImageView ivLingshou;
    private EditText etShopName;
    private EditText etContact;
    private EditText etPhone;
    private EditText etAddress;
    private Button btnSubmit;

    //入驻类型：批发或零售
    private String type = AppConsts.URLPFRZXX;

    /**
     * Inflates the form, subscribes to EVT_ENTERPAY and wires the click handlers. The subscription
     * is removed in onDestroyView, so the two calls must stay paired.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_business_enter, container, false);
        // 保证金支付成功后关闭本页
        eventCenter.registEvent(this, EventCenter.EventType.EVT_ENTERPAY);
        // initView reads `rootView`, so it must run after the inflate above.
        initView();
        return rootView;
    }

    private void initView() {
        llPifa = (LinearLayout) rootView.findViewById(R.id.ll_pifa);
        ivPifa = (ImageView) rootView.findViewById(R.id.iv_pifa);
        llLingshou = (LinearLayout) rootView.findViewById(R.id.ll_lingshou);
        ivLingshou = (ImageView) rootView.findViewById(R.id.iv_lingshou);
        etShopName = (EditText) rootView.findViewById(R.id.et_shopName);
        etContact = (EditText) rootView.findViewById(R.id.et_contact);
        etPhone = (EditText) rootView.findViewById(R.id.et_phone);
        etAddress = (EditText) rootView.findViewById(R.id.et_address);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        llPifa.setOnClickListener(this);
        llLingshou.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two option rows and the submit button share this single listener and are told apart
        // by view id.
        switch (v.getId()) {
            case R.id.ll_pifa:
                // Picks the first option and marks only its icon as selected, so exactly one of
                // the two icons shows as chosen.
                type = AppConsts.URLPFRZXX;
                ivPifa.setImageResource(R.mipmap.ic_xuanze);
                ivLingshou.setImageResource(R.mipmap.ic_weixuan);
                break;
            case R.id.ll_lingshou:
                // Picks the second option and reverses the two icons.
                type = AppConsts.URLLSRZXX;
                ivPifa.setImageResource(R.mipmap.ic_weixuan);
                ivLingshou.setImageResource(R.mipmap.ic_xuanze);
                break;
            case R.id.btn_submit:
                applyShop();
                break;
        }
    }

    /**
     * Checks the four fields in a fixed order. The first empty one shows its own toast and stops
     * the request. Only null or zero length counts as empty, so a field holding just spaces is
     * accepted.
     */
    private void applyShop() {
        String shopName = etShopName.getText().toString();
        String contact = etContact.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        if (StringUtil.isEmpty(shopName)) {
            ToastUtil.show("请输入店铺名称");
            return;
        }
        if (StringUtil.isEmpty(contact)) {
            ToastUtil.show("请输入联系人");
            return;
        }
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("请输入联系电话");
            return;
        }
        if (StringUtil.isEmpty(address)) {
            ToastUtil.show("请输入店铺地址");
            return;
        }
        // Builds the JSON body. `cmd` names the server action, and `uid` is the inherited user id.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "applyShop");
        params.put("uid", userId);
        // Sends whichever option was tapped last. If neither row was tapped, the field's starting
        // value is sent.
        params.put("type", type);
        params.put("shopName", shopName);
        params.put("contact", contact);
        params.put("phone", phone);
        params.put("address", address);
        // Every request goes to the same server URL, and the `cmd` entry picks the action.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // 跳转支付入驻保证金
                Bundle bundle = new Bundle();
                // The server's order id and amount are passed to PayFra unchanged, together with
                // the fixed tag "sqrz".
                bundle.putString("orderId", resultBean.getOrderId());
                bundle.putString("amount", resultBean.getAmount());
                bundle.putString("tag", "sqrz");
                // This fragment stays open behind the payment screen. It closes only when
                // EVT_ENTERPAY arrives in onEvent.
                ActivitySwitcher.startFragment(act, PayFra.class, bundle);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscription made in onCreateView, so the event is no longer delivered to a
        // fragment whose view is gone.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_ENTERPAY);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch (event.type) {
            case EVT_ENTERPAY:
                // The host activity finishes, which closes this page together with it.
                act.finishSelf();
                break;
        }
    }

    @Override
    public String getTitleName() {
        // Title text shown by TitleFragment.
        return "商家入驻";
    }
}
