/*
 * Shows the orders of one status as a paged list with pull-to-refresh and load-more. initView
 * reads the status from the "type" argument, wires the adapter and loading listener and fetches
 * page 1; getOrderList posts the current page and either replaces the list (page 1) or appends to
 * it, updating totalPage from the reply. Refresh, an EVT_REFRESHORDER event (sent after a review
 * is submitted) and load-more all go through the shared page field. Tapping a row opens the order
 * detail with its status, id and any delivery codes.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.OrderListAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.manager.WrapContentLinearLayoutManager;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 功    能：订单列表
 */

public class OrderListFra extends CachableFrg implements EventCenter.EventListener {

    String type;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    OrderListAdapter adapter;
    Unbinder unbinder;
    /**
     * Backs the adapter directly: it is only cleared and appended in place, with the adapter
     * notified, and never replaced.
     */
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Page last requested, starting at 1; totalPage comes from the server and caps load-more.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so a submitted review reloads this list while
        // the fragment lives.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REFRESHORDER);
        type = getArguments().getString("type");
        listBeans = new ArrayList<>();
        adapter = new OrderListAdapter(getContext(), listBeans, type);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getOrderList();
                // Load-more is switched back on because reaching the last page turns it off.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // E.g. with totalPage 3, two load-more calls fetch pages 2 and 3, and the third
                // finds 3 >= 3 and disables loading more.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getOrderList();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {

                Bundle bundle = new Bundle();
                // Delivery values are added only when non-empty, so the keys are absent for an
                // order without a delivery code.
                bundle.putString("type", listBeans.get(pos).getStatus());     //订单状态
                bundle.putString("orderId", listBeans.get(pos).getOrderId());   //订单id
                if (!StringUtil.isEmpty(listBeans.get(pos).getDeliveryCode())) {     //运单号
                    bundle.putString("orderCode", listBeans.get(pos).getDeliveryCode());
                }
                if (!StringUtil.isEmpty(listBeans.get(pos).getDeliveryNo())) {
                    bundle.putString("orderNum", listBeans.get(pos).getDeliveryNo());   //运单平台id
                }
                ActivitySwitcher.startFragment(getActivity(), ComOrderDetailFra.class, bundle);
            }
        });
        getOrderList();
    }

    private void getOrderList() {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getOrderList");
        map.put("uid", userId);
        map.put("status", type);
        map.put("type", "0");
        // All values go as strings; "type" is the fixed value "0" while the list's status goes as
        // "status".
        map.put("page", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {

                // Both spinners are stopped on any reply, since the same request serves refresh
                // and load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 replaces the list, so a refresh or event reload does not append
                // duplicates; later pages append.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty totalPage keeps the previous value, at first 1, which makes the next
                // load-more stop.
                if (!StringUtil.isEmpty(result.getTotalPage())) {
                    totalPage = Integer.parseInt(result.getTotalPage());
                }
                if (!ListUtil.isEmpty(result.getDataList())) {
                    listBeans.addAll(result.getDataList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On error only the spinners stop; the list and page keep their values.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REFRESHORDER);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch (event.type) {

            case EVT_REFRESHORDER:                //刷新订单列表
                // Any refresh event restarts from page 1, which clears the list when the reply
                // arrives.
                page = 1;
                getOrderList();
                break;
            default:
                break;
        }
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_recyclerview_nomargin;
    }
}
