/*
 * Shows one product's comments as a paged, pull-to-refresh list. initView reads the product id
 * from the arguments, sets up the list and fires the first request. getGoods posts the current
 * page, and its callback either replaces the rows (page 1) or appends to them. page and totalPage
 * are shared: the loading listener moves page forward and the callback updates totalPage from the
 * server reply.
 */
package com.dorrivik.tsg.ui.fragment.comment;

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
import com.dorrivik.tsg.adapter.recyclerview.CommentAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 商品评论
 */
public class GoodsCommentFra  extends TitleFragment {
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    Unbinder unbinder;
    private int page=1;
    /**
     * Page count reported by the server; it stays 1 until a reply carries one, so load-more stops
     * after the first page until then.
     */
    private int totalPage =1;
    private String productId;
    private CommentAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_nomargin, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Requires arguments carrying "id"; if getArguments() returns null this line throws.
        productId = getArguments().getString("id");

        listBeans = new ArrayList<>();
        adapter = new  CommentAdapter(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset before the request because getGoods reads page when it builds its
                // parameters.
                page = 1;
                getGoods();
                // Turns load-more back on after onLoadMore has switched it off on the last page.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, once page 3 has loaded the next pull disables
                // load-more instead of asking for page 4.
                if (page >= totalPage){
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getGoods();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        getGoods();
    }

    private void getGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "productCommentList");
        // The uid is sent only for a signed-in user; guests get the list without it.
        if(userId!=null) {
            map.put("uid", userId);
        }
        map.put("productId", productId);
        map.put("page", page + "");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty total leaves the previous totalPage in place.
                if (!StringUtil.isEmpty(resultBean.getTotalPage()))
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                // Both spinners are stopped because the same callback serves refresh and
                // load-more.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 means a first load or a refresh, so the old rows are dropped and not kept
                // ahead of the new ones.
                if (page==1){
                    listBeans .clear();
                    adapter .notifyDataSetChanged();
                }
                listBeans .addAll(resultBean.getDataList());
                adapter .notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Only stops the spinners; the rows and page are left as they were.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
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
        return "评论列表";
    }
}
