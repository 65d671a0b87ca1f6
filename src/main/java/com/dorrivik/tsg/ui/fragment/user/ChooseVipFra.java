/*
 * Lists VIP cards and their benefits, lets the user pick one, and buys it. On view creation it
 * registers for EVT_PAYSUCCESS and loads both lists with a vipInfo request. Tapping a card records
 * vipId and price and shows the price. The buy button sends buyVip and, given an order id, opens
 * PayFra with the order, price and the "vip" tag. When the pay-success event arrives the host
 * activity is closed, and the listener is removed in onDestroyView.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.QuanYiAdapter;
import com.dorrivik.tsg.adapter.VipCardAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.buy.PayFra;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 用户     权益和VIP卡
 */
public class ChooseVipFra extends TitleFragment implements EventCenter.EventListener {


    @BindView(R.id.gv_card)
    MyGridView gvCard;
    @BindView(R.id.gv_permission)
    MyGridView gvPermission;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_goBuy)
    TextView tvGoBuy;
    Unbinder unbinder;

    /**
     * Filled by getVipInfo and read by position in the card click listener, so a tapped position
     * indexes the same list passed to vipCardAdapter.
     */
    private List<ResultBean.VipBean> vipBeans;
    private List<ResultBean.PermissionBean> permissionBeans;
    private VipCardAdapter vipCardAdapter;
    private QuanYiAdapter quanYiAdapter;
    /**
     * Both stay null until a card is tapped. buyVip refuses to run while vipId is null.
     */
    private String vipId;
    private String price;

    @Override
    public String getTitleName() {
        return "会员中心";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_choose_vip, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registered here and removed in onDestroyView, so the listener is tied to the view's
        // lifetime.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);
        vipBeans = new ArrayList<>();
        permissionBeans = new ArrayList<>();
        vipCardAdapter = new VipCardAdapter(act, vipBeans);
        quanYiAdapter = new QuanYiAdapter(act, permissionBeans);
        gvCard.setAdapter(vipCardAdapter);
        gvPermission.setAdapter(quanYiAdapter);
        gvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen card's price is shown with a "¥" prefix, so a price of "99" reads
                // "¥99".
                vipCardAdapter.setChoose(position);
                tvPrice.setText("¥" + vipBeans.get(position).getVipPrice());
                vipId = vipBeans.get(position).getVipId();
                price = vipBeans.get(position).getVipPrice();
            }
        });

        getVipInfo();
    }

    private void getVipInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "vipInfo");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Each list is added to only when the reply has items. Both adapters are notified
                // either way.
                if (!ListUtil.isEmpty(bean.getVipList())) {
                    vipBeans.addAll(bean.getVipList());
                }
                if (!ListUtil.isEmpty(bean.getPermission())) {
                    permissionBeans.addAll(bean.getPermission());
                }
                quanYiAdapter.notifyDataSetChanged();
                vipCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @OnClick(R.id.tv_goBuy)
    void buyVip() {
        // A null vipId means no card was chosen, and no request is sent.
        if (vipId == null) {
            ToastUtil.show("请选择要购买的会员卡");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "buyVip");
        params.put("uid", userId);
        params.put("vipId", vipId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // PayFra opens only when both the order id and the chosen price are non-empty;
                // otherwise the reply is ignored. The price string goes unchanged under "amount".
                if (!StringUtil.isEmpty(bean.getOrderId()) && !StringUtil.isEmpty(price)) {
                    Bundle b = new Bundle();
                    b.putString("orderId", bean.getOrderId());
                    b.putString("amount", price);
                    b.putString("tag", "vip");
                    ActivitySwitcher.startFragment(act, PayFra.class, b);
                }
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
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Only EVT_PAYSUCCESS is handled, and it closes the activity hosting this page.
        switch (event.type) {
            case EVT_PAYSUCCESS:
                act.finishSelf();
                break;
        }
    }
}
