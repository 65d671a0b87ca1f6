/*
 * Lists the entries returned by the userCommentList server command, one page at a time, in a
 * pull-to-refresh XRecyclerView. Once the views are bound, initView wires the adapter to a shared
 * list, sets up refresh and load-more, and loads page 1. userCommentList posts the current page.
 * Its callback clears the list on page 1 and appends otherwise, tracks the server's page total,
 * and shows a toast when the first page comes back empty. The page counter is shared by the
 * listeners and the callback, and an error rolls it back.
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
import com.dorrivik.tsg.adapter.recyclerview.MyEvaluateAdapter;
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

public class MyEvaluateFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Next page to request. Refresh sets it to 1, load-more adds one, and a failed request takes
     * that step back.
     */
    private int page = 1;
    /**
     * Total number of pages taken from the last response that carried one. Until then it is 1.
     */
    private int totalPage = 1;

    /**
     * Backing list for the adapter. It is built once in initView and then only cleared or extended
     * in place.
     */
    private List<ResultBean.DataListBean> dataListBeans;
    MyEvaluateAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_nomargin, container, false);
        // initView reads mRecyclerView, so the views must be bound first.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        dataListBeans = new ArrayList<>();

        adapter = new MyEvaluateAdapter(getContext(), dataListBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Because page is 1, the callback treats the response as a fresh list and clears
                // the old rows.
                page = 1;

                userCommentList();
                // Turns load-more back on in case reaching the last page had switched it off.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 2 and page 2, a load-more disables further loading and
                // sends no request.
                if(page >= totalPage){
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                userCommentList();
            }
        });

        mRecyclerView.setAdapter(adapter);

        // Loads page 1 when the view is first created.
        userCommentList();
    }

    private void userCommentList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd","userCommentList");
        map.put("uid", userId);
        // No page size is sent here. Only the command, the user id and the page number as a string
        // go out.
        map.put("page", "" + page);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // A response that arrives after onDestroyView finds mRecyclerView set to null by
                // the unbind and is ignored.
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();

                // Page 1 replaces the list, so a refresh does not stack its rows on top of the old
                // ones.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // A blank total leaves totalPage unchanged.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }

                if (!ListUtil.isEmpty(bean.getDataList())) {
                    dataListBeans.addAll(bean.getDataList());
                }

                adapter.notifyDataSetChanged();

                // Example: a refresh that returns no rows clears the list, leaves it empty, and
                // shows this toast. An empty later page shows nothing.
                if (page == 1 && dataListBeans.size() == 0) {
                    ToastUtil.show("暂无评价");
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                // The page counter goes back, so a retry after a failed load-more asks for the
                // same page.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Request-level failures are sent into onError with a null response and code 0, so
                // the spinners and page are reset the same way.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, which the response callbacks check before touching them.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "我的评价";
    }
}
