/*
 * Shows the member's VIP tier and expiry date, plus a grid of the tier's privileges. On view
 * creation it fills the tier and expiry labels from the "user" ResultBean in the fragment
 * arguments. It then gives the grid adapter an empty list and posts a "vipInfo" request whose
 * reply fills that same list. While the view exists it listens for payment-success events; each
 * one posts a "userInfo" request for the current userId and redraws the labels from the reply. The
 * buy label opens ChooseVipFra.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.QuanYiAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 会员中心
 */
public class VipFra extends TitleFragment implements EventCenter.EventListener {

    /**
     * Set by ButterKnife.bind in onCreateView; unbind in onDestroyView nulls the four bound views
     * below.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.gv_permission)
    MyGridView gvPermission;
    @BindView(R.id.tv_goBuy)
    TextView tvGoBuy;

    /**
     * Member record from the "user" argument, read once in initView; later userInfo replies write
     * straight to the views and leave this unchanged.
     */
    private ResultBean user;
    /**
     * Handed to quanYiAdapter at creation and filled in place by the vipInfo reply, after which
     * the adapter is told to redraw.
     */
    private List<ResultBean.PermissionBean> permissionBeans;
    private QuanYiAdapter quanYiAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_vip, container, false);
        // Binding has to happen before initView, which dereferences every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Paired with the unregister in onDestroyView, so payment events are only handled while
        // the views exist.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);

        // getArguments() is dereferenced without a check, so the fragment needs arguments; a
        // missing "user" entry only skips the label setup.
        user = (ResultBean) getArguments().getSerializable("user");
        if (user != null) {
            // The label reads "Expiry time: " followed by the raw expiry value.
            tvTime.setText("到期时间：" + user.getExpiry());
            if (user.getVipType() != null) {
                // Codes "1" to "4" map to monthly, quarterly, half-year and yearly VIP, so "3"
                // shows the half-year text; any other code or a null one leaves tvType as the
                // layout set it.
                switch (user.getVipType()) {
                    case "1":
                        tvType.setText("月度VIP会员");
                        break;
                    case "2":
                        tvType.setText("季度VIP会员");
                        break;
                    case "3":
                        tvType.setText("半年度VIP会员");
                        break;
                    case "4":
                        tvType.setText("年度VIP会员");
                        break;
                }
            }
        }

        // A new list per view creation, so the single addAll in the vipInfo reply cannot pile up
        // duplicates across recreated views.
        permissionBeans = new ArrayList<>();
        quanYiAdapter = new QuanYiAdapter(act, permissionBeans);
        gvPermission.setAdapter(quanYiAdapter);

        tvGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySwitcher.startFragment(act, ChooseVipFra.class);
            }
        });

        // Issued last, once the adapter is attached, so the reply always has a list and adapter to
        // fill.
        getVipInfo();
    }

    /**
     * Posts {"cmd":"vipInfo"} with no uid and appends the returned privileges to the grid; errors
     * do nothing, leaving the grid empty.
     */
    private void getVipInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "vipInfo");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                permissionBeans.addAll(bean.getPermission());
                quanYiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Called after a payment succeeds; posts cmd "userInfo" with the current userId so the labels
     * pick up the new tier and expiry.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userInfo");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (tvTime == null) {
                    return;
                }
                tvTime.setText("到期时间：" + bean.getExpiry());
                if (bean.getVipType() != null) {
                    // Same code-to-text mapping as initView; an unknown code keeps whatever tier
                    // text was shown before.
                    switch (bean.getVipType()) {
                        case "1":
                            tvType.setText("月度VIP会员");
                            break;
                        case "2":
                            tvType.setText("季度VIP会员");
                            break;
                        case "3":
                            tvType.setText("半年度VIP会员");
                            break;
                        case "4":
                            tvType.setText("年度VIP会员");
                            break;
                    }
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
        // Views are released before the listener is removed; a user info reply that arrives
        // after this returns before touching them.
        unbinder.unbind();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Only EVT_PAYSUCCESS is registered, so other event types just fall through the switch.
        switch (event.type) {
            case EVT_PAYSUCCESS:
                getUserInfo();
                break;
        }
    }

    @Override
    public String getTitleName() {
        // "Member center".
        return "会员中心";
    }
}
