/*
 * Lists the user's records from the getFreeOrderList command in a paged, pull-to-refresh list.
 * onCreateView binds the recycler view and calls initView, which creates the adapter and requests
 * page 1. Refresh resets page to 1, and load-more advances it until totalPage is reached. The
 * request callback replaces or appends rows and shows a toast when the first page is empty. On
 * error it rolls back a load-more page.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.QgjlAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 抓取订单
 */

public class QgjlFra extends TitleFragment {

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    Unbinder unbinder;
    QgjlAdapter adapter;
    /**
     * The same list instance the adapter is built with; the callback mutates it and then notifies
     * the adapter.
     */
    private List<ResultBean.DataListBean> dataListBeans;
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_nomargin, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        dataListBeans = new ArrayList<>();
        adapter = new QgjlAdapter(getContext(), dataListBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the next response replace the list, and load-more is re-enabled in
                // case it was disabled at the end.
                page = 1;
                getFreeOrderList();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 4, load-more on page 3 fetches page 4, and on page 4 it
                // disables loading instead of asking for page 5.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                getFreeOrderList();
            }
        });
        mRecyclerView.setAdapter(adapter);
        getFreeOrderList();
    }

    private void getFreeOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getFreeOrderList");
        map.put("uid", userId);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Returns early if onDestroyView already nulled the view before the response came
                // back.
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // The first page clears old rows, while any later page only appends.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // totalPage keeps its previous value when the response has no total.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    dataListBeans.addAll(resultBean.getDataList());

                }
                adapter.notifyDataSetChanged();
                // The empty-state toast fires only for a first page that leaves the list with no
                // rows, not when a later page brings nothing.
                if (page == 1&&dataListBeans.size()==0){
                    ToastUtil.show("暂无记录");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                // On failure the list is kept and a page++ from load-more is undone.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Network failures reuse onError, so spinners stop and the page is rolled back.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerView, which the callbacks check before updating the list.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "抓取订单";
    }
}
