/*
 * Searches free products by keyword and shows the results in a two-column pull-to-refresh grid
 * with paging. The keyboard's search action and a tap on the search text both trigger a refresh,
 * which resets page to 1 and calls getProductByCategory. Scrolling to the end loads the next page
 * until page reaches totalPage. Each response either replaces the shared listBeans (first page) or
 * appends to it, and the adapter reads from that same list. Tapping an item opens MfGoodsDetailFra
 * with the product id.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.MfGoodsAdapterRv;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.BaseCallback;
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

/**
 * 货品搜索列表
 */
public class MfGoodsSearchFra extends TitleFragment {


    Unbinder unbinder;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;


    /**
     * Current page, counting from 1; it is incremented before a load-more request and rolled back
     * if that request fails.
     */
    private int page = 1;
    /**
     * Last page reported by the server; it stays 1 until a response supplies a total.
     */
    private int totalPage = 1;
    private String keywords;


    //货品列表的适配器
    MfGoodsAdapterRv adapter;
    /**
     * The adapter displays this list directly, so it is changed in place and never reassigned.
     */
    private List<ResultBean.DataListBean> listBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_goods_mf, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "";
    }

    private void initView() {
        act.hindNaviBar();
        //设置软键盘右下角提交的事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // refresh shows the header and fires onRefresh below, which runs the actual
                    // query.
                    mRecyclerView.refresh();
                    return true;
                }
                return false;
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.refresh();
            }
        });
        // The list must exist before the adapter is built, since the adapter keeps this reference.
        listBeans = new ArrayList<>();
        adapter = new MfGoodsAdapterRv(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新的样式
        mRecyclerView.setLoadingMoreProgressStyle(4);//设置上拉加载的样式
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));//两列网格布局
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {//设置下拉刷新和上拉加载的监听器
            @Override
            public void onRefresh() {
                // A new search starts from the first page and turns loading more back on, since an
                // earlier search that ran out of pages may have turned it off.
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, loads run for pages 2 and 3; the next pull finds 3 >=
                // 3 and turns loading more off instead of sending a request.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getProductByCategory();

                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MfGoodsAdapterRv.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                //商品详情
                Bundle bundle = new Bundle();
                // pos indexes listBeans, which holds the same items the adapter shows.
                bundle.putString("id", listBeans.get(pos).getProductId());
                ActivitySwitcher.startFragment(getContext(), MfGoodsDetailFra.class, bundle);
            }
        });
        // The first load runs with whatever text etSearch holds at this point.
        getProductByCategory();

    }

    private void getProductByCategory() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "freeProduct");
        // The text is read when each request is built, so every page of a search uses what is
        // typed at the moment that page is requested.
        map.put("keywords", etSearch.getText().toString());
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures go through the same cleanup as errors, with no response and
                // code 0.
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBeans) {
                if (mRecyclerView == null) {
                    return;
                }
                // totalPage arrives as a string; an empty value keeps the previous total.
                if (!StringUtil.isEmpty(resultBeans.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBeans.getTotalPage());
                }
                // Both indicators are ended because the same callback serves refresh and load
                // more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A first-page result replaces the old results instead of being appended to them.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty page still ends the indicators but adds nothing to the list.
                if (!ListUtil.isEmpty(resultBeans.getDataList())) {
                    listBeans.addAll(resultBeans.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Undoes the increment made in onLoadMore, so the next attempt asks for the same
                // page again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    /**
     * The binding class routes back-button clicks to this method.
     */
    @OnClick(R.id.iv_back)
    void finish() {
        act.finishSelf();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
