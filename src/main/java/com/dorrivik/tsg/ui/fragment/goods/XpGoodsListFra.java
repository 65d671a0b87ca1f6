/*
 * Shows the products of one category, given in the "categoryId" argument, as a two-column paged
 * grid. initView builds the adapter over listBeans, wires pull-to-refresh and load-more, adds an
 * item click that opens the product detail, and requests page 1. getProductByCategory posts the
 * category and page. Page 1 results replace the list, later pages are appended, and a failed
 * request takes the page back so it can be retried. XinPinGoodsFra creates one instance per tab.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.ComGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 新品好货子列表
 */
public class XpGoodsListFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    ComGoodsAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    private String categoryId;
    private int page = 1;
    private int totalPage = 1;


    @Override
    protected void initView() {
        // Set by XinPinGoodsFra from the category list and sent with every request.
        categoryId = getArguments().getString("categoryId");
        listBeans = new ArrayList<>();
        adapter = new ComGoodsAdapter(getContext(),listBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so onSuccess clears the list, and it turns
                // load-more back on in case the last page had turned it off.
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 2 and page 2, load-more is turned off instead of asking for page
                // 3.
                if(page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }

                page++;
                getProductByCategory();
            }
        });

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ComGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // The click position indexes listBeans directly, so it has to match the adapter's
                // row order.
                bundle.putString("id",listBeans.get(position).getProductId());
                ActivitySwitcher.startFragment(getContext(),ComGoodsDetailFra.class,bundle);
            }
        });

        getProductByCategory();
    }

    @Override
    protected int rootLayout() {
        // The layout has to contain the mRecyclerView id bound above.
        return R.layout.fra_recyclerview_space;
    }

    @Override
    public void onClick(View view) {

    }

    private void getProductByCategory(){
        Map<String, Object> map = new HashMap<>();
        map.put("cmd","indexProduct");
        // Type "4" is sent on every request here and in XpGoodsSearchFra.
        map.put("type","4");
        map.put("categoryId",categoryId);
        map.put("page",page+"");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures go through onError, so the spinners stop and the page is taken
                // back.
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage changes only when the server sends a non-empty value, and that value
                // must be numeric.
                if(!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A page 1 response replaces the list; other pages append to it.
                if(page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                if (!ListUtil.isEmpty(resultBean.getDataList())){
                    listBeans.addAll(resultBean.getDataList());
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Takes back the increment from onLoadMore so the failed page is asked for again;
                // page 1 stays as it is.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
}
