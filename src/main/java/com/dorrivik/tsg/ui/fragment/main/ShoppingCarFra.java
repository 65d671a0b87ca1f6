/*
 * Hosts two CarFra pages in a ViewPager driven by a TabLayout, with one edit toggle that switches
 * both pages between edit and normal mode together. initView() creates the pages, which differ
 * only in their "type" argument. The toggle state kept here is reset to off on every resume, and
 * the pages are reset with it on every resume after the first.
 */
package com.dorrivik.tsg.ui.fragment.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.MyPagerAdapter;
import com.dorrivik.tsg.ui.fragment.car.CarFra;

import java.util.ArrayList;

public class ShoppingCarFra extends CachableFrg {
    @BindView(R.id.tv_edite)
    TextView  tvEdite;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder  unbinder;

    /**
     * Held directly so the edit toggle and onResume can reach both pages without going through the
     * adapter.
     */
    CarFra sMCarFra;
    CarFra xSCarFra;
    /**
     * True while editing, when the label reads 完成; false shows 编辑.
     */
    private boolean isEidte = false;

    @Override
    protected int rootLayout() {
        return R.layout.fra_shopping_car;
    }

    @Override
    protected void initView() {
        ArrayList<Fragment> list = new ArrayList<>();
        xSCarFra = new CarFra();
        Bundle bundle = new Bundle();
        // The two pages differ only in this argument: "0" for the first tab and "1" for the
        // second.
        bundle.putString("type", "0");
        xSCarFra.setArguments(bundle);
        sMCarFra = new CarFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        sMCarFra.setArguments(bundle1);
        list.add(xSCarFra);
        list.add(sMCarFra);

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter.setFragments(list);
        viewPager.setAdapter(myPagerAdapter);

        // setupWithViewPager removes these tabs and rebuilds them from the adapter's page titles,
        // so the texts are set again below on the rebuilt tabs at indices 0 and 1.
        tabLayout.addTab(tabLayout.newTab().setText("线上购物车"), true);
        tabLayout.addTab(tabLayout.newTab().setText("扫码体验购"));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("线上购物车");
        tabLayout.getTabAt(1).setText("扫码体验购");

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the index of the page last selected, whether by swipe or by tab.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Set to false after the first onResume. The pages are pushed out of edit mode only on later
     * resumes, because on the first one they were just created.
     */
    private boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
         mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);  //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加深
        mImmersionBar.init();
        // Every resume leaves edit mode, so the screen always comes back showing the 编辑 label.
        isEidte = false;
        tvEdite.setText("编辑");
        if (!isFirst) {
            xSCarFra.setEidte(false);
            sMCarFra.setEidte(false);
        }
        isFirst = false;

    }


    @OnClick(R.id.tv_edite)
    void edite() {
        // Flips the state and sends the same value to both pages, so after a click the two pages
        // are always in the same mode.
        isEidte = !isEidte;
        if (isEidte) {
            tvEdite.setText("完成");
            xSCarFra.setEidte(true);
            sMCarFra.setEidte(true);
        } else {
            tvEdite.setText("编辑");
            xSCarFra.setEidte(false);
            sMCarFra.setEidte(false);
        }
    }
    private int        currentPosition;

}
