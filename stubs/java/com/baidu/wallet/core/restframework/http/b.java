// Stands in for the Baidu wallet SDK's HTTP client base (com.baidu.wallet.core.restframework.http.b): Apache's DefaultHttpClient with a() to send and a() to close.
package com.baidu.wallet.core.restframework.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public class b extends DefaultHttpClient {

    public HttpResponse a(HttpUriRequest request) throws IOException {
        return execute(request);
    }

    public void a() {
        getConnectionManager().shutdown();
    }
}
