/*
 * Shows the user's shopping cart as an expandable list, with a grid of recommended goods below it.
 * On start it subscribes to login and cart-refresh events and wires the cart adapter to the
 * select-all, checkout and delete-all buttons. It then loads the cart if a user id is set, or only
 * the recommendations if not. Cart results replace mListGoods, go to ShoppingCartBiz and the
 * adapter, and every group is expanded. An empty cart hides the cart section and fetches
 * recommendations instead; pull-down on either list reloads its own data.
 */
package com.dorrivik.tsg.ui.fragment.car;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.ShopGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.shoppingcart.adapter.MyExpandableListAdapter;
import com.dorrivik.tsg.shoppingcart.biz.OnShoppingCartChangeListener;
import com.dorrivik.tsg.shoppingcart.biz.ShoppingCartBiz;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.goods.GroupGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.view.NestedExpandaleListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Gets cart refresh callbacks from BGARefreshLayout and app-wide events from EventCenter; both
 * kinds of callback end in getData.
 */
public class CarFra extends CachableFrg implements BGARefreshLayout.BGARefreshLayoutDelegate, EventCenter.EventListener {
    @BindView(R.id.expandableListView)
    NestedExpandaleListView expandableListView;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_flag)
    TextView tvFlag;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.bgRefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.ll_noDelate)
    LinearLayout llNoDelate;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.ll_haveData)
    LinearLayout llHaveData;
    @BindView(R.id.xRecyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Shows the recommended goods in the grid; it holds listBeans, which getRecommend fills in
     * place.
     */
    ShopGoodsAdapter goodsAdapter;
    private List<ResultBean.DataListBean> listBeans;
    Unbinder unbinder;

    private MyExpandableListAdapter adapter;
    /**
     * Holds the cart rows from the last successful getCartList request; the expandable adapter and
     * ShoppingCartBiz are both given this list.
     */
    private List<ResultBean.DataListBean> mListGoods = new ArrayList<>();

    @Override
    protected int rootLayout() {
        return R.layout.fra_car;
    }

    private String type;

    @Override
    protected void initView() {
        // These subscriptions are removed in onDestroy; the two registrations and the two removals
        // must stay paired.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REFRESHCAR);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);

        // The fragment must be started with an arguments bundle. The "type" value goes both to the
        // adapter and to every getCartList request.
        type = getArguments().getString("type");

        expandableListView.setGroupIndicator(null);
        // Returning true consumes the tap on a group, so groups cannot be collapsed and stay open
        // after expandAllGroup.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        adapter = new MyExpandableListAdapter(getContext(),type);
        adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            @Override
            public void onDataChange(String goodsSize, String money) {
                // For example, goodsSize "3" gives the label 去结算(3). The money string is shown
                // exactly as the adapter passes it.
                tvGoPay.setText("去结算(" + goodsSize + ")");
                tvAllMoney.setText(money);
            }

            @Override
            public void onSelectItem(boolean isSelectedAll) {
            }
        });

        expandableListView.setAdapter(adapter);

        mRefreshLayout.setPullDownRefreshEnable(true);
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));


        // A single listener from the adapter handles select-all, checkout and delete-all, so the
        // adapter decides what each click does.
        if (adapter.getAdapterListener() != null) {
            ivSelectAll.setOnClickListener(adapter.getAdapterListener());
            tvGoPay.setOnClickListener(adapter.getAdapterListener());
            tvDeleteAll.setOnClickListener(adapter.getAdapterListener());
        }

        // A null userId means no user is known. Only the recommendations load, and the cart
        // section stays hidden until a login event arrives.
        if (userId != null) {
            getData();
        } else {
            getRecommend();
            llHaveData.setVisibility(View.GONE);
        }

        // 猜你喜欢
        listBeans = new ArrayList<>();
        goodsAdapter = new ShopGoodsAdapter(getContext(), listBeans, "");
        //刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        //加载更多样式
        mRecyclerView.setLoadingMoreProgressStyle(4);
        //刷新时候下拉出现的View
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Lays the recommendations out in two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));


        mRecyclerView.setLoadingMoreEnabled(true);

        //下拉刷新推荐商品
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getRecommend();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The footer uses an empty layout, and its callbacks do nothing, so no load-more footer is
        // shown.
        mRecyclerView.setFootView(LayoutInflater.from(getContext()).inflate(R.layout.footview_null, null), new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View view) {

            }

            @Override
            public void onSetNoMore(View view, boolean isNoMore) {

            }

            @Override
            public void onLoadMoreComplete(View view) {

            }
        });//没有更多了
        mRecyclerView.setAdapter(goodsAdapter);


        goodsAdapter.setOnItemClickListener(new ShopGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Items without a product id do nothing when tapped. Product type "5" opens the
                // group-goods detail screen; any other type, or null, opens the common detail
                // screen.
                if (listBeans.get(position).getProductId() == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).getProductId());
                if (listBeans.get(position).getProductType() != null && listBeans.get(position).getProductType().equals("5")) {
                    ActivitySwitcher.startFragment(getActivity(), GroupGoodsDetailFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), ComGoodsDetailFra.class, bundle);
                }
            }
        });

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_car_no, null);

        mRecyclerView.addHeaderView(headerView);
    }

    /**
     * In edit mode the llNoDelate row and the checkout button are hidden and delete-all is shown;
     * leaving edit mode reverses this. The adapter check only covers the case where initView has
     * not yet created the adapter.
     */
    public void setEidte(boolean isEidte) {
        if (isEidte) {
            if (adapter != null)
                adapter.setEdite(true);
            llNoDelate.setVisibility(View.GONE);
            tvDeleteAll.setVisibility(View.VISIBLE);
            tvGoPay.setVisibility(View.GONE);
        } else {
            if (adapter != null)
                adapter.setEdite(false);
            llNoDelate.setVisibility(View.VISIBLE);
            tvDeleteAll.setVisibility(View.GONE);
            tvGoPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts cmd getCartList with the current uid and type. The refresh header is stopped on
     * success, error and failure alike.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getCartList");
        // 用户id
        params.put("uid", userId);
        params.put("type", type);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mRefreshLayout.endRefreshing();
                // The list is cleared first so that a refresh replaces the rows instead of
                // appending to them.
                mListGoods.clear();
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    mListGoods.addAll(resultBean.getDataList());
                    llHaveData.setVisibility(View.VISIBLE);
                } else {
                    // An empty or missing cart falls back to loading recommendations and hides the
                    // cart section.
                    getRecommend();
                    llHaveData.setVisibility(View.GONE);
                }
                // The shared cart state and the adapter both get the new list before the
                // select-all icon is reset.
                ShoppingCartBiz.updateShopList(mListGoods);
                updateListView();
                ivSelectAll.setImageResource(R.mipmap.ic_weixuan);

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                mRefreshLayout.endRefreshing();
            }
        });
    }

    /**
     * Posts cmd getRecommend with no user parameters.
     */
    private void getRecommend() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getRecommend");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The pull-down header is stopped on success, error and failure.
                mRecyclerView.refreshComplete();
                // An empty result leaves the previous recommendations on screen rather than
                // clearing them.
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    listBeans.clear();
                    goodsAdapter.notifyDataSetChanged();
                    listBeans.addAll(resultBean.getDataList());
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                mRecyclerView.refreshComplete();
            }

        });
    }

    private void updateListView() {
        adapter.setList(mListGoods);
        adapter.notifyDataSetChanged();
        expandAllGroup();
    }

    /**
     * Expands indices 0 to size-1 of mListGoods. For example, 3 cart rows expand groups 0, 1 and
     * 2.
     */
    private void expandAllGroup() {
        for (int i = 0; i < mListGoods.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses load-more; the loading-more view is also turned off in initView.
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REFRESHCAR);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // EVT_LOGIN has no break, so it falls through into EVT_REFRESHCAR. Both events re-read uid
        // from shared preferences before reloading the cart.
        switch (event.type) {
            case EVT_LOGIN:
                // 请求购物车数据
            case EVT_REFRESHCAR:
                // 请求购物车数据
                userId = SharePrefUtil.getString(getContext(), "uid", null);
                getData();
                break;
        }
    }
}
