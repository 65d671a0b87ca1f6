/*
 * Shows a paged, pull-to-refresh list of the orders returned by the getGrouponList command,
 * filtered by the "type" argument, and opens PinOrderDetailFra for a tapped row. initView builds
 * the adapter over listBeans, wires refresh and load-more to getGrouponList, and sends the first
 * request. Each response either replaces the list (page 1) or appends to it. The page and
 * totalPage fields are shared by the loading listener, the response handler and onEvent, so every
 * reload path resets page to 1 before calling getGrouponList.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.OrderListAdapter;
import com.dorrivik.tsg.adapter.recyclerview.PingTuanOrderListAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class PinTuanListFra extends CachableFrg implements EventCenter.EventListener{

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * Page to request next; when it is 1 the response replaces the list instead of appending to
     * it.
     */
    private int page = 1;
    /**
     * Last page count reported by the server; it keeps its previous value when a response carries
     * no totalPage.
     */
    private int totalPage = 1;
    String type;

    @Override
    protected int rootLayout() {
        return R.layout.fra_recyclerview_nomargin;
    }
    PingTuanOrderListAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;

    @Override
    protected void initView() {
        // Pairs with the unregistration in onDestroy, so events stop reaching this fragment once
        // it is destroyed.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REFRESHORDER);
        // The fragment must be created with an arguments Bundle; the same type is sent with each
        // request and passed on to the detail screen.
        type = getArguments().getString("type");

        listBeans = new ArrayList<>();
        adapter = new PingTuanOrderListAdapter(getContext(), listBeans, type);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response handler clear the list. Load-more is
                // turned on again because it may have been switched off after the last page.
                page = 1;
                getGrouponList();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, successive pulls request pages 2 and 3; the next pull finds 3
                // >= 3 and turns load-more off instead of sending a request.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getGrouponList();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                // pos indexes listBeans, the same list the adapter displays.
                bundle.putString("orderId", listBeans.get(pos).getOrderId());
                // Delivery code and number are added only when non-empty; otherwise the detail
                // screen gets no orderCode or orderNum key.
                if (!StringUtil.isEmpty(listBeans.get(pos).getDeliveryCode())) {
                    bundle.putString("orderCode", listBeans.get(pos).getDeliveryCode());
                }
                if (!StringUtil.isEmpty(listBeans.get(pos).getDeliveryNo())) {
                    bundle.putString("orderNum", listBeans.get(pos).getDeliveryNo());
                }
                ActivitySwitcher.startFragment(getActivity(), PinOrderDetailFra.class, bundle);
            }
        });

        getGrouponList();

    }


    private void getGrouponList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getGrouponList");
        map.put("uid", userId);
        map.put("type", type);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, final ResultBean bean) {
                // Both indicators are stopped whichever gesture started the request, here and in
                // onError alike.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 means a refresh, an event-driven reload or the first load, so earlier
                // rows are dropped before the new ones are added; any other page appends.
                if (page == 1) {
                    adapter.notifyDataSetChanged();
                    listBeans.clear();
                }
                // totalPage is overwritten only when the server sends a non-empty value, which
                // must parse as an integer.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }
                listBeans.addAll(bean.getDataList());

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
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
            case EVT_REFRESHORDER:
                // Same reload as pull-to-refresh, except that load-more is not re-enabled here.
                page = 1;
                getGrouponList();
                break;
            default:
                break;
        }
    }
}
