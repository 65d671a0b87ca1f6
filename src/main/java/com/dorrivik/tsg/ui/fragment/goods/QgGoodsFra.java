/*
 * Shows a flash-sale schedule as five time-slot tabs (8:00, 10:00, 14:00, 16:00, 20:00), each
 * backed by a QgGoodsListFra that receives the slot's starting hour. Each tab uses a custom view
 * whose label says whether the slot has started, judged by the current hour. On opening, the pager
 * moves to the latest slot that has begun. The fragment listens for EVT_REFRSHQG between initView
 * and onDestroyView, and each such event rebuilds the tab views through setData so the labels
 * follow the clock.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.MyPagerAdapter;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**限时抢购*/
public class QgGoodsFra extends TitleFragment implements EventCenter.EventListener {


    Unbinder unbinder;


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Slot start times in tab order; index i here is page i and tab i.
     */
    List<String> times = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_goods_xsqg, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "限时抢购";
    }

    private void initView() {
        // Paired with the unregister call in onDestroyView.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REFRSHQG);
        // Cleared because this field outlives the view, while initView runs again each time the
        // view is recreated.
        times.clear();
        times.add("8:00");
        times.add("10:00");
        times.add("14:00");
        times.add("16:00");
        times.add("20:00");
        ArrayList<Fragment> list = new ArrayList<>();

        for (int i = 0; i < times.size(); i++) {
            QgGoodsListFra fragment = new QgGoodsListFra();
            Bundle bundle = new Bundle();
            // Passes only the hour part; for example "14:00" becomes "14".
            bundle.putString("hour", times.get(i).split(":")[0]);
            fragment.setArguments(bundle);
            list.add(fragment);
        }

        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mAdapter.setFragments(list);
        viewPager.setAdapter(mAdapter);
        // Tabs are created from the adapter's pages, so custom views can be set only after this
        // call.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < times.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_xsqg);
            if (i == 0) {
                // Tab 0 starts highlighted; the selection listener below handles later changes.
                tab.getCustomView().findViewById(R.id.tv_time).setSelected(true);
                tab.getCustomView().findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
            }
            TextView tvTime = (TextView) tab.getCustomView().findViewById(R.id.tv_time);
            TextView tvState = (TextView) tab.getCustomView().findViewById(R.id.tv_tag);

            tvTime.setText(times.get(i));
            // Example at 15:30: hour 15 marks the 8, 10 and 14 slots as "正在抢购" and the 16 and 20
            // slots as "即将开抢".
            int hour = Integer.parseInt(TimeUtil.getDateString("HH:mm:ss").split(":")[0]);
            int timeOfDay = Integer.parseInt(times.get(i).split(":")[0]);
            if (hour >= timeOfDay) {
                tvState.setText("正在抢购");
            } else {
                tvState.setText("即将开抢");
            }
        }

        //监听tab切换
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_time).setSelected(true);
                // Keeps the pager in step when a tab is tapped directly.
                viewPager.setCurrentItem(tab.getPosition());
                tab.getCustomView().findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_time).setSelected(false);
                tab.getCustomView().findViewById(R.id.iv_bg).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // A limit of 5 keeps all five pages alive, so switching slots does not recreate them.
        viewPager.setOffscreenPageLimit(5);

        int hour = Integer.parseInt(TimeUtil.getDateString("HH:mm:ss").split(":")[0]);
        // Picks the slot that started most recently; for example hour 15 gives index 2 (14:00),
        // and hours 0 to 9 fall through to index 0.
        if (hour >= 10 && hour < 14) {
            viewPager.setCurrentItem(1);
        } else if (hour >= 14 && hour < 16) {
            viewPager.setCurrentItem(2);
        } else if (hour >= 16 && hour < 20) {
            viewPager.setCurrentItem(3);
        } else if (hour >= 20 && hour <= 24) {
            viewPager.setCurrentItem(4);
        } else {
            viewPager.setCurrentItem(0);
        }

    }

    /**刷新各场次标签*/
    private void setData(){
        for (int i = 0; i < times.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Replacing the custom view discards the old one, so the highlight is reset and only
            // tab 0 is marked as selected.
            tab.setCustomView(R.layout.item_tab_xsqg);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tv_time).setSelected(true);
                tab.getCustomView().findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
            }
            TextView tvTime = (TextView) tab.getCustomView().findViewById(R.id.tv_time);
            TextView tvState = (TextView) tab.getCustomView().findViewById(R.id.tv_tag);

            tvTime.setText(times.get(i));
            int hour = Integer.parseInt(TimeUtil.getDateString("HH:mm:ss").split(":")[0]);//当前小时
            int timeOfDay = Integer.parseInt(times.get(i).split(":")[0]);//场次开始小时
            if (hour >= timeOfDay) {
                tvState.setText("正在抢购");
            } else {
                tvState.setText("即将开抢");
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REFRSHQG);
    }

    /**
     * Each EVT_REFRSHQG event recomputes the labels against the current hour.
     */
    @Override
    public void onEvent(EventCenter.HcbEvent hcbEvent) {
       setData();
    }
}
