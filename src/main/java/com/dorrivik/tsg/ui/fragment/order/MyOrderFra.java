/*
 * Shows the order screen: a tab strip over a pager of five OrderListFra pages, plus a separately
 * loaded, paged recycler list of orders and two header rows that switch which part is highlighted.
 * onCreateView inflates the layout, binds the annotated views, then initView builds the pager,
 * wires the list's refresh, load-more and click listeners, and sends the first request. The
 * listener and the network callback share page, totalPage and listBeans: page 1 replaces the list,
 * while later pages append to it. onDestroyView releases the bindings.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.MyPagerAdapter;
import com.dorrivik.tsg.adapter.recyclerview.XxOrderListAdapter;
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

import okhttp3.Response;

public class MyOrderFra extends TitleFragment implements View.OnClickListener{


    @BindView(R.id.tab_order)
    TabLayout tabOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView uses it to clear the bound
     * view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_xx)
    LinearLayout llXx;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, and assigned before binding so the lookups
        // search this layout.
        rootView = inflater.inflate(R.layout.fra_order_my, container, false);
        // Binding has to happen before initView, which uses the bound fields right away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Tab titles by index; title i labels pager page i, so this order must match the order of
        // fragments added below.
        List<String> title = new ArrayList<>();
        title.add("全部");
        title.add("待付款");
        title.add("待发货");
        title.add("待收货");
        title.add("待评价");

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each page gets its own Bundle whose "type" string equals its index, "0" to "4".
        Bundle b1 = new Bundle();
        b1.putString("type", "0");
        // The fragment field is reused for each page and ends up holding the last one, type "4".
        fragment = new OrderListFra();
        fragment.setArguments(b1);
        fragments.add(fragment);
        Bundle b2 = new Bundle();
        b2.putString("type", "1");
        fragment = new OrderListFra();
        fragment.setArguments(b2);
        fragments.add(fragment);
        Bundle b3 = new Bundle();
        b3.putString("type", "2");
        fragment = new OrderListFra();
        fragment.setArguments(b3);
        fragments.add(fragment);
        Bundle b4 = new Bundle();
        b4.putString("type", "3");
        fragment = new OrderListFra();
        fragment.setArguments(b4);
        fragments.add(fragment);
        Bundle b5 = new Bundle();
        b5.putString("type", "4");
        fragment = new OrderListFra();
        fragment.setArguments(b5);
        fragments.add(fragment);

        // The child fragment manager is used because the pages live inside this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        vpOrder.setAdapter(adapter);
        for (int i = 0; i < title.size(); i++) {
            tabOrder.addTab(tabOrder.newTab().setText(title.get(i)));
        }
        tabOrder.setupWithViewPager(vpOrder);
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the titles are set again
        // here; getTabAt(i) returns null if the adapter has fewer than five pages.
        for (int i = 0; i < title.size(); i++) {
            tabOrder.getTabAt(i).setText(title.get(i));
        }
        // Needs a non-null arguments bundle; if "position" is absent, getInt returns 0 and the
        // first tab opens.
        int position = getArguments().getInt("position");
        vpOrder.setCurrentItem(position);

        // The adapter is given this same list, so clearing or filling it and then calling
        // notifyDataSetChanged updates the recycler.
        listBeans = new ArrayList<>();

        this.adapter = new XxOrderListAdapter(getContext(), listBeans, "0");
        mRecyclerView.setRefreshProgressStyle(22);//样式

        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler replace the list instead of
                // appending to it; load-more is turned back on because onLoadMore may have turned
                // it off.
                page = 1;
                getOrderList();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, page 2 becomes 3 and is requested; at page 3 loading
                // is turned off and no request is sent.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                getOrderList();
            }
        });

        mRecyclerView.setAdapter(this.adapter);

        this.adapter.setOnItemClickListener(new XxOrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The row position indexes listBeans directly; the detail screen receives the
                // order's status as "type", its id, and the tag "SM".
                Bundle b1 = new Bundle();
                b1.putString("type", listBeans.get(position).getStatus());
                b1.putString("orderId", listBeans.get(position).getOrderId());
                b1.putString("tag", "SM");
                ActivitySwitcher.startFragment(getActivity(), ComOrderDetailFra.class, b1);
            }
        });




        // Both header rows share this fragment's onClick, which tells them apart by view id.
        llXsOrder.setOnClickListener(this);
        llXx.setOnClickListener(this);
        // Initial load, with page still at 1.
        getOrderList();
    }

    XxOrderListAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    private int page = 1;
    private int totalPage = 1;

    private void getOrderList() {
        // The form fields are fixed apart from page, which is sent as a decimal string, so this
        // list does not depend on the selected tab.
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "getOrderList");
        map.put("uid", userId);
        map.put("status", "0");
        map.put("type", "1");
        map.put("page", page + "");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Both indicators are stopped whichever one started the request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // totalPage keeps its previous value if the server sends none; a non-numeric value
                // makes parseInt throw NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Only the indicators are reset; listBeans and page stay as they were.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed; a second call would throw.
        unbinder.unbind();
    }

    @BindView(R.id.tv_xx)
    TextView tvXx;
    @BindView(R.id.ll_xs_order)
    LinearLayout llXsOrder;
    @BindView(R.id.view_xs)
    View viewXs;
    @BindView(R.id.ll_xs)
    LinearLayout llXs;
    @BindView(R.id.tv_xs)
    TextView tvXs;
    @BindView(R.id.view_xx)
    View viewXx;

    private OrderListFra fragment;

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Highlights the ll_xs_order header, moves the underline to viewXs and shows llXs.
            case R.id.ll_xs_order:
                tvXx.setTextColor(getResources().getColor(R.color.txt_lv4));
                tvXs.setTextColor(getResources().getColor(R.color.main_color));
                viewXx.setVisibility(View.INVISIBLE);
                viewXs.setVisibility(View.VISIBLE);
                llXs.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_xx:
                tvXx.setTextColor(getResources().getColor(R.color.main_color));
                tvXs.setTextColor(getResources().getColor(R.color.txt_lv4));
                viewXx.setVisibility(View.VISIBLE);
                viewXs.setVisibility(View.INVISIBLE);
                // GONE rather than INVISIBLE, so llXs takes up no space; the underline views use
                // INVISIBLE and keep their space.
                llXs.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "我的订单";
    }
}
