/*
 * Hosts the app's five-tab bottom bar and swaps tab icons on selection. It starts the scan screen
 * after a camera permission check, and it exits on a second back press or a logout event. Tabs are
 * built from a static descriptor list. curTab is the tab whose icon is highlighted, while tabIdx
 * is the tab to show; tab changes or the home and cart events set tabIdx, and onResume applies it.
 * Events registered in onCreate are unregistered in onDestroy.
 */
package com.dorrivik.tsg.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.ui.fragment.main.HomeFrg;
import com.dorrivik.tsg.ui.fragment.main.MineFra;
import com.dorrivik.tsg.ui.fragment.main.NearFra;
import com.dorrivik.tsg.ui.fragment.main.ShoppingCarFra;
import com.dorrivik.tsg.ui.fragment.scan.ScanFra;
import com.dorrivik.tsg.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragAct
        implements TabHost.OnTabChangeListener, EventCenter.EventListener {

    /**
     * curTab is the tab drawn with its selected icon; tabIdx is the tab switched to on the next
     * onResume.
     */
    private int curTab = 0;
    private int tabIdx = 0;

    /**
     * Uptime in milliseconds of the last back press that showed the leave toast.
     */
    private long backPressTime = 0;
    private static final int SECOND = 1000;

    @BindView(R.id.tabhost) FragmentTabHost mTabHost;

    /**
     * name and both icons are resource ids, and frgClass is the fragment the tab host creates for
     * the tab.
     */
    private final static class TabDesc {
        static TabDesc make(String tag, int name, int icNormal, int icSelect,
                            Class<? extends Fragment> frgClass) {
            TabDesc desc = new TabDesc();
            desc.tag = tag;
            desc.name = name;
            desc.icNormal = icNormal;
            desc.icSelect = icSelect;
            desc.frgClass = frgClass;
            return desc;
        }

        String tag;
        int name;
        int icNormal;
        int icSelect;
        Class<? extends Fragment> frgClass;
    }

    /**
     * List order is the tab index: 0 home, 1 near, 2 the entry with no fragment class, 3 car, 4
     * mine. onEvent depends on 0 and 3.
     */
    private static final List<TabDesc> tabs = new ArrayList<TabDesc>() {{
        add(TabDesc.make("home", R.string.homepage, R.mipmap.ic_home, R.mipmap.ic_home_choose, HomeFrg.class));
        add(TabDesc.make("near", R.string.nearpage, R.mipmap.ic_near, R.mipmap.ic_near_choose, NearFra.class));
            add(TabDesc.make("empty",R.string.empty,R.mipmap.ic_near, R.mipmap.ic_near_choose,null));
        add(TabDesc.make("car", R.string.shoppingcarpage, R.mipmap.ic_car_tab, R.mipmap.ic_car_tab_choose, ShoppingCarFra.class));
        add(TabDesc.make("mine", R.string.minepage,R.mipmap.ic_mine, R.mipmap.ic_mine_choose, MineFra.class));
    }};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Global state is created before super.onCreate so it exists before the base class's
        // onCreate runs, and it is created only when absent.
        if (GlobalBeans.getSelf() == null) {
            GlobalBeans.initForMainUI(getApplication());
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        initTabHost();
        // initTabHost draws every icon unselected, so the starting tab is highlighted afterwards.
        setTabSelected(this.curTab, true);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_TOHOME);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_TOSHOPCAR);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    @OnClick(R.id.ll_scan)
    void toScan(){
        checkPmsCamera();
    }

    private void checkPmsCamera() {
        // Request code 1003 must match the @PermissionGrant and @PermissionDenied values below.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsCameraSuccess() {
        ActivitySwitcher.startFragment(this, ScanFra.class);
    }

    @PermissionDenied(1003)
    public void pmsCameraError() {
        ToastUtil.show("权限被拒绝，无法使用该功能");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to MPermissions dispatches the result to pmsCameraSuccess or pmsCameraError.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies a tab chosen by an event received while another screen was in front.
        this.mTabHost.setCurrentTab(tabIdx);
    }

    private void initTabHost() {
        this.mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Each descriptor gets its own inflated indicator view; the tab's tag is the descriptor's
        // tag.
        for(int i=0;i<tabs.size();i++) {
            TabDesc desc = tabs.get(i);
            View itemView = makeTabView();
            TextView tvTabLabel = (TextView) itemView.findViewById(R.id.tab_label);
            tvTabLabel.setText(desc.name);
            refreshTab(itemView, desc, false);
            this.mTabHost.addTab(this.mTabHost.newTabSpec(desc.tag).setIndicator(itemView), desc.frgClass, null);
        }
        this.mTabHost.setBackgroundResource(R.color.white);
        this.mTabHost.getTabWidget().setDividerDrawable(null);
        this.mTabHost.setOnTabChangedListener(this);
    }

    private void setTabSelected(int idx, boolean set) {
        // idx serves as both the tab widget child index and the tabs list index, which holds
        // because tabs were added in list order.
        View child = mTabHost.getTabWidget().getChildAt(idx);
        TabDesc desc = tabs.get(idx);
        refreshTab(child, desc, set);
    }

    private View makeTabView() {
        // The view is not attached here; initTabHost hands it to the tab host as the tab's
        // indicator.
        return this.getLayoutInflater()
                .inflate(R.layout.maintab, mTabHost.getTabWidget(), false);
    }

    private void refreshTab(View tabView, TabDesc desc, boolean set) {
        ImageView ivTabIndicator = (ImageView) tabView.findViewById(R.id.tab_image);
        ivTabIndicator.setImageResource(set ? desc.icSelect : desc.icNormal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_TOHOME);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_TOSHOPCAR);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch(event.type) {
            case EVT_TOHOME:
                // Index 0 is the home tab in the tabs list.
                this.tabIdx = 0;
                break;
            case EVT_TOSHOPCAR:
                // Index 3 is the car tab.
                this.tabIdx = 3;
                break;
            case EVT_LOGOUT:
                onExit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Recording the index in tabIdx as well keeps onResume from switching back to an older
        // tab. Re-selecting the same tab changes nothing; otherwise the old icon is reset before
        // curTab moves.
        this.tabIdx = this.mTabHost.getCurrentTab();
        if(this.tabIdx == this.curTab)
            return;
        setTabSelected(this.curTab, false);
        this.curTab = this.tabIdx;
        setTabSelected(this.curTab, true);
    }

    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        // Two presses within 2000 ms exit. Example: a press at 10000 ms shows the toast; one at
        // 11500 ms is 1500 ms later and exits, while one at 12500 ms only shows the toast again
        // and restarts the window.
        if(now - this.backPressTime > (2 * SECOND)) {
            this.backPressTime = now;
            ToastUtil.show(getString(R.string.press_again_to_leave));
        } else {
            ToastUtil.cancel();
            onExit();
        }
    }

    private void onExit() {
        // finish is requested first, then beans is terminated when it is set.
        finish();
        if(beans != null)
            beans.onTerminate();
    }
}
