/*
 * Shows the new-goods section as tabs, one per product category, over a ViewPager of category
 * lists. onCreateView binds the views, then initView styles the status bar, wires the back and
 * search clicks and asks the server for the categories. When the categories arrive, it builds one
 * XpGoodsListFra per category with its categoryId. These go into a pager adapter on the child
 * fragment manager, and each tab is named after its category. Back closes the host through act,
 * and search opens XpGoodsSearchFra.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.MyPagerAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 新品好货
 */
public class XinPinGoodsFra extends TitleFragment implements View.OnClickListener {
    /**
     * Kept so onDestroyView can release the views bound in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    ImmersionBar mImmersionBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_mf_goods, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        // The colour and font settings take effect only when init is called.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.main_color);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();

        act.hindNaviBar();

        ivBack.setOnClickListener(this);
        flSearch.setOnClickListener(this);

        getProductCategory();
    }


    /**
     * The request carries only cmd. Failures and errors are ignored, so on those paths the pager
     * stays empty.
     */
    private void getProductCategory(){
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getProductCategory");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after onDestroyView has unbound the views and set
                // viewPager to null, so nothing is built then.
                if (viewPager == null) {
                    return;
                }
                if (resultBean.getDataList() != null) {

                    ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

                    // Fragments are added in data-list order, so page i and tab i refer to the
                    // same category.
                    for (int i = 0;i < resultBean.getDataList().size();i++){
                        XpGoodsListFra xpGoodsListFra = new XpGoodsListFra();
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryId",resultBean.getDataList().get(i).getCategoryId());
                        xpGoodsListFra.setArguments(bundle);
                        fragmentList.add(xpGoodsListFra);
                    }

                    // The child fragment manager nests the category pages inside this fragment.
                    MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
                    myPagerAdapter.setFragments(fragmentList);
                    viewPager.setAdapter(myPagerAdapter);

                    for (int i = 0;i < resultBean.getDataList().size();i++){
                        tabLayout.addTab(tabLayout.newTab().setText(resultBean.getDataList().get(i).getCategoryName()));
                    }

                    // setupWithViewPager rebuilds the tabs from the pager adapter, so the category
                    // names are set again below by index.
                    tabLayout.setupWithViewPager(viewPager);

                    for (int i = 0;i < resultBean.getDataList().size();i++){
                        // Assumes the adapter created exactly one tab per category. getTabAt
                        // returns null for an index with no tab.
                        tabLayout.getTabAt(i).setText(resultBean.getDataList().get(i).getCategoryName());
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; this is what the viewPager check in onSuccess
        // relies on.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                act.finishSelf();
                break;
            case R.id.fl_search:
                ActivitySwitcher.startFragment(act,XpGoodsSearchFra.class);
                break;
        }
    }

    @Override
    public String getTitleName() {
        // An empty title; this screen has its own back button and search bar in its layout.
        return "";
    }
}
