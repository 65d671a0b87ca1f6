/*
 * Searches goods by keyword, optionally within one shop, and shows the results in a two-column
 * paged list. The search key, the search button and pull-to-refresh all go through the list's
 * refresh, whose onRefresh resets to page 1 and calls searchGoods. Scrolling to the end calls
 * onLoadMore for the next page. searchGoods builds each request from the text field and the paging
 * state, and its callback replaces the list for page 1 or appends to it. page and totalPage are
 * the state shared between the loading listener and the callback.
 */
package com.dorrivik.tsg.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.SearchGoodAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 商品搜索（带 shopId 时只搜该店铺的商品）
 */
public class HomeSearchFra extends TitleFragment {

    EditText etSearch;
    XRecyclerView mRecyclerView;
    SearchGoodAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Null when no "shopId" argument is given; the request then carries no shopId.
     */
    private String shopId;
    /**
     * 1-based number of the page last requested.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more stops after the first page until a response reports more pages.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_goods_mf, container, false);
        etSearch = (EditText) rootView.findViewById(R.id.et_search);
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.mRecyclerView);
        // The layout carries its own back button (iv_back), and getTitleName returns an empty
        // title.
        act.hindNaviBar();
        initView();
        return rootView;
    }

    private void initView() {
        shopId = getArguments().getString("shopId");

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Going through refresh shows the header indicator and lets onRefresh reset
                    // paging; returning true consumes the search key.
                    mRecyclerView.refresh();
                    return true;
                }
                return false;
            }
        });
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.refresh();
            }
        });
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finishSelf();
            }
        });

        listBeans = new ArrayList<>();
        adapter = new SearchGoodAdapter(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                searchGoods();
                // Re-enabled because an earlier onLoadMore past the last page switched it off.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, pages 2 and 3 load; the next call finds 3 >= 3 and
                // turns load-more off.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                searchGoods();
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchGoodAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // Only "id" is passed to the detail screen here, with no "type".
                bundle.putString("id", listBeans.get(position).getProductId());
                ActivitySwitcher.startFragment(getContext(), ComGoodsDetailFra.class, bundle);
            }
        });

        // Initial request for page 1, made before the user has typed anything.
        searchGoods();
    }

    private void searchGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "indexProduct");
        // The keyword is read when each request is built, not stored between requests.
        map.put("keywords", etSearch.getText().toString());
        if (shopId != null) {
            map.put("shopId", shopId);
        }
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            // This hook and the next two are empty; list state changes only in onSuccess and
            // onError.
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage keeps its old value when the server sends none; a non-numeric value
                // would throw NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Both indicators are stopped because the request may have come from either
                // refresh or load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                }
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    listBeans.addAll(resultBean.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // On error only the indicators stop; the list keeps what it already shows.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "";
    }
}
