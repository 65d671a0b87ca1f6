/*
 * Shows a paged list of the shops returned by the collectShopList server command, and opens a shop
 * screen when a row is tapped. After binding, initView attaches an adapter to a shared list, sets
 * up pull-to-refresh and load-more, loads page 1 and registers the click handler. Every load posts
 * the current page through collectShopList. The callback replaces the rows on page 1, appends them
 * on later pages and updates the page total. A failed load moves page back. The listeners and the
 * callback both change page and totalPage, and the click handler reads the same list the adapter
 * shows.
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
import com.dorrivik.tsg.adapter.recyclerview.ShopCollectedAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.activity.ShopDetailActivity;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MyShopCollectFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Page used by the next request. It is set to 1 on refresh, increased by load-more, and
     * decreased again after a failed request.
     */
    private int page = 1;
    /**
     * Page total from the most recent response that had one. It defaults to 1, so without a total
     * only one page loads.
     */
    private int totalPage = 1;

    /**
     * Shared by the adapter and the click handler. It is created once in initView and then only
     * cleared or appended to.
     */
    private List<ResultBean.DataListBean> dataListBeans;
    ShopCollectedAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recyclerview_nomargin, container, false);
        // The views are bound before initView, because initView uses mRecyclerView at once.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        dataListBeans = new ArrayList<>();

        adapter = new ShopCollectedAdapter(getContext(), dataListBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the callback clears the list before adding the new rows.
                page = 1;

                collectShopList();
                // Loading may have been switched off at the last page, so refresh turns it back
                // on.
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: if totalPage is 1, the first load-more after page 1 disables loading,
                // and no second request is sent.
                if(page >= totalPage){
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                collectShopList();
            }
        });

        mRecyclerView.setAdapter(adapter);

        // Initial request for page 1.
        collectShopList();

        adapter.setOnItemClickListener(new ShopCollectedAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes dataListBeans directly. The shop id of that row goes into
                // the bundle under the key "id".
                bundle.putString("id", dataListBeans.get(position).getShopId());
                // Starts ShopDetailActivity through ActivitySwitcher from the host activity held
                // in act.
                ActivitySwitcher.start(act, ShopDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Sends the collectShopList command for the current page.
     */
    private void collectShopList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd","collectShopList");
        // The user id comes from the inherited userId field. The page number is sent as a string,
        // with no page size.
        map.put("uid", userId);
        map.put("page", "" + page);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The unbinder sets mRecyclerView to null in onDestroyView, so a response that
                // arrives after that returns early.
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();

                // A first-page response replaces the rows, so a refresh does not duplicate them.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // A missing or empty total leaves totalPage as it was.
                if (!StringUtil.isEmpty(bean.getTotalPage())) {
                    totalPage = Integer.parseInt(bean.getTotalPage());
                }

                // A page with no rows appends nothing, but the adapter is still refreshed below.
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
                // On failure page goes back, so a retried load-more asks for the same page.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page > 1) {
                    // Page 1 is never lowered, so a failed refresh or first load stays on page 1.
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // A request-level failure takes the onError path with a null response and code 0,
                // so both spinners stop.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are null, and the response callbacks rely on that.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "店铺收藏";
    }
}
