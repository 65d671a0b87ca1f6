/*
 * Shows the coupons a shop offers and lets a logged-in user claim one. The whole list comes from
 * one getShopCouponList call, made on open and on each pull-to-refresh, and load-more stays off.
 * Tapping a coupon either opens the login screen or calls receiveCoupon, which on success shows a
 * toast and posts EVT_GETTICKET through eventCenter. The coupon list is not reloaded after a
 * claim.
 */
package com.dorrivik.tsg.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.ShopTicketsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 店铺优惠券，领取后存入用户的优惠券
 */
public class ShopTicketFra extends TitleFragment {
    XRecyclerView mRecyclerView;
    ShopTicketsAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Taken from the "id" argument and sent with every list request.
     */
    private String shopId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_nomargin, container, false);
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.mRecyclerView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "领取优惠券";
    }

    private void initView() {
        shopId = getArguments().getString("id");
        listBeans = new ArrayList<>();
        adapter = new ShopTicketsAdapter(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // The list has no paging, so load-more stays off and onLoadMore is left empty.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getShopCouponList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopTicketsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Without a user id the tap opens the login screen and no claim request is sent.
                if (userId == null) {
                    ActivitySwitcher.startFragment(act, LoginFra.class);
                    return;
                }
                // The coupon's id from getCoupondId is sent to the server as couponId.
                receiveCoupon(listBeans.get(position).getCoupondId());
            }
        });
        getShopCouponList();
    }

    /**
     * 店铺可领取的优惠券
     */
    private void getShopCouponList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getShopCouponList");
        map.put("shopId", shopId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mRecyclerView.refreshComplete();
                // Cleared on every success, so a refresh replaces the list instead of adding to
                // it.
                listBeans.clear();
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    listBeans.addAll(resultBean.getDataList());
                } else {
                    // A null or empty list leaves the screen empty and shows this toast instead.
                    ToastUtil.show("该店铺暂无优惠券");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A network failure must also stop the pull-to-refresh indicator, or it keeps
                // spinning.
                mRecyclerView.refreshComplete();
            }
        });
    }

    /**
     * 领取优惠券
     */
    private void receiveCoupon(String couponId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "receiveCoupon");
        map.put("uid", userId);
        map.put("couponId", couponId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("领取成功");
                // Tells EVT_GETTICKET listeners that a coupon was claimed; this screen changes
                // nothing itself.
                eventCenter.sendType(EventCenter.EventType.EVT_GETTICKET);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
