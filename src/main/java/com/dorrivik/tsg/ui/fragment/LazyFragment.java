/*
 * Fragment base that calls initData at most once per created view. It loads only after the view
 * exists and the fragment is marked visible to the user. Both onCreateView and setUserVisibleHint
 * try lazyLoad because either of them may come last.
 */
package com.dorrivik.tsg.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载：界面对用户可见时才加载数据
 */
public abstract class LazyFragment extends Fragment {

    private boolean isPrepared;
    private boolean isLoaded;

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setDefaultFragmentTitle(String title);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initViews(inflater, container, savedInstanceState);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset together so that a recreated view loads its data again.
        isPrepared = false;
        isLoaded = false;
    }

    private void lazyLoad() {
        // E.g. a visible hint that arrives before the view does nothing, and the later
        // onCreateView then loads; a hint of false never loads.
        if (isPrepared && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            initData();
        }
    }
}
