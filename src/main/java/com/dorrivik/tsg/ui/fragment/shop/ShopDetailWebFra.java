/*
 * Displays a web page inside the MyWebView from the layout, taking the address from the fragment's
 * arguments. initView gets the inner WebView, turns on JavaScript, zoom, image loading and
 * viewport scaling, turns off caching, and then loads the url if one was given.
 */
package com.dorrivik.tsg.ui.fragment.shop;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.view.MyWebView;

public class ShopDetailWebFra extends CachableFrg {
    @BindView(R.id.webView)
    MyWebView myWebView;
    WebView webView;
    Unbinder unbinder;

    @Override
    protected void initView() {
        webView = myWebView.getWebView();
        WebSettings webSettings = webView.getSettings();
        // 设置支持变焦
        webSettings.setSupportZoom(true);
        //设置WebView属性,运行执行js脚本
        webSettings.setJavaScriptEnabled(true);
        // Pages are always fetched from the network instead of from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //支持变焦
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // Together with the next line, this lays the page out at its viewport width and zooms it
        // out to fit the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // getArguments() must not be null here. A missing "url" entry just skips loading.
        String url = getArguments().getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_web;
    }
}
