// Backend stand-in: the shop server (HTTP on 127.0.0.1) that the app reaches through Url's tsg.server setting.
package com.dorrivik.tsg.server;

import com.dorrivik.tsg.server.Store.Order;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * POST /api (JSON request map with "cmd"), POST /upload (multipart part "image"), POST /exp/index
 * (parcel tracking), GET /files/NAME (uploads), /img/NAME.png (generated images) and /page/...
 * (plain web pages). One object per start, no shared state.
 */
public class ShopServer {

    public final Store store;
    private final HttpServer http;
    private final Cmds cmds;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ShopServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store.base = "http://127.0.0.1:" + port();
        cmds = new Cmds(store);
        http.createContext("/api", guard(this::api));
        http.createContext("/upload", guard(this::upload));
        http.createContext("/exp/index", guard(this::express));
        http.createContext("/files/", guard(this::file));
        http.createContext("/img/", guard(this::image));
        http.createContext("/page/", guard(this::page));
        http.start();
    }

    /** Starts on the port (0 = a free one), seeded from stubs/server/seed.json under the working directory. */
    public static ShopServer start(int port) throws IOException {
        return start(port, new File("stubs/server/seed.json"));
    }

    public static ShopServer start(int port, File seed) throws IOException {
        return new ShopServer(Store.load(seed), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    /** A failing handler answers 500 instead of leaving the app waiting. */
    private static HttpHandler guard(Handler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        };
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void json(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void api(HttpExchange ex) throws IOException {
        JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        json(ex, cmds.run(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject()));
    }

    // ---- upload and uploaded files

    /** Stores every file of the "image" parts; replies their URLs in `url`, comma-separated. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        List<String> urls = new ArrayList<>();
        if (type != null && type.contains("boundary=")) {
            byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, sep, 0);
            while (at >= 0) {
                int start = at + sep.length + 2;
                int next = indexOf(body, sep, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                if (head.contains("name=\"image\"") && head.contains("filename=")) {
                    String fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
                    String name = "up" + store.nextId() + ext.toLowerCase();
                    byte[] data = new byte[next - 2 - (headEnd + 4)];
                    System.arraycopy(body, headEnd + 4, data, 0, data.length);
                    store.files.put(name, data);
                    urls.add(store.url("/files/" + name));
                }
                at = next;
            }
        }
        Map<String, Object> reply;
        if (urls.isEmpty()) {
            reply = new LinkedHashMap<>();
            reply.put("result", "1");
            reply.put("resultNote", "请选择图片");
        } else {
            reply = Cmds.ok("上传成功");
            reply.put("url", String.join(",", urls));
        }
        json(ex, reply);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data = store.files.get(name);
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    // ---- parcel tracking

    /** Form fields com (carrier code) and no (waybill number); answers from the order sent with them. */
    private void express(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Order order = null;
        for (Order o : store.orders) {
            if (o.deliveryNo != null && o.deliveryNo.equals(form.get("no")) && o.deliveryCode.equals(form.get("com"))) {
                order = o;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (order == null) {
            reply.put("resultcode", "201");
            reply.put("reason", "未查到该运单的物流信息");
            reply.put("error_code", 204302);
            json(ex, reply);
            return;
        }
        String company = store.carriers.get(order.deliveryCode);
        List<Map<String, Object>> steps = new ArrayList<>();
        step(steps, order.payDate, "订单已付款，商家正在备货", "");
        step(steps, order.sendDate, store.shop(order.shopId).shopName + "已发货，" + company + "已揽收，运单号" + order.deliveryNo,
                store.shop(order.shopId).shopAddress);
        step(steps, order.finishDate, "快件已签收，签收人：" + order.receiverName, order.receiverAddress);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("company", company);
        result.put("com", order.deliveryCode);
        result.put("no", order.deliveryNo);
        result.put("status", order.finishDate != null ? "1" : "0");
        result.put("list", steps);
        reply.put("resultcode", "200");
        reply.put("reason", "查询物流信息成功");
        reply.put("result", result);
        reply.put("error_code", 0);
        json(ex, reply);
    }

    private static void step(List<Map<String, Object>> steps, String time, String remark, String zone) {
        if (time != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("datetime", time);
            m.put("remark", remark);
            m.put("zone", zone);
            steps.add(m);
        }
    }

    // ---- images and pages

    /** A small solid-colour PNG, its colour taken from the name. */
    private void image(HttpExchange ex) throws IOException {
        int hash = ex.getRequestURI().getPath().hashCode();
        int r = 80 + (hash & 0x9f), g = 80 + ((hash >> 8) & 0x9f), b = 80 + ((hash >> 16) & 0x9f);
        int size = 120;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(head);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", head.toByteArray());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** /page/NAME.html from the seed's pages; /page/shop/, /page/goods/, /page/faq/ and /page/notice/ID.html from the state. */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String title = null;
        StringBuilder body = new StringBuilder();
        if (path.startsWith("/page/shop/")) {
            Store.Shop shop = store.shop(id);
            if (shop != null) {
                title = shop.shopName;
                body.append("<p>").append(shop.description).append("</p><p>地址：").append(shop.shopAddress)
                        .append("</p><p>电话：").append(shop.shopPhone).append("</p><ul>");
                for (Store.Goods g : store.goods) {
                    if (g.shopId.equals(id)) {
                        body.append("<li>").append(g.productName).append(" ¥").append(Store.money(g.price)).append("</li>");
                    }
                }
                body.append("</ul>");
            }
        } else if (path.startsWith("/page/goods/")) {
            Store.Goods g = store.goods(id);
            if (g != null) {
                title = g.productName;
                body.append("<p>¥").append(Store.money(g.price)).append("</p><ul>");
                for (Store.Sku k : g.skus) {
                    body.append("<li>").append(k.skuName).append(" ¥").append(Store.money(k.price)).append("</li>");
                }
                body.append("</ul>");
                for (String image : g.images) {
                    body.append("<img src=\"").append(store.url(image)).append("\" width=\"100%\">");
                }
            }
        } else if (path.startsWith("/page/faq/")) {
            for (Store.Faq f : store.faqs) {
                if (f.faqId.equals(id)) {
                    title = f.question;
                    body.append("<p>").append(f.answer).append("</p>");
                }
            }
        } else if (path.startsWith("/page/notice/")) {
            for (Store.Notice n : store.notices) {
                if (n.noticeId.equals(id)) {
                    title = n.noticeTitle;
                    body.append("<p>").append(n.createdDate).append("</p><p>").append(n.noticeContent).append("</p>");
                }
            }
        } else if (store.pages.containsKey(id)) {
            title = store.pages.get(id).title;
            body.append("<p>").append(store.pages.get(id).body).append("</p>");
        }
        if (title == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
