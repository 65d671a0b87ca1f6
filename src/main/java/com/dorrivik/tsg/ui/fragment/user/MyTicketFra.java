/*
 * Builds a tabbed pager of three UserTicketFra pages, each given a different "type" argument,
 * under a TabLayout. initView creates the pages in the same order as the tab titles and hands them
 * to a pager adapter on the child fragment manager. It then links the tabs to the pager and
 * applies the titles.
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
import com.dorrivik.tsg.ui.fragment.ticket.UserTicketFra;

import java.util.ArrayList;
import java.util.List;

public class MyTicketFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.tab_order)
    TabLayout tabOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    /**
     * Reused for each of the three pages while they are built. After initView it refers to the
     * last one created.
     */
    UserTicketFra fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_yhq_user, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        List<String> titles = new ArrayList<>();
        titles.add("未使用");
        titles.add("已过期");
        titles.add("已使用");

        ArrayList<Fragment> fragments = new ArrayList<>();

        // Each page gets its own bundle. The type strings go in the order "0", "2", "1", matching
        // the title order and not numeric order.
        Bundle bundle=new Bundle();
        bundle.putString("type","0");
        fragment = new UserTicketFra();
        fragment.setArguments(bundle);
        fragments.add(fragment);  //未使用

        Bundle bundle2=new Bundle();
        bundle2.putString("type","2");
        fragment = new UserTicketFra();
        fragment.setArguments(bundle2);
        fragments.add(fragment);  //已过期

        Bundle bundle3=new Bundle();
        bundle3.putString("type","1");
        fragment = new UserTicketFra();
        fragment.setArguments(bundle3);
        fragments.add(fragment);  //已使用

        // Uses the child fragment manager, so the pages are nested inside this fragment.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mAdapter.setFragments(fragments);
        vpOrder.setAdapter(mAdapter);
        for (int i = 0; i < titles.size(); i++) {
            tabOrder.addTab(tabOrder.newTab().setText(titles.get(i)));
        }

        // setupWithViewPager removes the existing tabs and creates new ones from the pager
        // adapter, which is why the loop below sets the text again.
        tabOrder.setupWithViewPager(vpOrder);

        for (int i = 0; i < titles.size(); i++) {
            // getTabAt(i) expects the adapter to have at least as many pages as there are titles.
            // Here there are three of each.
            tabOrder.getTabAt(i).setText(titles.get(i));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "优惠券";
    }
}
