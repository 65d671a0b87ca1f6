/*
 * Shows two pages in a ViewPager, a NearShopFra at index 0 and a NearMapFra at index 1. Two text
 * tabs sit above it, and their highlight follows the current page. It also shows a district label
 * read from shared preferences and a search icon that opens HomeSearchFra. initView() needs the
 * @BindView fields to be set already. Swiping and clicking a tab both apply the same two-state
 * styling, and onResume() sets the status bar style again each time the fragment resumes.
 */
package com.dorrivik.tsg.ui.fragment.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.MyPagerAdapter;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.ui.fragment.map.NearMapFra;
import com.dorrivik.tsg.ui.fragment.search.HomeSearchFra;
import com.dorrivik.tsg.ui.fragment.shop.NearShopFra;
import com.dorrivik.tsg.utils.SharePrefUtil;

import java.util.ArrayList;

/**
 * The fragment itself is the click listener for both tabs and the search icon, and onClick tells
 * them apart by view id.
 */
public class NearFra extends CachableFrg implements View.OnClickListener {


    /**
     * Filled in by NearFra_ViewBinding from the ids given here; they are null before binding and
     * after unbind.
     */
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_map)
    TextView tvMap;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    Unbinder 	   unbinder;

    /**
     * Layout resource for this screen; it must contain every id bound above, or binding fails.
     */
    @Override
    protected int rootLayout() {
        return R.layout.fra_nearshop;
    }

    @Override
    public void initView() {
        // Uses the literal shown when nothing has been saved under the "district" key.
        tvArea.setText(SharePrefUtil.getString(getContext(),"district","郑州市"));
        ArrayList<Fragment>	   list	  = new ArrayList<>();
        // Order fixes the page indices: shop is 0 and map is 1, matching the position check and
        // the setCurrentItem calls below.
        list.add(new NearShopFra());
        list.add(new NearMapFra());
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter.setFragments(list);
        viewPager.setAdapter(myPagerAdapter);
        // This setter holds one listener, so a later call to it would replace this one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is styled as the map page; with two pages that only
                // means position 1.
                if (position == 0) {
                    tvShop.setBackgroundResource(R.drawable.shap_round_red_100dp);
                    // argb(0,0,0,0) is fully transparent, which removes the highlight from the tab
                    // that is not selected.
                    tvMap.setBackgroundColor(Color.argb(0,0,0,0));
                    tvMap.setTextColor(getResources().getColor(R.color.txt_lv7));
                    tvShop.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvMap.setBackgroundResource(R.drawable.shap_round_red_100dp);
                    tvShop.setBackgroundColor(Color.argb(0,0,0,0));
                    tvMap.setTextColor(getResources().getColor(R.color.white));
                    tvShop.setTextColor(getResources().getColor(R.color.txt_lv7));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvMap.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The status bar is styled again on every resume; init() applies the colour and dark-font
        // settings made just before it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);  //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加深
        mImmersionBar.init();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Styles the tabs at once, then moves the pager; if the page actually changes,
            // onPageSelected applies the same styling again.
            case R.id.tv_shop:
                tvShop.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvMap.setBackgroundColor(Color.argb(0,0,0,0));
                tvMap.setTextColor(getResources().getColor(R.color.txt_lv7));
                tvShop.setTextColor(getResources().getColor(R.color.white));
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_map:
                tvMap.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvShop.setBackgroundColor(Color.argb(0,0,0,0));
                tvMap.setTextColor(getResources().getColor(R.color.white));
                tvShop.setTextColor(getResources().getColor(R.color.txt_lv7));
                viewPager.setCurrentItem(1);
                break;
            // Opens the search screen through ActivitySwitcher instead of changing a page here.
            case R.id.iv_search:
                ActivitySwitcher.startFragment(getActivity(), HomeSearchFra.class);
                break;
        }
    }
}
