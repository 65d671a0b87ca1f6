/*
 * Shows a paged list of orders fetched with status "5". It loads page 1 on creation, reloads page
 * 1 on pull-to-refresh, and appends the next page on load-more. page and totalPage are shared by
 * the loading listener and the network callback. The listener sets page before calling
 * getOrderList, and the callback uses page to decide whether to replace or append, rolling it back
 * on error. Tapping a row opens TuiKuanOrderDetailFra with that row's order id and status.
 */
package com.dorrivik.tsg.ui.fragment.order;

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
import com.dorrivik.tsg.adapter.recyclerview.ShouHouOrderListAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TuikuanOrderFra extends TitleFragment {

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * The same list instance is handed to the adapter, so in-place changes here show up after
     * notifyDataSetChanged.
     */
    private List<ResultBean.DataListBean> list;

    @Override
    public String getTitleName() {
        return "退款售后";
    }

    /**
     * 1-based number of the page last requested.
     */
    private int page = 1;
    /**
     * Last page number reported by the server. Starting at 1 means load-more stops at page 1 until
     * a response reports more pages.
     */
    private int totalPage = 1;
    ShouHouOrderListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_nomargin, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        list = new ArrayList<>();
        // The same "5" is sent as status by getOrderList.
        adapter = new ShouHouOrderListAdapter(getContext(), list, "5");
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A span count of 1 lays the rows out in a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the list rather than append. Load-more
                // is re-enabled because it may have been switched off at the last page.
                page = 1;
                getOrderList();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // For example, with totalPage 3: at page 3 load-more is disabled, while at page 2
                // page becomes 3 and is fetched.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getOrderList();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShouHouOrderListAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(int postion) {
                Bundle bundle = new Bundle();
                // The position indexes list. The order's status is passed under the key "type".
                bundle.putString("orderId", list.get(postion).getOrderId());
                bundle.putString("type", list.get(postion).getStatus());
                ActivitySwitcher.startFragment(act, TuiKuanOrderDetailFra.class, bundle);
            }

        });

        // Initial load of page 1.
        getOrderList();
    }

    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "getOrderList");
        map.put("uid", userId);
        map.put("type", "0");
        map.put("status", "5");
        // Sent as a string, e.g. page 2 becomes "2".
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after onDestroyView, when unbind has nulled
                // mRecyclerView. Returning avoids touching a dead view.
                if (mRecyclerView == null) {
                    return;
                }
                // Both calls are made because the callback does not know whether a refresh or a
                // load-more triggered it.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A page-1 response replaces the old contents instead of adding to them.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty total keeps the previous totalPage. A non-numeric value makes parseInt
                // throw NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                list.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. For example, a failed page 3 leaves page at 2.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Sends transport failures through the same cleanup as error responses, with a
                // null response and code 0.
                onError(null, 0, e);
            }


        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The null checks in the network callbacks rely on this.
        unbinder.unbind();
    }
}
