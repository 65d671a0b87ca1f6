/*
 * Lists the open group-buy offers for one product as a paged, pull-to-refresh list and lets a
 * signed-in user join one. initView copies the product details from the arguments, sets up the
 * list and loads page 1. productGrouponList posts the current page, merges the reply into
 * listBeans, then drops every group older than a day. Tapping a row passes the stored product
 * details plus that row's grouponId to ConfirmOrderFra, or opens LoginFra when no user is signed
 * in. The loading listener advances page; the callback sets totalPage or rolls page back on
 * failure.
 */
package com.dorrivik.tsg.ui.fragment.goods;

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
import com.dorrivik.tsg.adapter.recyclerview.BuyGroupAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.buy.ConfirmOrderFra;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 拼团列表
 */
public class BuyGroupListFra extends TitleFragment {
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * Current 1-based page; onLoadMore moves it forward and a failed request moves it back.
     */
    private int page=1;
    /**
     * Last page number from the server; until a reply sets it, load-more ends after page 1.
     */
    private int totalPage =1;

    private List<ResultBean.DataListBean> listBeans;
    private BuyGroupAdapter adapter;
    private String productId;
    /**
     * The goods fields are only passed on to the order screen, not shown here.
     */
    private String goodsImg;
    private String goodsName;
    private String goodsPrice;
    private String shopName;
    private String shopId;
    private String goodsSku;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_nomargin, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Each value comes from the arguments, which must be present; a missing key gives null,
        // and that null is forwarded as is.
        productId = getArguments().getString("id");
        goodsImg = getArguments().getString("goodsImg");
        goodsName = getArguments().getString("goodsName");
        goodsPrice = getArguments().getString("goodsPrice");
        shopName = getArguments().getString("shopName");
        shopId = getArguments().getString("shopId");
        goodsSku = getArguments().getString("goodsSku");

        listBeans = new ArrayList<>();
        adapter = new BuyGroupAdapter(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before calling productGrouponList, which reads page to build the request.
                page = 1;
                productGrouponList();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 2 and page 2 loaded, the next pull turns load-more off;
                // onRefresh turns it back on.
                if (page >= totalPage){
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    productGrouponList();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BuyGroupAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                // A null userId means no signed-in user, who is sent to log in instead of
                // ordering.
                if(userId!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "group");
                    // pos indexes listBeans, the same list the adapter draws, so it picks the
                    // tapped group even after expired rows were removed.
                    bundle.putString("grouponId", listBeans.get(pos).getGrouponId());
                    bundle.putString("goodsImg", goodsImg);
                    bundle.putString("goodsName", goodsName);
                    bundle.putString("goodsPrice", goodsPrice);
                    bundle.putString("shopName", shopName);
                    bundle.putString("shopId", shopId);
                    bundle.putString("goodsSku", goodsSku);
                    // Fixed values that the order screen receives for every group row, along with
                    // the "group" tag.
                    bundle.putString("productType", "1");
                    com.dorrivik.tsg.biz.ActivitySwitcher.startFragment(act, ConfirmOrderFra.class, bundle);
                }else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
            }
        });
        productGrouponList();
    }
    private void productGrouponList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "productGrouponList");
        map.put("productId", productId);
        map.put("page", page + "");
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // After onDestroyView unbinds the views this field is null, so a late reply is
                // ignored.
                if (mRecyclerView == null) {
                    return;
                }
                if (!StringUtil.isEmpty(result.getTotalPage()))
                    totalPage = Integer.parseInt(result.getTotalPage());
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A first load or a refresh replaces the rows instead of appending to them.
                if (page==1){
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (!ListUtil.isEmpty(result.getDataList())) {
                    listBeans.addAll(result.getDataList());
                }
                // drop groups created more than 24 hours ago
                for (int i=0;i<listBeans.size();i++){
                    try {
                        // Turns the creation date into milliseconds, adds one day (86,400,000 ms)
                        // and subtracts now, which gives the time left. Example: a group created
                        // 25 hours ago is one hour past its day, so time is about -3,600,000 and
                        // the row is removed.
                        long time =Long.parseLong(TimeUtil.dateToStamp(listBeans.get(i).getCreatedDate()))+86400000L-System.currentTimeMillis();
                        if (time<=0){
                            // i steps back because the removal shifts the next row into index i,
                            // and that row would otherwise be skipped.
                            listBeans.remove(i);
                            i--;
                        }
                    } catch (ParseException e) {
                        // A date that cannot be parsed keeps its row.
                        e.printStackTrace();
                    }
                }
                // The filter runs over the whole list, so rows from earlier pages that have
                // expired since are dropped too.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Undoes the page++ from onLoadMore so the next pull asks for the same page again;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures also go through onError, so the spinners stop and page is
                // rolled back.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "拼团列表";
    }
}
