/*
 * Shows a two-column, pull-to-refresh product grid for one category passed in the arguments, and
 * lets the user narrow it to a child category or switch between two sort modes. Every reload goes
 * through getProductByCategory, which posts the shared fields type, categoryId and page. The
 * refresh and load-more listeners, the sort tabs and the category popup each set those fields
 * before calling it. The callback uses page to decide whether arriving rows replace the list (page
 * 1) or are appended, and steps page back on error so the next load-more retries the same page.
 * Tapping a product passes its product id to ComGoodsDetailFra.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.GoodsClassifyAdapter;
import com.dorrivik.tsg.adapter.recyclerview.ComGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HomeGoodsListFra extends CachableFrg implements View.OnClickListener {

    /**
     * Parent category read from the "data" argument; when that argument is absent it stays null
     * and no popup list is built.
     */
    private ResultBean.DataListBean dataListBean;
    /**
     * Category id sent with every request: the parent's id at first, then the id of whichever
     * entry is picked in the popup.
     */
    private String categoryId;

    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.iv_xl)
    ImageView ivXl;
    @BindView(R.id.iv_zh)
    ImageView ivZh;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_xl)
    TextView tvXl;
    @BindView(R.id.tv_zh)
    TextView tvZh;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_zh)
    LinearLayout llZh;
    @BindView(R.id.ll_xl)
    LinearLayout llXl;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    /**
     * The adapter shows this same instance, and the request callback clears and fills it in place,
     * so it must not be reassigned.
     */
    private List<ResultBean.DataListBean> listBeans;
    private ComGoodsAdapter adapter;
    private List<ResultBean.DataListBean.ChildrenListBean> childrenListBeans;
    private PopupWindow mPopupWindow;
    /**
     * 1-based page of the latest request; totalPage is refreshed from each successful response and
     * caps how far onLoadMore goes.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Sort value sent to the server: "0" until a tab is chosen, "2" after ll_xl, "1" after ll_zh.
     */
    private String type = "0";

    @Override
    protected int rootLayout() {
        return R.layout.fra_goods_list_home;
    }


    @Override
    protected void initView() {
        // getArguments() must be non-null or this line throws; a missing "data" key only leaves
        // dataListBean null.
        dataListBean = (ResultBean.DataListBean) getArguments().getSerializable("data");
        if (dataListBean != null) {
            categoryId = dataListBean.getCategoryId();

            childrenListBeans = new ArrayList<>();
            // Prepends an entry labelled "全部" whose child id is the parent's own id, so choosing
            // it in the popup returns to the unfiltered category.
            ResultBean.DataListBean.ChildrenListBean bean = new ResultBean().new DataListBean().new ChildrenListBean();
            bean.setChildCategoryName("全部");
            bean.setChildCategoryId(categoryId);
            childrenListBeans.add(bean);
            childrenListBeans.addAll(dataListBean.getChildrenList());

            getProductByCategory();
        }

        listBeans = new ArrayList<>();
        adapter = new ComGoodsAdapter(getContext(), listBeans);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the callback clear the list before adding rows; load-more is
                // re-enabled in case a last page switched it off.
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, two load-more pulls fetch pages 2 and 3; the third
                // finds 3 >= 3 and only disables load-more.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    page++;
                    getProductByCategory();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ComGoodsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(pos).getProductId());
                ActivitySwitcher.startFragment(getContext(), ComGoodsDetailFra.class, bundle);
            }
        });

        llAll.setOnClickListener(this);
        llXl.setOnClickListener(this);
        llZh.setOnClickListener(this);
        getProductByCategory();
    }


    /**
     * Sends the current type, categoryId and page; callers set these fields before calling.
     */
    private void getProductByCategory() {
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "getProductByCategory");
        params.put("type", type);
        params.put("categoryId", categoryId);
        params.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures take the same path as onError, so the indicators stop and
                // page is rolled back.
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // An empty totalPage keeps the previous count; a non-numeric value makes parseInt
                // throw.
                if (!StringUtil.isEmpty(result.getTotalPage())) {
                    totalPage = Integer.parseInt(result.getTotalPage());
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 means a refresh, a new sort or a new category, so earlier rows are
                // dropped; later pages append.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (!ListUtil.isEmpty(result.getDataList()))
                    listBeans.addAll(result.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Undoes the increment from onLoadMore: a failed fetch of page 3 returns page to
                // 2, so the next load-more asks for page 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all:
                // The popup opens only when the child list has entries, which requires a "data"
                // argument.
                if (!ListUtil.isEmpty(childrenListBeans)) {
                    showPopupWindow(childrenListBeans);
                }
                break;
            case R.id.ll_xl:
                // Tapping the tab that is already active returns without a reload.
                if (type.equals("2")) {
                    return;
                }
                tvXl.setTextColor(getResources().getColor(R.color.main_color));
                tvZh.setTextColor(getResources().getColor(R.color.txt_lv4));

                ivZh.setImageResource(R.mipmap.ic_zh);
                ivXl.setImageResource(R.mipmap.ic_xl_s);
                // Changing the sort restarts at page 1 so the new order replaces the list instead
                // of being appended.
                type = "2";
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
                break;
            case R.id.ll_zh:
                if (type.equals("1")) {
                    return;
                }
                tvXl.setTextColor(getResources().getColor(R.color.txt_lv4));
                tvZh.setTextColor(getResources().getColor(R.color.main_color));
                ivZh.setImageResource(R.mipmap.ic_zh_s);
                ivXl.setImageResource(R.mipmap.ic_xl);
                type = "1";
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
                break;
        }
    }

    private View getPopupWindowContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_content_layout, null);
    }

    private void showPopupWindow(List<ResultBean.DataListBean.ChildrenListBean> childrenListBeans) {
        View view = getPopupWindowContentView();

        ListView lvClassify = (ListView) view.findViewById(R.id.lv_classify);
        ViewGroup.LayoutParams lp = lvClassify.getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(getContext()) / 3;
        lvClassify.setLayoutParams(lp);
        lvClassify.setAdapter(new GoodsClassifyAdapter(getContext(), childrenListBeans));

        lvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                // Reads the field list, the same list onClick passed in, so position lines up with
                // the adapter's rows.
                categoryId = HomeGoodsListFra.this.childrenListBeans.get(position).getChildCategoryId();
                tvAll.setText(HomeGoodsListFra.this.childrenListBeans.get(position).getChildCategoryName());
                // page is reset to 1 here, so this reload replaces the list.
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
            }
        });

        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // 计算弹框宽度，留出中心位置
        view.measure(0, 0);
        // measure(0, 0) uses unspecified specs, which yields the content's natural width. Example:
        // llAll 300 px and content 200 px give 150 - 100 = 50, centring the popup. A wider popup
        // gives a negative offset and shifts it left.
        int margin = llAll.getWidth() / 2 - view.getMeasuredWidth() / 2;
        mPopupWindow.showAsDropDown(llAll, margin, 0);
    }


}
