/*
 * Sets up an HTTP client with an optional proxy, one-minute connect and read timeouts, an
 * 8192-byte socket buffer, an optional user agent, and no Expect: 100-continue. Proxy host and
 * port come from a host entry, which is built from the context when none is passed. Requests go
 * through a(request), which turns a NullPointerException from execute into a
 * ClientProtocolException. The creationTrace field doubles as the open flag that the no-argument
 * a() checks and clears.
 */
package com.baidu.wallet.core.restframework.a;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/***
 * HttpClient的一个实现 扩展了proxy定制功能，使用上将其当做DefaultHttpClient使用即可
 */
public class ProxyHttpClient extends com.baidu.wallet.core.restframework.http.b {
    /**
     * Non-null means the connection manager has not been shut down yet; a() sets it to null after
     * shutting down.
     */
    private RuntimeException creationTrace = new IllegalStateException(
	    "ProxyHttpClient created and never closed");
    private final boolean proxyEnabled;

    private final String proxyHost;
    private final String proxyPort;

    private static final String TAG = "b";

    public ProxyHttpClient(Context context, String ua) {
        this(context, ua, null);
    }

    /**
     * 构造函数 代理设置取自hostEntry，为空时按context创建
     */
    public ProxyHttpClient(Context context, String ua, h hostEntry) {
        // With no entry given, the proxy settings come from a new entry built from the context.
        if (hostEntry == null) {
            hostEntry = new h(context);
        }
        
        proxyEnabled = hostEntry.a();
        proxyHost = hostEntry.b();
        proxyPort = hostEntry.c();
        
        // The port is parsed only when a host is set. A null or non-numeric port makes
        // Integer.valueOf throw, and the catch prints it, so the client is built without a proxy.
        if (null != proxyHost && proxyHost.length() > 0) {
            try {
                HttpHost httpHost =  new HttpHost(proxyHost, Integer.valueOf(proxyPort).intValue());
                this.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);  
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Both timeouts are in milliseconds, so 60000 is one minute.
        HttpConnectionParams.setConnectionTimeout(getParams(), 60000);
        HttpConnectionParams.setSoTimeout(getParams(), 60000);
        HttpConnectionParams.setSocketBufferSize(getParams(), 8192);
        // A null or empty ua leaves the default user agent in place.
        if (!TextUtils.isEmpty(ua)) {
            HttpProtocolParams.setUserAgent(getParams(), ua);
        }
    }
    
    @Override
    public HttpResponse a(HttpUriRequest request) throws ClientProtocolException, IOException {
        try {
            return this.execute(request);
        } catch (NullPointerException e) {
            throw new ClientProtocolException(e);
        }
    }

    /*
     * Shuts the connection manager down once; later calls do nothing.
     */
    @Override
    public void a() {
        if (this.creationTrace != null) {
            this.getConnectionManager().shutdown();
            this.creationTrace = null;
        }
    }

    @Override
    protected HttpParams createHttpParams() {
        HttpParams params = super.createHttpParams();

        // With this off, a request body is sent at once instead of waiting for the server's
        // interim 100 reply.
        HttpProtocolParams.setUseExpectContinue(params, false);

        return params;
    }
    
}
