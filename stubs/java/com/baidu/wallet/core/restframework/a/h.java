// Stands in for the Baidu wallet SDK's proxy setting (com.baidu.wallet.core.restframework.a.h): the system's HTTP proxy host and port.
package com.baidu.wallet.core.restframework.a;

import android.content.Context;

public class h {
    private final String host;
    private final String port;

    public h(Context context) {
        host = System.getProperty("http.proxyHost");
        port = System.getProperty("http.proxyPort");
    }

    /**
     * Whether a proxy is set.
     */
    public boolean a() {
        return host != null && host.length() > 0;
    }

    public String b() {
        return host;
    }

    public String c() {
        return port;
    }
}
