/*
 * Shows the same kind of tabbed, paged shop list as NearShopFra, but requests the
 * getNearHotShopList command and runs as a titled fragment that inflates and binds its own view.
 * onCreateView inflates the layout, binds the fields and calls initView, which wires the tabs and
 * list and fires the first request. getNearShopList sends the current page, type and sort, and its
 * callback fills the list or steps page back. Refresh, load-more and tab taps set those shared
 * fields before each request. Both callbacks check mRecyclerView for null, because a reply can
 * arrive after onDestroyView has unbound the views.
 */
package com.dorrivik.tsg.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.ShopListAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.activity.ShopDetailActivity;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class RecommendShopListFra extends TitleFragment implements View.OnClickListener {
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
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_jl)
    TextView tvJl;
    @BindView(R.id.iv_jl)
    ImageView ivJl;
    @BindView(R.id.ll_jl)
    LinearLayout llJl;
    ShopListAdapter adapter;
    /**
     * Backing list shared with the adapter and read by index on item clicks. It is only cleared or
     * appended to, never replaced.
     */
    private List<ResultBean.DataListBean> listBeans;
    /**
     * 1-based page of the last request. It is incremented by load-more and stepped back on
     * failure.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Starts at "1", so the first request sends sort=1. The ll_zh and ll_xl taps set it to null to
     * leave it out.
     */
    private String sort = "1";//0升序1降序   离我最近需要此值
    private String type = "0";//0综合1销量2离我最近

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuses the fra_shop_near layout. Passing false leaves attaching the view to container to
        // the framework.
        rootView = inflater.inflate(R.layout.fra_shop_near, container, false);
        // Binding has to happen before initView, which uses the bound views straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    protected void initView() {
        llJl.setOnClickListener(this);
        llXl.setOnClickListener(this);
        llZh.setOnClickListener(this);
        listBeans = new ArrayList<>();
        // Same adapter as the near list, but with false as the third argument.
        adapter = new ShopListAdapter(getContext(), listBeans, false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getNearShopList();
                // Re-enabled because onLoadMore may have disabled it after the last page.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 2, one scroll requests page 2. The next scroll finds 2
                // >= 2 and disables the footer.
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
                // position indexes listBeans directly.
                bundle.putString("id", listBeans.get(position).getShopId());
                ActivitySwitcher.start(getContext(), ShopDetailActivity.class, bundle);
            }
        });
        getNearShopList();
    }

    /**
     * 得到附近店铺
     * type 是 String 0综合1销量2离我最近
     * sort 否 String 0升序1降序 离我最近需要
     * page 是 String 当前页码
     */
    private void getNearShopList() {
        Map<String, String> paramsMap = new HashMap<>();
        // Only the cmd value differs from the near list's request. The other parameters are built
        // the same way from the shared fields.
        paramsMap.put("cmd", "getNearHotShopList");
        paramsMap.put("uid", userId);
        paramsMap.put("type", type);
        paramsMap.put("lon", lng);
        paramsMap.put("lat", lat);
        if(sort!=null){
        paramsMap.put("sort", sort );
        }
        paramsMap.put("page", page + "");
        // The reply arrives asynchronously, and page is read at that time.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, paramsMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // When the view was unbound before the reply, this returns and totalPage and
                // listBeans stay unchanged.
                if (mRecyclerView == null) {
                    return;
                }
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    // An empty value keeps the old count. A non-numeric value makes parseInt
                    // throw.
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A page-1 reply replaces the rows, while later pages are appended.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Example: a failed page 2 sets page back to 1, so the next load-more asks for
                // page 2 again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Transport failures reuse onError with no response and code 0, so its null check
                // and cleanup also run.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zh:
                // A repeat tap on the active tab sends nothing.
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
                // Load-more is re-enabled in case the previous tab had reached its last page.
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
            // Every tap here toggles sort. Example: sort "1" becomes "0" with juli2, and "0" or
            // null becomes "1" with juli3.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a response that arrives later returns before touching them.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // Fixed title string returned to the TitleFragment base.
        return "名店推荐";
    }
}
