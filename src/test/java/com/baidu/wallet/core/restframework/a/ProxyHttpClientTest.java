/*
 * Checks that ProxyHttpClient takes its default proxy route from the http.proxyHost and
 * http.proxyPort system properties and sets 60000 ms connect and socket timeouts either way. A
 * local JDK HttpServer acts as the proxy and records what each request carries; a missing or
 * non-numeric port must leave the client without a proxy.
 */
package com.baidu.wallet.core.restframework.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Test;

public class ProxyHttpClientTest {

    private HttpServer proxy;

    /**
     * Runs after each test, so properties set by one test never leak into the next; this matters
     * because the second test starts by expecting none.
     */
    @After
    public void clearProxySetting() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (proxy != null) {
            proxy.stop(0);
        }
    }

    @Test
    public void withTheSystemProxySetRequestsGoThroughItWithTheUserAgent() throws Exception {
        final List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back after start.
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            // A proxied request line carries the full URL, so the recorded text holds the whole
            // address plus the User-Agent header.
            seen.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        proxy.start();
        int port = proxy.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));

        // The second argument is the User-Agent the test expects the proxy to see.
        ProxyHttpClient client = new ProxyHttpClient(null, "tsg/1.0");
        try {
            assertEquals(new HttpHost("127.0.0.1", port), client.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));
            assertEquals(60000, HttpConnectionParams.getConnectionTimeout(client.getParams()));
            assertEquals(60000, HttpConnectionParams.getSoTimeout(client.getParams()));
            // shop.test lies under the reserved .test domain and cannot resolve, so an "ok" body
            // shows the request went through the proxy.
            HttpResponse response = client.a(new HttpGet("http://shop.test/page"));
            assertEquals("ok", EntityUtils.toString(response.getEntity()));
            assertEquals(Arrays.asList("http://shop.test/page tsg/1.0"), seen);
        } finally {
            client.a();
        }
    }

    @Test
    public void withNoProxySetOrAnUnreadablePortItGoesDirect() {
        ProxyHttpClient client = new ProxyHttpClient(null, null);
        assertNull(client.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));
        assertEquals(60000, HttpConnectionParams.getSoTimeout(client.getParams()));
        client.a();

        System.setProperty("http.proxyHost", "127.0.0.1");
        // A port that is not a number must be treated like no proxy at all.
        System.setProperty("http.proxyPort", "eighty");
        client = new ProxyHttpClient(null, null);
        assertNull(client.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));
        assertEquals(60000, HttpConnectionParams.getSoTimeout(client.getParams()));
        client.a();
    }
}
