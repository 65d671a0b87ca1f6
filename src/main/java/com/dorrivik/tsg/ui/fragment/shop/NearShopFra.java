/*
 * Shows a paged list of shops fetched from the server for the user's position, with three tabs
 * that set the request's type and sort. initView wires the tabs, the adapter and the
 * pull-to-refresh/load-more listener, then fires the first request. getNearShopList builds its
 * parameters from the shared page, type and sort fields, and its callback either fills the list or
 * steps page back. Refresh, load-more and tab taps all set those fields first and then call
 * getNearShopList, so the fields must already describe the wanted request before each call.
 * Tapping a row opens the shop detail screen with that row's shop id.
 */
package com.dorrivik.tsg.ui.fragment.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.ShopListAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.activity.ShopDetailActivity;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class NearShopFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.iv_zh)
    ImageView ivZh;
    @BindView(R.id.tv_zh)
    TextView tvZh;
    @BindView(R.id.ll_zh)
    LinearLayout llZh;
    @BindView(R.id.iv_xl)
    ImageView ivXl;
    @BindView(R.id.tv_xl)
    TextView tvXl;
    @BindView(R.id.ll_xl)
    LinearLayout llXl;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    Unbinder unbinder;
    @BindView(R.id.tv_jl)
    TextView tvJl;
    @BindView(R.id.iv_jl)
    ImageView ivJl;
    @BindView(R.id.ll_jl)
    LinearLayout llJl;
    ShopListAdapter adapter;
    /**
     * Backing list handed to the adapter in initView and read by index on item clicks. It is
     * assigned only once, in initView, and after that is changed only in place with clear and
     * addAll.
     */
    private List<ResultBean.DataListBean> listBeans;
    /**
     * 1-based page of the last request sent. Load-more increments it before fetching, and a failed
     * request steps it back.
     */
    private int page = 1;
    /**
     * Page count from the last reply that carried one. It starts at 1, so a load-more that fires
     * before any reply just disables the footer.
     */
    private int totalPage = 1;
    /**
     * Starts at "1", so the first request sends sort=1 even though type is "0". The ll_zh and
     * ll_xl taps set it to null, which leaves it out of the request.
     */
    private String sort = "1";//0升序1降序
    private String type = "0";//0综合1销量2离我最近

    @Override
    protected void initView() {
        llJl.setOnClickListener(this);
        llXl.setOnClickListener(this);
        llZh.setOnClickListener(this);
        listBeans = new ArrayList<>();
        adapter = new ShopListAdapter(getContext(), listBeans, true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getNearShopList();
                // Load-more is turned back on because onLoadMore may have switched it off after
                // reaching the last page.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, the next two scrolls request pages 2 and 3. The third
                // scroll finds 3 >= 3 and only disables the footer.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getNearShopList();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // position is used directly as an index into listBeans.
                bundle.putString("id", listBeans.get(position).getShopId());
                ActivitySwitcher.start(getContext(), ShopDetailActivity.class, bundle);
            }
        });
        // The first page loads with the initial type "0" and sort "1".
        getNearShopList();
    }

    /**
     * 得到附近店铺
     * type 是 String 0综合1销量2离我最近
     * sort 否 String 0升序1降序 离我最近需要
     * page 是 String 当前页码
     */
    private void getNearShopList() {
        // The inherited userId, lng and lat are sent as they are. sort is added only when it is
        // not null.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "getNearShopList");
        paramsMap.put("uid", userId);
        paramsMap.put("type", type);
        paramsMap.put("lon", lng);
        paramsMap.put("lat", lat);
        if(sort!=null){
            paramsMap.put("sort", sort );
        }
        paramsMap.put("page", page + "");
        // The request is asynchronous, and the callback reads page when the reply arrives, not
        // when the request was sent.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, paramsMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty totalPage keeps the previous count. A non-numeric value makes parseInt
                // throw.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A page-1 reply (initial load, refresh or tab change) clears the old rows before
                // appending. Replies for later pages are appended after the existing rows.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Both indicators are stopped on failure too, or the header or footer would keep
                // spinning; page is rolled back.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Example: if page 3 fails, page goes back to 2, so the next load-more requests 3
                // again. Page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Transport failures go through onError with no response and code 0, so the same
                // indicator and page cleanup runs.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tab change restarts from page 1 so the new order replaces the current rows.
        switch (v.getId()) {
            case R.id.ll_zh:
                // Tapping the already active ll_zh tab returns early, so no duplicate request is
                // sent.
                if (type.equals("0")) {
                    return;
                }
                tvJl.setTextColor(getResources().getColor(R.color.txt_lv4));
                tvXl.setTextColor(getResources().getColor(R.color.txt_lv4));
                tvZh.setTextColor(getResources().getColor(R.color.main_color));
                ivZh.setImageResource(R.mipmap.ic_zh_s);
                ivXl.setImageResource(R.mipmap.ic_xl);
                ivJl.setImageResource(R.mipmap.juli);
                type = "0";
                sort=null;
                page = 1;
                // Load-more is re-enabled because the previous tab may have reached its last page.
                mRecyclerView.setLoadingMoreEnabled(true);
                getNearShopList();
                break;
            case R.id.ll_xl:
                if (type.equals("1")) {
                    return;
                }
                tvJl.setTextColor(getResources().getColor(R.color.txt_lv4));
                tvXl.setTextColor(getResources().getColor(R.color.main_color));
                tvZh.setTextColor(getResources().getColor(R.color.txt_lv4));
                ivZh.setImageResource(R.mipmap.ic_zh);
                ivXl.setImageResource(R.mipmap.ic_xl_s);
                ivJl.setImageResource(R.mipmap.juli);
                sort=null;
                type = "1";
                page = 1;
                mRecyclerView.setLoadingMoreEnabled(true);
                getNearShopList();
                break;
            // ll_jl has no early return, so each tap toggles sort. Example: with sort "1", a tap
            // sends "0" and shows juli2, and the next tap sends "1" with juli3. Coming from ll_zh
            // or ll_xl, where sort is null, the first tap sends "1".
            case R.id.ll_jl:
                tvJl.setTextColor(getResources().getColor(R.color.main_color));
                tvXl.setTextColor(getResources().getColor(R.color.txt_lv4));
                tvZh.setTextColor(getResources().getColor(R.color.txt_lv4));
                ivZh.setImageResource(R.mipmap.ic_zh);
                ivXl.setImageResource(R.mipmap.ic_xl);
                type = "2";
                if (sort != null && sort.equals("1")) {
                    sort = "0";
                    ivJl.setImageResource(R.mipmap.juli2);
                } else {
                    sort = "1";
                    ivJl.setImageResource(R.mipmap.juli3);
                }
                page = 1;
                mRecyclerView.setLoadingMoreEnabled(true);
                getNearShopList();
                break;
        }
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_shop_near;
    }
}
