/*
 * Searches products by keyword and shows the results as a two-column paged grid. The keyboard
 * search action and the search button both call mRecyclerView.refresh, which leads to onRefresh
 * and a page 1 request. Each request reads the search box at the time it is sent, so load-more
 * pages use the text the box holds then. A first request is made when the view is created, using
 * whatever text the box holds. Tapping a result opens its product detail, and the back button
 * closes the host.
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
import com.dorrivik.tsg.adapter.recyclerview.ComGoodsAdapter;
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
 * 新品好货 搜索
 */
public class XpGoodsSearchFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    ComGoodsAdapter adapter;
    /**
     * The adapter shows this same list object, so it is only cleared and added to, never replaced.
     */
    private List<ResultBean.DataListBean> listBeans;
    private String keywords;
    private int page = 1;
    /**
     * The page count last reported by the server; it starts at 1, so load-more stops until a
     * response says there are more pages.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_search_goods_mf, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        act.hindNaviBar();

        initView();

        return rootView;
    }


    private void initView() {
        act.hindNaviBar();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions get
                // false so they keep their default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // refresh on XRecyclerView goes to the onRefresh of the loading listener set
                    // below, which resets the page and sends the request.
                    mRecyclerView.refresh();
                    return true;
                }
                //默认返回false
                return false;
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                mRecyclerView.refresh();
            }
        });

        listBeans = new ArrayList<>();
        adapter = new ComGoodsAdapter(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A new search starts from page 1, so the old results are cleared when it returns,
                // and load-more is turned back on.
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Stops paging once the last page reported by the server has been loaded.
                if (page >= totalPage) {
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
                bundle.putString("id", listBeans.get(position).getProductId());
                ActivitySwitcher.startFragment(getContext(), ComGoodsDetailFra.class, bundle);
            }
        });

        // The first request is sent with the search box's current contents.
        getProductByCategory();

    }

    private void getProductByCategory() {
        Map<String, Object> map = new HashMap<>();
        // Read from the search box on every call, so a load-more uses the current text rather than
        // the text that was searched.
        map.put("keywords", etSearch.getText().toString());
        map.put("cmd", "indexProduct");
        map.put("type", "4");
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after onDestroyView has unbound the views, so nothing is
                // touched once the list view is null.
                if (mRecyclerView == null) {
                    return;
                }
                // totalPage changes only when the server sends a non-empty value, and that value
                // must be numeric.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A page 1 response replaces the previous search's results.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    listBeans.addAll(resultBean.getDataList());
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // The same check applies here, because failures also arrive through this method.
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Takes back the page increment so the next load-more asks for the same page
                // again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * ButterKnife wires this to the back button's click during bind in onCreateView.
     */
    @OnClick(R.id.iv_back)
    void finish(){
        act.finishSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the null checks in the request callbacks rely on this.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "";
    }
}
