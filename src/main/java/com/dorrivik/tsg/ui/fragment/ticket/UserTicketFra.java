/*
 * Shows one tab of the user's coupons in a one-column paged list, chosen by the "type" argument.
 * That type is sent to the server and also handed to the adapter. initView wires refresh and
 * load-more to getCouponList and loads page 1. The callback stops both indicators, replaces the
 * list on page 1 and appends otherwise, while page and totalPage carry the paging state between
 * the listener and the callback.
 */
package com.dorrivik.tsg.ui.fragment.ticket;

import android.support.v7.widget.GridLayoutManager;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.SelectTicketAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.StringUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 我的优惠券的一页，参数 type："0" 未使用，"1" 已使用，"2" 已过期
 */
public class UserTicketFra extends CachableFrg {

    XRecyclerView mRecyclerView;

    private int page = 1;
    /**
     * Defaults to 1, so until a response reports more pages the first load-more turns loading off.
     */
    private int totalPage = 1;
    private String type;
    private List<ResultBean.DataListBean> listBeans;
    private SelectTicketAdapter adapter;

    @Override
    protected int rootLayout() {
        return R.layout.fra_recyclerview_nomargin;
    }

    @Override
    protected void initView() {
        type = getArguments().getString("type");
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.mRecyclerView);

        listBeans = new ArrayList<>();
        adapter = new SelectTicketAdapter(getContext(), listBeans, type);
        // 适配器点击时必须有监听；列表只做展示
        adapter.setOnItemClickListener(new SelectTicketAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
            }
        });
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCouponList();
                // Re-enabled because reaching the last page turned it off.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                if (page >= totalPage) {
                    // Example: with totalPage 2, page 2 loads, and the next call finds 2 >= 2 and
                    // stops loading.
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getCouponList();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        getCouponList();
    }

    /**
     * 优惠券列表
     */
    private void getCouponList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getCouponList");
        // The logged-in user's id, sent as uid so the server returns that user's coupons.
        map.put("uid", userId);
        map.put("type", type);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page == 1) {
                    listBeans.clear();
                }
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    // Kept unchanged when the server sends no total; a non-numeric value would
                    // throw NumberFormatException.
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Only null is checked here; an empty list simply appends nothing.
                if (resultBean.getDataList() != null) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On error only the indicators stop, and the items already shown stay.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }
}
