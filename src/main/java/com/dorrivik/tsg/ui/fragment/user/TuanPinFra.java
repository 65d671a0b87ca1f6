/*
 * Builds a screen of four swipeable tabbed pages, each a PinTuanListFra told which list to show
 * through a "type" argument of "1" to "4". onCreateView inflates the layout and binds the tab
 * strip and pager. initView then creates the pages, hands them to a MyPagerAdapter set on the
 * pager, and links the tabs to it. Tab labels are kept in one list whose index order matches the
 * page order, and the view bindings are released in onDestroyView.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.MyPagerAdapter;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.order.PinTuanListFra;

import java.util.ArrayList;
import java.util.List;

public class TuanPinFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.tab_order)
    TabLayout tabOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @
            Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pintuan, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Label i belongs to the page created i-th below, so both lists must keep the same order
        // and length; with four labels and four pages, tab 0 shows the page whose type is "1".
        List<String> tabNameList = new ArrayList<>();
        tabNameList.add("拼团中");
        tabNameList.add("已拼团");
        tabNameList.add("待收货");
        tabNameList.add("待评价");

        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle mBundle1 = new Bundle();
        mBundle1.putString("type", "1");
        fragment = new PinTuanListFra();
        fragment.setArguments(mBundle1);
        fragments.add(fragment);

        Bundle mBundle2 = new Bundle();
        mBundle2.putString("type", "2");
        fragment = new PinTuanListFra();
        fragment.setArguments(mBundle2);
        fragments.add(fragment);

        Bundle mBundle3 = new Bundle();
        mBundle3.putString("type", "3");
        fragment = new PinTuanListFra();
        fragment.setArguments(mBundle3);
        fragments.add(fragment);

        Bundle mBundle4 = new Bundle();
        mBundle4.putString("type", "4");
        fragment = new PinTuanListFra();
        fragment.setArguments(mBundle4);
        fragments.add(fragment);

        // The child fragment manager makes the pages nested in this fragment, so they are created
        // and destroyed together with it.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter.setFragments(fragments);
        vpOrder.setAdapter(myPagerAdapter);
        // 为TabLayout添加tab名称
        for (int i = 0; i < tabNameList.size(); i++) {
            tabOrder.addTab(tabOrder.newTab().setText(tabNameList.get(i)));
        }
        // setupWithViewPager removes the existing tabs and rebuilds one tab per adapter page from
        // the adapter's page titles, which is why the loop below sets each label again by index.
        tabOrder.setupWithViewPager(vpOrder);
        for (int i = 0; i < tabNameList.size(); i++) {
            tabOrder.getTabAt(i).setText(tabNameList.get(i));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the view is gone; calling unbind a second time on the
        // same binding throws.
        unbinder.unbind();
    }

    /**
     * Used as a scratch variable in initView; once that method has run it still refers to the last
     * page built, the one with type "4".
     */
    PinTuanListFra fragment;

    @Override
    public String getTitleName() {
        return "我的拼团";
    }
}
