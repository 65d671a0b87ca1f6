/*
 * Shows a paged list of the items returned by the collectProductList server command, and opens a
 * detail screen when a row is tapped. onCreateView binds the views and runs initView. initView
 * creates the adapter over a shared list, sets up pull-to-refresh and load-more, requests page 1
 * and installs the item click handler. collectProductList posts the current page. On success the
 * rows are replaced for page 1 or appended for later pages, and the server's page total is
 * recorded. On error page is rolled back. The page and totalPage fields are read and written by
 * both the listeners and the callback.
 */
package com.dorrivik.tsg.ui.fragment.user;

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
import com.dorrivik.tsg.adapter.recyclerview.GoodsCollectedAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MyGoodsCollectFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Page to request next. It is reset to 1 by refresh, raised by load-more, and lowered by one
     * if a request fails.
     */
    private int page = 1;
    /**
     * Number of pages the server last reported. If no response ever carries a total it stays 1,
     * and load-more ends after the first page.
     */
    private int totalPage = 1;

    /**
     * List shared with the adapter and read by the click handler. It is assigned once and then
     * only cleared or appended to.
     */
    private List<ResultBean.DataListBean> dataListBeans;
    GoodsCollectedAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_nomargin, container, false);
        // Must run before initView, which configures mRecyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        dataListBeans = new ArrayList<>();

        adapter = new GoodsCollectedAdapter(getContext(), dataListBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Starting over at page 1 makes the success callback clear the old rows first.
                page = 1;

                collectProductList();
                // Undoes a load-more shutdown from an earlier pass that reached the last page.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 4, load-more requests pages 2, 3 and 4. The next
                // load-more finds page 4 >= 4 and disables loading.
                if(page >= totalPage){
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                collectProductList();
            }
        });

        mRecyclerView.setAdapter(adapter);

        // Requests page 1 as soon as the view is set up.
        collectProductList();

        adapter.setOnItemClickListener(new GoodsCollectedAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // The tapped position is used as an index into dataListBeans. Its product id is
                // passed under the key "id".
                bundle.putString("id", dataListBeans.get(position).getProductId());
                // Opens ComGoodsDetailFra through ActivitySwitcher, using the host activity held
                // in act.
                ActivitySwitcher.startFragment(act, ComGoodsDetailFra.class, bundle);
            }
        });
    }

    private void collectProductList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd","collectProductList");
        map.put("uid", userId);
        // The page number is sent as a string, and no page size goes with it.
        map.put("page", "" + page);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // After onDestroyView the unbinder has set mRecyclerView to null, so a response
                // that arrives late stops here.
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();

                // Page 1 means a first load or a refresh, so the existing rows are dropped before
                // the new ones are added.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty total keeps the previously stored page count.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }

                // If the page has no rows, nothing is appended and the list keeps its current
                // size.
                if (!ListUtil.isEmpty(bean.getDataList())) {
                    dataListBeans.addAll(bean.getDataList());
                }

                adapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                // On failure the spinners are reset and page goes back; the rows are kept.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page > 1) {
                    // Example: if loading page 3 fails, page goes back to 2, and the next
                    // load-more asks for page 3 again.
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A request-level failure reuses the onError path with a null response and code 0.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, which is what the callbacks test for.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "商品收藏";
    }
}
