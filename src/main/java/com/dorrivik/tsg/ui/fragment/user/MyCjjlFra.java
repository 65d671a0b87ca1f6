/*
 * Shows a paged list of the records returned by the getPrizeList server command in a
 * pull-to-refresh XRecyclerView. onCreateView binds the views and then calls initView. initView
 * builds the adapter over an empty list, installs the refresh and load-more listeners and requests
 * the first page. Each request goes through getPrizeList. Its callback replaces the rows for page
 * 1, appends them for later pages and stores the server's page total. The listeners and the
 * callback share the page and totalPage fields, and a failed request moves page back by one.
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
import com.dorrivik.tsg.adapter.recyclerview.CjjlAdapter;
import com.dorrivik.tsg.bean.ResultBean;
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

public class MyCjjlFra extends TitleFragment{

    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Page number sent with the next request. It starts at 1, refresh resets it to 1, load-more
     * raises it, and a failed load lowers it again.
     */
    private int page = 1;
    /**
     * Page count last reported by the server. It stays 1 until a response carries one, so if none
     * ever does, load-more stops after the first page.
     */
    private int totalPage = 1;

    /**
     * Rows handed to the adapter. The list is created once in initView and afterwards is only
     * cleared or appended to, never reassigned.
     */
    private List<ResultBean.DataListBean> dataListBeans;
    CjjlAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_cjjl, container, false);
        // Binding has to happen before initView, because initView uses mRecyclerView right away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        dataListBeans = new ArrayList<>();

        adapter = new CjjlAdapter(getContext(), dataListBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success callback replace the rows instead of
                // appending to them.
                page = 1;

                getPrizeList();
                // Load-more may have been switched off on reaching the last page, so a refresh
                // turns it back on.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, once page 3 has loaded the next load-more turns
                // loading off and does not ask for page 4.
                if(page >= totalPage){
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                getPrizeList();
            }
        });

        mRecyclerView.setAdapter(adapter);

        // First load, for page 1.
        getPrizeList();
    }

    private void getPrizeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd","getPrizeList");
        map.put("uid", userId);
        // The page number is sent as a string, and a pageCount of 15 goes with it.
        map.put("page", "" + page);
        map.put("pageCount",15);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // ButterKnife sets bound views to null on unbind, so a response that arrives after
                // onDestroyView is ignored here.
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();

                // A first-page result replaces the old rows, so a pull-to-refresh does not
                // duplicate them.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // If the total is missing or empty, the previous totalPage is kept.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }

                // An empty page leaves the rows as they are, but the adapter is still notified.
                if (!ListUtil.isEmpty(bean.getDataList())) {
                    dataListBeans.addAll(bean.getDataList());
                }

                adapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                // Ends both spinners on failure too; page is rolled back, so a failed load-more
                // asks for the same page on the next try.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A request-level failure takes the same reset path as a server error, with no
                // response and code 0.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are null, and the callbacks check for that.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "我的抽奖记录";
    }
}
