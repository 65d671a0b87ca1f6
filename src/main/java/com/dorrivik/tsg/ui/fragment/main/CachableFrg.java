/*
 * Base for the main-screen tabs: it keeps one inflated root view per fragment instance and reuses
 * it whenever the fragment's view is recreated, so initView runs only once. onCreate loads the
 * user id, the last saved coordinates with AppConsts defaults as fallback, and the shared HTTP
 * helper and event centre. Subclasses use these fields in their requests and set mImmersionBar
 * themselves.
 */
package com.dorrivik.tsg.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.tsg.AppConsts;
import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.OkHttpHelper;
import com.dorrivik.tsg.utils.SharePrefUtil;

/**
 * 主界面各页的基类：根视图只建一次，切换回来时复用
 */
public abstract class CachableFrg extends Fragment {

    protected View rootView;
    protected String userId;
    protected String lat;
    protected String lng;
    protected OkHttpHelper mOkHttpHelper;
    protected EventCenter eventCenter;
    protected ImmersionBar mImmersionBar;

    protected abstract int rootLayout();

    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no uid is saved, that is when nobody has logged in.
        userId = SharePrefUtil.getString(getContext(), "uid", null);
        lat = SharePrefUtil.getString(getContext(), "lat", AppConsts.DEFAULTLAT);
        lng = SharePrefUtil.getString(getContext(), "lng", AppConsts.DEFAULTLNG);
        mOkHttpHelper = OkHttpHelper.getInstance();
        eventCenter = GlobalBeans.getSelf().getEventCenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            // A view can have only one parent; the cached view may still sit in the container it
            // was first added to, and adding it again would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding refreshes the ButterKnife bindings on the reused view without running
            // initView again.
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }
}
