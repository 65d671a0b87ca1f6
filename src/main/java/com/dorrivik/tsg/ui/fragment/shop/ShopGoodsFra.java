/*
 * Lists one shop's goods in a two-column paged grid, filtered by the "type" argument. initView
 * reads the shop id, type and shop type from the arguments, wires refresh and load-more to
 * getShopProductList and loads page 1. The callback stops both indicators, updates totalPage, and
 * replaces or appends to listBeans, which the adapter displays. A failed request undoes the page
 * step that onLoadMore took.
 */
package com.dorrivik.tsg.ui.fragment.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.ShopGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.goods.GroupGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 店铺商品（新品 / 全部）
 */
public class ShopGoodsFra extends CachableFrg {
    XRecyclerView mRecyclerView;
    ShopGoodsAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    private String shopId;
    private String type;//1.新品 0.全部
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.fra_recyclerview;
    }

    @Override
    protected void initView() {
        shopId = getArguments().getString("id");
        type = getArguments().getString("type");
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.mRecyclerView);
        listBeans = new ArrayList<>();
        // "shopType" goes only to the adapter; nothing else here reads it.
        adapter = new ShopGoodsAdapter(getContext(), listBeans, getArguments().getString("shopType"));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getShopProductList();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                if (page >= totalPage) {
                    // Turned off at the last page; onRefresh turns it on again.
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getShopProductList();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).getProductId());
                // A productType of "5" opens the group-goods detail; any other value, including
                // null, opens the common detail. The null check comes first because equals is
                // called on the value.
                if (listBeans.get(position).getProductType() != null && listBeans.get(position).getProductType().equals("5")) {
                    ActivitySwitcher.startFragment(getActivity(), GroupGoodsDetailFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), ComGoodsDetailFra.class, bundle);
                }
            }
        });
        getShopProductList();
    }

    /**
     * 店铺商品
     * type 是 String 1.新品 0.全部
     */
    private void getShopProductList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getShopProductList");
        map.put("shopId", shopId);
        map.put("type", type);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Stopped at once, whichever of the two started this request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Left unchanged when the server sends no total; a non-numeric value would throw
                // NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                if (page == 1) {
                    listBeans.clear();
                }
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Undoes the increment from onLoadMore so the same page is requested next time: if
                // page 3 fails, page returns to 2 and the next load-more asks for 3 again. Page 1
                // is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A network failure is routed into onError with a null response and code 0, so the
                // indicators and the page rollback are handled the same way.
                onError(null, 0, e);
            }
        });
    }
}
