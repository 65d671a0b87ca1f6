/*
 * Shows the products of one child category in a two-column, pull-to-refresh grid, loaded page by
 * page from the server. initView reads the chosen child category and its parent from the
 * arguments, wires the list listeners and the three header buttons, and starts the first request.
 * Each reload path sets page, type or categoryId and then calls getProductByCategory: refresh,
 * load-more, the two sort buttons and a pick in the category popup. The request's callback either
 * replaces the list (page 1) or appends to it. page and totalPage are shared between the listeners
 * and the callbacks, and together they stop load-more at the last page.
 */
package com.dorrivik.tsg.ui.fragment.classify;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.GoodsClassifyAdapter;
import com.dorrivik.tsg.adapter.recyclerview.ComGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ClassifyGoodsFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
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
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    /**
     * Child category passed in under "category"; its id seeds categoryId and its name the title.
     */
    private ResultBean.DataListBean.ChildrenListBean childrenListBean;
    /**
     * Siblings of the current child category, taken from the parent; stays null unless "data" was
     * passed, and then the ll_all popup never opens.
     */
    private List<ResultBean.DataListBean.ChildrenListBean> childrenListBeans;
    private ResultBean.DataListBean dataListBean;
    /**
     * Backing list of the grid adapter; the same instance is cleared and refilled, so adapter
     * positions index straight into it.
     */
    private List<ResultBean.DataListBean> listBeans;
    private ComGoodsAdapter adapter;

    /**
     * 1-based page number sent with each request; every reload resets it to 1 before calling
     * getProductByCategory.
     */
    private int page = 1;
    private PopupWindow mPopupWindow;
    private String categoryId;
    /**
     * Last page reported by the server; stays 1 until a response carries a non-empty total.
     */
    private int totalPage = 1;
    /**
     * Sort value sent as "type"; starts at "0" and becomes "1" or "2" through the ll_zh and ll_xl
     * buttons.
     */
    private String type = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_goods_list_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "一级分类名称";
    }

    private void initView() {
        childrenListBean = (ResultBean.DataListBean.ChildrenListBean) getArguments().getSerializable("category");
        dataListBean = (ResultBean.DataListBean) getArguments().getSerializable("data");
        // Without a child category the title keeps getTitleName's text and categoryId stays null,
        // so the request at the end goes out with a null categoryId.
        if (childrenListBean != null) {
            act.titleTv.setText(childrenListBean.getChildCategoryName());
            categoryId = childrenListBean.getChildCategoryId();
            getProductByCategory();
        }
        if (dataListBean != null) {
            childrenListBeans = dataListBean.getChildrenList();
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
                // Refresh returns to page 1 so the callback clears old items, and it re-enables
                // load-more in case an earlier load-more switched it off at the last page.
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, load-more fetches pages 2 and 3, and the next pull at
                // page 3 disables load-more without sending a request.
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
                // position indexes listBeans directly; the product id goes to the detail screen
                // under "id".
                bundle.putString("id", listBeans.get(position).getProductId());
                ActivitySwitcher.startFragment(getContext(), ComGoodsDetailFra.class, bundle);
            }
        });
        llAll.setOnClickListener(this);
        llXl.setOnClickListener(this);
        llZh.setOnClickListener(this);
        getProductByCategory();
    }

    private void getProductByCategory() {
        // Body of the JSON post; page is sent as a string and categoryId may be null.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getProductByCategory");
        map.put("type", type);
        map.put("categoryId", categoryId);
        map.put("page", "" + page);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The views may have been unbound before the response arrives, leaving the bound
                // fields null; returning then keeps the callback from touching them.
                if (mRecyclerView == null) {
                    return;
                }
                // An empty total keeps the previous totalPage; a non-numeric one would make
                // parseInt throw.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                // Both spinners are stopped whichever action started the request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 means a fresh load (start, refresh, sort change or category change), so
                // old items are dropped before the new page is appended; later pages only append.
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
                // Failures stop the spinners and step page back, so the next try asks for the
                // failed page again.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Network failures reuse onError with a null response and code 0, so they also
                // stop the spinners and step page back.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why both callbacks check mRecyclerView for null.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                // The popup opens only when the parent category with its children was passed in.
                if (childrenListBeans != null) {
                    showPopupWindow(childrenListBeans);
                }
                break;
            case R.id.ll_xl:
                // Tapping the active sort again does nothing. Otherwise the two buttons swap
                // highlight colours and icons, and the list restarts from page 1 with the new
                // type.
                if (type.equals("2")) {
                    return;
                }
                tvXl.setTextColor(getResources().getColor(R.color.main_color));
                tvZh.setTextColor(getResources().getColor(R.color.txt_lv4));
                ivZh.setImageResource(R.mipmap.ic_zh);
                ivXl.setImageResource(R.mipmap.ic_xl_s);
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

    //显示PopupWindow窗口
    private void showPopupWindow(List<ResultBean.DataListBean.ChildrenListBean> listBeans) {
        View contentView = getPopupWindowContentView();
        ListView lv_classify = (ListView) contentView.findViewById(R.id.lv_classify);
        ViewGroup.LayoutParams layoutParams = lv_classify.getLayoutParams();
        // The category list is made one third of the screen wide.
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) / 3;
        lv_classify.setLayoutParams(layoutParams);
        lv_classify.setAdapter(new GoodsClassifyAdapter(getContext(), listBeans));
        lv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                // Reads the field childrenListBeans, the same list onClick passed in, so position
                // matches the popup's rows.
                categoryId = childrenListBeans.get(position).getChildCategoryId();
                act.titleTv.setText(childrenListBeans.get(position).getChildCategoryName());
                page = 1;
                getProductByCategory();
                mRecyclerView.setLoadingMoreEnabled(true);
            }
        });
        //创建PopupWindow对象,PopupWindow宽高设置为自适应
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural width before
        // it is shown.
        contentView.measure(0, 0);
        // Centres the popup under ll_all: with ll_all 300 px wide and content 120 px wide, offsetX
        // is 150 − 60 = 90.
        int offsetX = llAll.getWidth() / 2 - contentView.getMeasuredWidth() / 2;
        mPopupWindow.showAsDropDown(llAll, offsetX, 0);
    }

}
