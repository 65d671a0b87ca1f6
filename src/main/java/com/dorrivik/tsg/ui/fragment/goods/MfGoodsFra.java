/*
 * Shows product categories as swipeable tabs. On view creation it styles the status bar, hides the
 * host's navigation bar, wires the back and search buttons, and posts a getProductCategory
 * request. When the response arrives, each returned category becomes a GoodsListFra page carrying
 * its categoryId, and the tab strip is linked to the pager with the category names as labels. The
 * view fields are valid only between binding in onCreateView and unbinding in onDestroyView, and
 * the network callback relies on that.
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

public class MfGoodsFra extends TitleFragment implements View.OnClickListener {

    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which nulls the view
     * fields.
     */
    Unbinder unbinder;
    ImmersionBar mImmersionBar;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_mf_goods, container, false);
        // Binding must come before initView, because initView uses ivBack and flSearch straight
        // away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();


        return rootView;
    }

    private void initView() {
        // The status bar gets the main colour and dark icons; these settings take effect only when
        // init is called.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.main_color);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
        act.hindNaviBar();
        ivBack.setOnClickListener(this);
        flSearch.setOnClickListener(this);
        // The request is asynchronous, so the pager and tabs stay empty until onSuccess fills
        // them.
        getProductCategory();

    }

    private void getProductCategory() {
        final Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getProductCategory");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map,
                new BaseCallback<ResultBean>() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBeans) {
                        if (viewPager == null) {
                            return;
                        }
                        // A null data list leaves the pager and tabs untouched; an empty list
                        // yields an adapter with no pages.
                        if (resultBeans.getDataList() != null) {
                            // One page per category in response order, so page i and tab i always
                            // refer to the same category.
                            final ArrayList<Fragment> list = new ArrayList<>();
                            for (int i = 0; i < resultBeans.getDataList().size(); i++) {
                                GoodsListFra goodsListFra = new GoodsListFra();
                                Bundle bundle = new Bundle();
                                bundle.putString("categoryId", resultBeans.getDataList().get(i).getCategoryId());
                                goodsListFra.setArguments(bundle);
                                list.add(goodsListFra);
                            }
                            // The child fragment manager ties the pages' lifecycle to this
                            // fragment rather than to the activity.
                            MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
                            mAdapter.setFragments(list);
                            viewPager.setAdapter(mAdapter);
                            for (int i = 0; i < resultBeans.getDataList().size(); i++) {
                                tabLayout.addTab(
                                        tabLayout.newTab().setText(resultBeans.getDataList().get(i).getCategoryName()));
                            }
                            // setupWithViewPager removes the tabs added above and recreates one
                            // tab per adapter page from the adapter's page titles, so the labels
                            // must be set again afterwards.
                            tabLayout.setupWithViewPager(viewPager);
                            // Puts the category names back on the recreated tabs; index i matches
                            // page i because both come from the same list order.
                            for (int i = 0; i < resultBeans.getDataList().size(); i++) {
                                tabLayout.getTabAt(i).setText(resultBeans.getDataList().get(i).getCategoryName());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });

    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are nulled here. A callback from getProductCategory that arrives
        // after this returns early.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // This fragment is the single listener for both buttons, so the view id decides the
        // action.
        switch (v.getId()) {
            case R.id.iv_back:
                act.finishSelf();
                break;
            case R.id.fl_search:
                ActivitySwitcher.startFragment(act, MfGoodsSearchFra.class);
                break;
        }
    }
}
