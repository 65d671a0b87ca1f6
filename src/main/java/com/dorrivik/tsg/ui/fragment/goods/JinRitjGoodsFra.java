/*
 * Shows a two-column product grid filled page by page from the "indexProduct" command with type
 * "1"; getTitleName returns "今日特价". initView wires pull-to-refresh and load-more to getGoods,
 * which posts the current page. The callback replaces the list on page 1, appends for later pages
 * and steps page back when a request fails. Tapping a product opens its detail screen with no
 * membership check.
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
import com.dorrivik.tsg.adapter.recyclerview.ComGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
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

public class JinRitjGoodsFra extends TitleFragment {

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;

    private List<ResultBean.DataListBean> listBeans;
    ComGoodsAdapter adapter;
    private int page = 1;
    private int totalPage = 1;
    /**
     * Kept so onDestroyView can clear the bound views.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_space, container, false);
        // Views are bound before initView runs, because initView configures mRecyclerView
        // immediately.
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new ComGoodsAdapter(getContext(), listBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the next response replace the list; load-more is re-enabled
                // in case an earlier last page disabled it.
                page = 1;
                getGoods();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 2, the first pull loads page 2; the second finds 2 >= 2
                // and only disables load-more.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getGoods();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ComGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                // pos indexes listBeans, the list the adapter was built on.
                bundle.putString("id", listBeans.get(pos).getProductId());
                ActivitySwitcher.startFragment(getContext(), ComGoodsDetailFra.class, bundle);
            }
        });

        getGoods();
    }

    private void getGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "indexProduct");
        // Command and type stay the same for every request; only page varies.
        params.put("type", "1");
        params.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // mRecyclerView is null once the view is destroyed; returning here also leaves
                // listBeans and page untouched.
                if (mRecyclerView == null) {
                    return;
                }
                if (!StringUtil.isEmpty(result.getTotalPage())) {
                    totalPage = Integer.parseInt(result.getTotalPage());
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null or empty result adds nothing but still notifies the adapter, so a cleared
                // page-1 list shows as empty.
                if (!ListUtil.isEmpty(result.getDataList())) {
                    listBeans.addAll(result.getDataList());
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
                // Page 1 is never decremented; a failed later page is rolled back so load-more
                // retries it.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The base failure handling runs first, then onError stops the indicators and
                // rolls page back.
                super.onFailure(request, e);
                onError(null, 0, e);
            }


        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerView; the callbacks of a request still pending at this point
        // then return early.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "今日特价";
    }
}
