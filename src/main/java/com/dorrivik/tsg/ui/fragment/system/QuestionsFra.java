/*
 * Shows a paged list of question entries fetched from the server in a single-column XRecyclerView,
 * and opens an entry's URL in WebFra when it is tapped. initView builds the list and adapter,
 * wires pull-to-refresh and load-more, then requests the first page. Both listeners change the
 * shared page counter before calling faqList. faqList posts that page number; on success it
 * replaces the list for page 1 or appends to it for later pages, and updates totalPage from the
 * reply. listBeans is the same list the adapter reads, so edits to it appear only after
 * notifyDataSetChanged.
 */
package com.dorrivik.tsg.ui.fragment.system;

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
import com.dorrivik.tsg.adapter.recyclerview.QuestionsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.WebFra;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 常见问题
 * QuestionsFra
 */

public class QuestionsFra extends TitleFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView; it is released in onDestroyView, after
     * which the bound view fields are null.
     */
    Unbinder unbinder;

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;

    /**
     * 当前页
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more is refused until a reply reports more pages; it is overwritten
     * only when a reply carries a non-empty total.
     */
    private int totalPage = 1;

    /**
     * This instance is cleared and refilled in place, never replaced, so the adapter built from it
     * keeps showing current data.
     */
    private List<ResultBean.DataListBean> listBeans;
    QuestionsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_nomargin, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initView uses the bound views, so it must run after bind.
        initView();
        return rootView;
    }

    public void initView() {

        listBeans = new ArrayList<>();
        adapter = new QuestionsAdapter(getContext(), listBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        // A grid with a span count of 1 lays items out as one vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the reply clear the list instead of appending to it;
                // load-more is re-enabled because onLoadMore may have turned it off at the last
                // page.
                page = 1;
                faqList();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, load-more from pages 1 and 2 fetches pages 2 and 3;
                // at page 3 it shows the toast and disables load-more until the next refresh.
                if (page >= totalPage) {
                    ToastUtil.show("没有更多了");
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    faqList();
                }

            }
        });
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new QuestionsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                // Entries with an empty URL ignore the tap.
                if (!StringUtil.isEmpty(listBeans.get(pos).getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", listBeans.get(pos).getUrl());
                    bundle.putString("title", listBeans.get(pos).getTitle());
                    ActivitySwitcher.startFragment(act,WebFra.class,bundle);
                }
            }
        });


        faqList();
    }

    /**
     * 常见问题列表
     */
    private void faqList() {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "faqList");
        map.put("page", page);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The reply can arrive after onDestroyView has unbound the views, leaving
                // mRecyclerView null, so the callback then does nothing.
                if (mRecyclerView == null) {
                    return;
                }

                // Both indicators are ended whichever action started the request.
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();

                // An empty total keeps the previous totalPage.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                // Dropping old entries on page 1 makes a refresh replace the list rather than
                // duplicate it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                // On error the page counter is rolled back, so a failed load-more asks for that
                // page again on the next try.
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
                // The floor of 1 keeps a failed first page or refresh from moving the counter to
                // 0.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A transport failure is routed to onError with a null response and code 0, so the
                // same indicator reset and page rollback apply.
                onError(null, 0, e);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the null checks in the request callbacks depend on.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "常见问题";
    }
}
