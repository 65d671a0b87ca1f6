/*
 * Fragment that shows the page from its "url" argument in a WebView with JavaScript on, and uses
 * its "title" argument as the screen title.
 */
package com.dorrivik.tsg.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyWebView;

/**
 * 网页：显示参数 "url" 的页面，标题取参数 "title"（没有时标题为空）
 */
public class WebFra extends TitleFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_webview, container, false);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        // Called by NaviActivity to fill the title bar, so the fragment needs an arguments bundle;
        // ActivitySwitcher always supplies one.
        return getArguments().getString("title");
    }

    private void initView() {
        WebView webView = ((MyWebView) rootView.findViewById(R.id.webView)).getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its declared width and zooms it
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(getArguments().getString("url"));
    }
}
