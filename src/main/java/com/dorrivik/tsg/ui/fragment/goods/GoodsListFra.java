/*
 * Lists one category's products in a two-column grid, loading them page by page from the server
 * with the "freeProduct" command. initView builds the list and adapter and sends the first
 * request; refresh and load-more then call getProductByCategory, which reads the shared page
 * counter. The callback updates page, totalPage and listBeans, and stops both progress indicators
 * after success, error or failure.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.MfGoodsAdapterRv;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.Url;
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
 * 免费商品列表
 */
public class GoodsListFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;

    private List<ResultBean.DataListBean> listBeans;
    /**
     * The page most recently requested, starting at 1; onError steps it back after a failed
     * load-more so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Stays 1 until a response carries a non-empty total page count, so load-more is refused until
     * then.
     */
    private int totalPage = 1;
    MfGoodsAdapterRv adapter;

    private String categoryId;

    @Override
    protected int rootLayout() {
        return R.layout.fra_recyclerview_space;
    }

    @Override
    protected void initView() {

        categoryId = getArguments().getString("categoryId");

        listBeans = new ArrayList<>();
        adapter = new MfGoodsAdapterRv(getContext(), listBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSuccess replace the list; load-more is re-enabled
                // because reaching the last page switched it off.
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and page 3, no request is sent and load-more stays
                // disabled until the next refresh.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                getProductByCategory();
            }
        });
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MfGoodsAdapterRv.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).getProductId());
                ActivitySwitcher.startFragment(getContext(), MfGoodsDetailFra.class, bundle);
            }
        });

        getProductByCategory();
    }

    /**
     * 以分类查询商品列表
     */
    private void getProductByCategory() {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "freeProduct");
        params.put("categoryId", categoryId);
        params.put("page", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Routed to onError with no response and code 0, so a network failure also stops
                // the indicators and rolls back page.
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }
                // Both indicators are stopped because the callback has no record of whether a
                // refresh or a load-more started the request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // On page 1 the old items are dropped, so a refresh replaces the list instead of
                // appending to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (!ListUtil.isEmpty(bean.getDataList())) {
                    listBeans.addAll(bean.getDataList());
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Example: load-more moved page from 2 to 3 and failed, so page returns to 2 and
                // the next load-more requests 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(Response response) {
            }

        });
    }

    @Override
    public void onClick(View v) {
    }
}
