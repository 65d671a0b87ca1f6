/*
 * Shows a paged spending-detail list for the current user in a pull-to-refresh, load-more
 * recycler. Every request posts "balanceDetail" with the uid and the current page. A page-1 reply
 * clears the list before adding rows; later pages append, and the reported totalPage limits
 * further load-more. The listener and the callbacks share page and totalPage, and a refresh sets
 * page back to 1 and turns load-more on again.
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
import com.dorrivik.tsg.adapter.recyclerview.QianBaoAdapter;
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

public class XfmxFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Shares dataListBeans with the callbacks, which mutate the list and then notify this adapter.
     */
    QianBaoAdapter adapter;
    private List<ResultBean.DataListBean> dataListBeans;

    /**
     * 1-based number of the page last requested; load-more raises it, refresh resets it, and
     * errors lower it.
     */
    private int page = 1;
    /**
     * Starts at 1, so a load-more before any reply sets it finds page >= totalPage and turns
     * load-more off.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        dataListBeans = new ArrayList<>();
        adapter = new QianBaoAdapter(getContext(), dataListBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A span count of 1 lays the rows out in a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                balanceDetail();
                // Undoes the disable that onLoadMore applies once the last page is reached.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, successive load-mores request pages 2 and 3; the next one
                // sends nothing and disables load-more.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                // The page number is raised before the request and rolled back on error, so a
                // failed page is asked for again on the next load-more.
                page++;
                balanceDetail();
            }
        });
        mRecyclerView.setAdapter(adapter);

        balanceDetail();
    }

    /**
     * 账户明细
     */
    private void balanceDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "balanceDetail");
        map.put("uid", userId);
        // Sent as a string, e.g. page 2 goes as "2".
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (mRecyclerView == null) {
                    return;
                }
                // Both indicators are stopped whichever gesture started the request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A page-1 reply, from the first load or a refresh, replaces the rows instead of
                // appending.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                // A blank totalPage keeps the previous limit.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }

                // An empty or missing list adds no rows, but the adapter is still notified below.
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
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 is never lowered, so page stays at least 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Sends transport failures through onError, so the indicators stop and page rolls
                // back the same way as for server errors.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRecyclerView, which both callbacks check before touching the view.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // "Spending details".
        return "消费明细";
    }
}
