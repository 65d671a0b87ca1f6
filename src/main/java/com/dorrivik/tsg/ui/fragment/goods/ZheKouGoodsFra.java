/*
 * Shows discounted goods in a two-column pull-to-refresh grid, fetching them one page at a time
 * from the server with cmd indexProduct and type 3. Refresh and load-more both set the page field
 * and call getGoods. The response either replaces listBeans (page 1) or appends to it, and since
 * the adapter was built on that same list, notifying it is enough. totalPage from each response
 * decides when load-more stops, a failed request steps page back, and tapping a cell opens the
 * goods detail screen with that item's product id.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.QgGoodsAdapter;
import com.dorrivik.tsg.adapter.recyclerview.ZheKouGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 折扣专区
 */
public class ZheKouGoodsFra extends TitleFragment {

    XRecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter; it is only changed in place, never replaced, so the
     * adapter always sees the current rows.
     */
    private List<ResultBean.DataListBean> listBeans;
    ZheKouGoodsAdapter adapter;
    /**
     * 1-based page last requested; totalPage keeps its old value when a response carries no total.
     */
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_space, container, false);
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.mRecyclerView);
        initView();
        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new ZheKouGoodsAdapter(getContext(), listBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset to the first page so onSuccess clears the list instead of appending, and
                // re-enable the load-more that onLoadMore may have switched off.
                page = 1;
                getGoods();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and pages 1 to 3 loaded, page is 3, so the next pull
                // only disables load-more and sends nothing.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getGoods();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The listener type comes from QgGoodsAdapter; pos indexes listBeans directly.
        adapter.setOnItemClickListener(new QgGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(pos).getProductId());
                ActivitySwitcher.startFragment(getContext(), ComGoodsDetailFra.class, bundle);
            }
        });

        getGoods();
    }

    private void getGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "indexProduct");
        params.put("type", "3");
        params.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean result) {
                if (!StringUtil.isEmpty(result.getTotalPage())) {
                    totalPage = Integer.parseInt(result.getTotalPage());
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 means a first load or a refresh, so old rows are dropped before the new
                // ones are added.
                if (page == 1) {
                    listBeans.clear();
                }
                if (!ListUtil.isEmpty(result.getDataList())) {
                    listBeans.addAll(result.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Undo the increment from onLoadMore so the next load-more asks for the failed
                // page again; page is never taken below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Network failures take the same path, so the refresh and load-more indicators
                // stop and the page is rolled back.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public String getTitleName() {
        return "折扣专区";
    }
}
