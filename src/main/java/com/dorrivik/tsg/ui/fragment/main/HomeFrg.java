/*
 * Builds the home tab: search and classify entries at the top and a tabbed ViewPager below.
 * initView, run once per instance by CachableFrg, asks the server for product categories. Whatever
 * the outcome, setupViewPager is called, so the first page is always the home page and each
 * fetched category adds a goods-list page after it. Every visit to the tab reapplies the status
 * bar colour in onResume.
 */
package com.dorrivik.tsg.ui.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.ShopDetailPagerAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.classify.HomeClassify;
import com.dorrivik.tsg.ui.fragment.goods.HomeGoodsListFra;
import com.dorrivik.tsg.ui.fragment.search.HomeSearchFra;
import com.dorrivik.tsg.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页标签：搜索和分类入口，下面第一页是首页推荐，其后每个一级分类一页商品列表
 */
public class HomeFrg extends CachableFrg implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int rootLayout() {
        return R.layout.fra_home;
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        rootView.findViewById(R.id.tv_search).setOnClickListener(this);
        rootView.findViewById(R.id.tv_classify).setOnClickListener(this);
        getProductCategory();
    }

    private void getProductCategory() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getProductCategory");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure and error both fall back to null so the pager still shows the home page
                // alone.
                setupViewPager(null);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                setupViewPager(resultBean.getDataList());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                setupViewPager(null);
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 分类没取到时只有首页一页
     */
    private void setupViewPager(List<ResultBean.DataListBean> categories) {
        ArrayList<Fragment> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        list.add(new HomePageFra());
        titles.add("首页");
        // Fragments and titles are added in the same order so tab i shows titles[i] over list[i];
        // with three categories there are four tabs.
        if (!ListUtil.isEmpty(categories)) {
            for (ResultBean.DataListBean category : categories) {
                HomeGoodsListFra fra = new HomeGoodsListFra();
                Bundle bundle = new Bundle();
                // HomeGoodsListFra receives the whole category under the data key, so DataListBean
                // must stay Serializable.
                bundle.putSerializable("data", category);
                fra.setArguments(bundle);
                list.add(fra);
                titles.add(category.getCategoryName());
            }
        }
        // The child fragment manager is used because these pages live inside this fragment, not
        // directly in the activity.
        viewPager.setAdapter(new ShopDetailPagerAdapter(getChildFragmentManager(), titles.toArray(new String[titles.size()]), list));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on each resume rather than in initView, which runs only once per instance.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.main_color);
        mImmersionBar.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                ActivitySwitcher.startFragment(getActivity(), HomeSearchFra.class);
                break;
            case R.id.tv_classify:
                ActivitySwitcher.startFragment(getActivity(), HomeClassify.class);
                break;
        }
    }
}
