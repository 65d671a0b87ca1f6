/*
 * Host screen with a title bar and one content fragment. The intent carries the fragment's class
 * name under FRAGMENT and its arguments under ARGS, as ActivitySwitcher writes them. On first
 * creation it builds the fragment, fills the title and the optional right-hand button from it,
 * then commits it. After recreation it reuses the fragment that the FragmentManager restored. It
 * also forwards results and permission replies requested by the activity itself to that fragment.
 */
package com.dorrivik.tsg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.actlink.NaviRightListener;
import com.dorrivik.tsg.ui.fragment.TitleFragment;

/**
 * 带标题栏的界面，显示 ActivitySwitcher.startFragment 打开的 Fragment
 */
public class NaviActivity extends BaseFragAct {

    public static final String FRAGMENT = "fragment";
    public static final String ARGS = "args";

    public TextView titleTv;
    public TextView right;

    private TitleFragment fragment;
    private View naviBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        naviBar = findViewById(R.id.rl_navi);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv = (TextView) findViewById(R.id.titleTv);
        right = (TextView) findViewById(R.id.right);
        if (savedInstanceState == null) {
            // The named class must extend TitleFragment, or this cast fails.
            fragment = (TitleFragment) Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT),
                    getIntent().getBundleExtra(ARGS));
        } else {
            // On recreation the FragmentManager has already restored the fragment into the
            // container, so building a new one would duplicate it.
            fragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        // 标题栏先于 Fragment 的界面设置，Fragment 可在创建时改写 titleTv 和 right
        titleTv.setText(fragment.getTitleName());
        // A fragment that implements NaviRightListener gets a visible right-hand button whose text
        // and clicks it supplies; otherwise the button stays as the layout defines it.
        if (fragment instanceof NaviRightListener) {
            final NaviRightListener listener = (NaviRightListener) fragment;
            right.setText(listener.rightText());
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        }
        if (savedInstanceState == null) {
            // commitNow runs the transaction synchronously, so the fragment's view exists before
            // onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
        }
    }

    /**
     * Lets a hosted fragment hide the whole title bar.
     */
    public void hindNaviBar() {
        naviBar.setVisibility(View.GONE);
    }

    public void finishSelf() {
        finish();
    }

    /**
     * Fragment 以 getActivity() 发起的请求，结果转交给它；Fragment 自己发起的由系统转交
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support FragmentActivity marks requests started from a fragment with nonzero upper
        // 16 bits and routes those itself. E.g. code 5 gives 5 >> 16 = 0 and is forwarded here,
        // while 0x10005 gives 1 and is not.
        if (requestCode >> 16 == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same split as for activity results: only codes whose upper 16 bits are zero are
        // forwarded.
        if (requestCode >> 16 == 0) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
