/*
 * Posts a JSON map through OkHttpHelper to a local JDK HttpServer and checks how the reply reaches
 * the callback: result "0" goes to onSuccess with the parsed bean, and any other result goes to
 * onError as its code and note. Each test gets a new instance, so success and error start null.
 */
package com.dorrivik.tsg.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrivik.tsg.bean.ResultBean;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {

    private HttpServer server;
    private String url;
    private ResultBean success;
    private String error;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The substring check relies on the map being sent as compact JSON; any other spacing
            // gets the refusal reply.
            String reply = body.contains("\"cmd\":\"ok\"")
                    ? "{\"result\":\"0\",\"resultNote\":\"成功\",\"totalPage\":\"3\"}"
                    : "{\"result\":\"1\",\"resultNote\":\"账号或密码错误\"}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // Port 0 at creation picks a free port, which is read back to build the URL.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void post(String cmd) throws InterruptedException {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", cmd);
        // A null uid is sent too, so a map holding null values must still be posted.
        map.put("uid", null);
        OkHttpHelper.getInstance().post_json(RuntimeEnvironment.getApplication(), url, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                error = "failure";
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                success = resultBean;
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The expected text joins the code and message, giving "1:账号或密码错误" for the
                // refusal.
                error = code + ":" + e.getMessage();
            }
        });
        // Waits at most 100 rounds of 50ms, about 5 seconds, idling the Robolectric main looper
        // each round so callbacks queued on it can run.
        for (int i = 0; i < 100 && success == null && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successReplyIsParsed() throws Exception {
        post("ok");
        assertNull(error);
        // totalPage "3" and the note show the whole reply was parsed into ResultBean.
        assertEquals("3", success.getTotalPage());
        assertEquals("成功", success.getResultNote());
    }

    @Test
    public void refusedReplyGoesToOnError() throws Exception {
        post("login");
        assertNull(success);
        // The reply's result and resultNote become the code and message passed to onError.
        assertEquals("1:账号或密码错误", error);
    }
}
