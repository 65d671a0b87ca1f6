/*
 * Collects a contact name, phone and address for a free order and saves them to the server. The
 * order id comes in the arguments under "orderid", the key BuyMfSuccessFra sends. Tapping save
 * runs addAddress, which checks the three fields in order and posts them with the user id and
 * order id. When the server answers with success it closes the host activity.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
 * 添加收货地址
 */
public class AddMfAddressFra extends TitleFragment implements View.OnClickListener  {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_save)
    TextView tvSave;
    Unbinder unbinder;
    /**
     * Order the address belongs to; it is read once in initView and sent with every save.
     */
    private String orderid;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_address_add_mf, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }
    public void initView(){
        orderid =getArguments().getString("orderid");
        tvSave .setOnClickListener(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Checks name, then phone, then address; the first empty one shows its prompt and returns, so
     * no request is sent until all three are filled.
     */
    private void addAddress() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        if(StringUtil.isEmpty(name)){
            ToastUtil.show("请输入联系人");
            return;
        }
        if(StringUtil.isEmpty(phone)){
            ToastUtil.show("请输入联系电话");
            return;
        }
        if(StringUtil.isEmpty(address)){
            ToastUtil.show("请输入详细地址");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "saveFreeOrderAddress");
        // userId is sent as it stands, with no signed-in check here.
        map.put("uid", userId);
        map.put("orderid",orderid);
        map.put("username", name);
        map.put("phone", phone);
        map.put("address", address);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // Shows the server's result note, then closes the host activity.
                ToastUtil.show(result.getResultNote());
                act.finishSelf();
            }

            // A failure leaves the screen open with the entered text, so save can be tapped again.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only the save button is registered with this listener.
        switch (v.getId()) {
            case R.id.tv_save:
                addAddress();
                break;
        }
    }
    @Override
    public String getTitleName() {
        return "添加收货信息";
    }
}
