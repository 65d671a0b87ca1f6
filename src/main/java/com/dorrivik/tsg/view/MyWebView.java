/*
 * Wraps a single WebView that fills this frame; callers reach it through getWebView to load pages.
 */
package com.dorrivik.tsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 包着一个WebView的容器，页面内的跳转留在本控件中打开
 */
public class MyWebView extends FrameLayout {

    private WebView webView;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // Setting any WebViewClient, even the default one, is what makes link loads happen inside
        // this WebView rather than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }
}
