// Backend stand-in: the shop server's cmds, one method each, replying from the request and the Store.
package com.dorrivik.tsg.server;

import com.dorrivik.tsg.server.Store.CartItem;
import com.dorrivik.tsg.server.Store.Category;
import com.dorrivik.tsg.server.Store.Comment;
import com.dorrivik.tsg.server.Store.Goods;
import com.dorrivik.tsg.server.Store.Order;
import com.dorrivik.tsg.server.Store.Shop;
import com.dorrivik.tsg.server.Store.User;
import com.dorrivik.tsg.server.Store.UserCoupon;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

class Cmds {

    static final int PAGE_SIZE = 10;

    /** A refused request: the reply carries this code and message. */
    static class Refuse extends RuntimeException {
        final String code;

        Refuse(String code, String note) {
            super(note);
            this.code = code;
        }

        Refuse(String note) {
            this("1", note);
        }
    }

    /** One request: the JSON object the app posted. */
    class Req {
        final JsonObject o;

        Req(JsonObject o) {
            this.o = o;
        }

        String str(String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        boolean has(String key) {
            String v = str(key);
            return v != null && !v.isEmpty();
        }

        int page() {
            return has("page") ? Math.max(1, Integer.parseInt(str("page"))) : 1;
        }

        double dbl(String key) {
            return has(key) ? Double.parseDouble(str(key)) : Double.NaN;
        }

        /** The signed-in user named by "uid"; refuses when there is none. */
        User user() {
            User u = str("uid") == null ? null : s.user(str("uid"));
            if (u == null) {
                throw new Refuse("2", "请先登录");
            }
            return u;
        }
    }

    private final Store s;
    private final Map<String, Function<Req, Map<String, Object>>> cmds = new HashMap<>();

    Cmds(Store s) {
        this.s = s;
        cmds.put("login", this::login);
        cmds.put("userInfo", this::userInfo);
        cmds.put("getProductCategory", this::getProductCategory);
        cmds.put("getNotice", this::getNotice);
        cmds.put("getBanner", this::getBanner);
        cmds.put("indexProduct", this::indexProduct);
        cmds.put("freeProduct", this::freeProduct);
        cmds.put("getRecommend", this::getRecommend);
        cmds.put("getNearShopList", r -> shopList(r, false));
        cmds.put("getNearHotShopList", r -> shopList(r, true));
        cmds.put("getCartList", this::getCartList);
    }

    Map<String, Object> run(JsonObject body) {
        Req r = new Req(body);
        try {
            Function<Req, Map<String, Object>> cmd = cmds.get(r.str("cmd"));
            if (cmd == null) {
                throw new Refuse("未知的请求：" + r.str("cmd"));
            }
            return cmd.apply(r);
        } catch (Refuse e) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", e.code);
            m.put("resultNote", e.getMessage());
            return m;
        }
    }

    // ---- replies and rows

    static Map<String, Object> ok(String note) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "0");
        m.put("resultNote", note);
        return m;
    }

    /** The requested page of the rows, with totalPage. */
    static Map<String, Object> paged(Req r, List<Map<String, Object>> rows) {
        Map<String, Object> m = ok("获取成功");
        int from = Math.min((r.page() - 1) * PAGE_SIZE, rows.size());
        m.put("totalPage", String.valueOf(Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        m.put("dataList", new ArrayList<>(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
        return m;
    }

    static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> m = ok("获取成功");
        m.put("dataList", rows);
        return m;
    }

    private Map<String, Object> goodsRow(Goods g) {
        Shop shop = s.shop(g.shopId);
        List<Comment> cs = s.commentsOf(g.productId);
        int good = 0;
        for (Comment c : cs) {
            if (c.score >= 4) {
                good++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", g.productId);
        m.put("productTitle", g.productName);
        m.put("productName", g.productName);
        m.put("productImage", s.url(g.images.get(0)));
        m.put("productPrice", Store.money(g.price));
        m.put("productOldPrice", Store.money(g.oldPrice));
        m.put("productOnlyPrice", Store.money(g.onlyPrice));
        m.put("productType", g.productType);
        m.put("productSales", String.valueOf(g.sales));
        m.put("productComment", String.valueOf(cs.size()));
        m.put("commentCount", String.valueOf(cs.size()));
        m.put("productGoodComment", (cs.isEmpty() ? 100 : good * 100 / cs.size()) + "%");
        m.put("isHot", g.isHot);
        m.put("needs", String.valueOf(g.needs));
        m.put("shopId", g.shopId);
        m.put("shopName", shop.shopName);
        m.put("shopType", shop.shopType);
        return m;
    }

    private List<Map<String, Object>> goodsRows(Predicate<Goods> which) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Goods g : s.goods) {
            if (which.test(g)) {
                rows.add(goodsRow(g));
            }
        }
        return rows;
    }

    private static boolean matches(Goods g, Req r) {
        return !r.has("keywords") || g.productName.contains(r.str("keywords").trim());
    }

    // ---- user

    private Map<String, Object> login(Req r) {
        User u = s.userByPhone(r.str("phone"));
        if (u == null || !u.password.equals(r.str("password"))) {
            throw new Refuse("账号或密码错误");
        }
        Map<String, Object> m = ok("登录成功");
        m.put("uid", u.uid);
        m.put("userName", u.userName);
        m.put("userIcon", s.url(u.userIcon));
        m.put("phone", u.phone);
        return m;
    }

    private Map<String, Object> userInfo(Req r) {
        User u = r.user();
        Map<String, Object> m = ok("获取成功");
        m.put("uid", u.uid);
        m.put("userName", u.userName);
        m.put("userIcon", s.url(u.userIcon));
        m.put("phone", u.phone);
        m.put("gender", u.gender);
        m.put("birthday", u.birthday);
        m.put("inviteCode", u.inviteCode);
        m.put("vip", u.vip ? "1" : "0");
        m.put("vipType", u.vipType);
        m.put("expiry", u.expiry);
        m.put("discount", u.vip ? s.vipDiscount : "1");
        m.put("point", String.valueOf(u.point));
        m.put("expLevel", "LV" + (u.exp / 500 + 1));
        m.put("balance", Store.money(u.balance));
        m.put("shopStatus", u.shopStatus);
        String[] counts = {"payCount", "1", "sendCount", "2", "receiveCount", "3", "commentCount", "4", "serviceCount", "7"};
        for (int i = 0; i < counts.length; i += 2) {
            int n = 0;
            for (Order o : s.orders) {
                if (o.uid.equals(u.uid) && o.type.equals("0") && o.status.equals(counts[i + 1])) {
                    n++;
                }
            }
            m.put(counts[i], String.valueOf(n));
        }
        int coupons = 0;
        String today = LocalDate.now().toString();
        for (UserCoupon c : u.coupons) {
            if (c.status.equals("0") && s.coupon(c.couponId).couponDate.compareTo(today) >= 0) {
                coupons++;
            }
        }
        m.put("couponCount", String.valueOf(coupons));
        return m;
    }

    // ---- home page

    private Map<String, Object> getProductCategory(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : s.categories) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Category child : c.children) {
                Map<String, Object> cm = new LinkedHashMap<>();
                cm.put("childCategoryId", child.categoryId);
                cm.put("childCategoryName", child.categoryName);
                cm.put("childCategoryImage", s.url(child.categoryImage));
                children.add(cm);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryId", c.categoryId);
            m.put("categoryName", c.categoryName);
            m.put("categoryImage", s.url(c.categoryImage));
            m.put("childrenList", children);
            rows.add(m);
        }
        return list(rows);
    }

    private Map<String, Object> getNotice(Req r) {
        List<Store.Notice> notices = new ArrayList<>(s.notices);
        notices.sort(Comparator.comparing((Store.Notice n) -> n.createdDate).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Notice n : notices) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("noticeId", n.noticeId);
            m.put("noticeTitle", n.noticeTitle);
            m.put("noticeUrl", s.url("/page/notice/" + n.noticeId + ".html"));
            m.put("createdDate", n.createdDate);
            rows.add(m);
        }
        return list(rows);
    }

    private Map<String, Object> getBanner(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Banner b : s.banners) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bannerId", b.bannerId);
            m.put("type", b.type);
            m.put("image", s.url(b.image));
            m.put("content", b.type.equals("3") ? s.url(b.content) : b.content);
            rows.add(m);
        }
        return list(rows);
    }

    /** type "1" today's specials, "2" members, "3" discount, "4" new; optional categoryId, keywords. */
    private Map<String, Object> indexProduct(Req r) {
        String type = r.str("type");
        return paged(r, goodsRows(g -> g.tags.contains(type) && s.inCategory(g, r.str("categoryId")) && matches(g, r)));
    }

    private Map<String, Object> freeProduct(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Goods g : s.goods) {
            if (g.productType.equals("2") && s.inCategory(g, r.str("categoryId")) && matches(g, r)) {
                Map<String, Object> m = goodsRow(g);
                m.put("needs", String.valueOf(g.sales));
                m.put("total", String.valueOf(g.total));
                m.put("price", Store.money(g.price));
                m.put("beginDate", g.beginDate);
                m.put("endDate", g.endDate);
                rows.add(m);
            }
        }
        return paged(r, rows);
    }

    /** The best sellers among the goods that are bought (common and group-buy goods). */
    private Map<String, Object> getRecommend(Req r) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : s.goods) {
            if (g.productType.equals("0") || g.productType.equals("5")) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Goods g : list.subList(0, Math.min(PAGE_SIZE, list.size()))) {
            rows.add(goodsRow(g));
        }
        return list(rows);
    }

    // ---- shops

    /**
     * Shops around lat/lon (all, or only the recommended ones). type "1" by sales; "2" by
     * distance, farthest first when sort is "1"; otherwise ("0") nearest first.
     */
    private Map<String, Object> shopList(Req r, boolean recommendedOnly) {
        double lat = r.dbl("lat");
        double lon = r.dbl("lon");
        List<Shop> list = new ArrayList<>();
        for (Shop shop : s.shops) {
            if (!recommendedOnly || shop.recommend) {
                list.add(shop);
            }
        }
        Comparator<Shop> order = Comparator.comparingDouble(shop -> distance(lat, lon, shop));
        if ("1".equals(r.str("type"))) {
            order = Comparator.comparingInt((Shop shop) -> s.shopSales(shop.shopId)).reversed();
        } else if ("2".equals(r.str("type")) && "1".equals(r.str("sort"))) {
            order = order.reversed();
        }
        list.sort(order);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop shop : list) {
            double d = distance(lat, lon, shop);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("shopId", shop.shopId);
            m.put("shopName", shop.shopName);
            m.put("shopImage", s.url(shop.shopImage));
            m.put("shopAddress", shop.shopAddress);
            m.put("shopPhone", shop.shopPhone);
            m.put("shopLat", String.valueOf(shop.lat));
            m.put("shopLon", String.valueOf(shop.lon));
            m.put("shopType", shop.shopType);
            m.put("shopSales", String.valueOf(s.shopSales(shop.shopId)));
            m.put("collectCount", String.valueOf(s.shopFans(shop.shopId)));
            m.put("distance", Double.isNaN(d) ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
            rows.add(m);
        }
        return paged(r, rows);
    }

    /** Metres from (lat, lon) to the shop; NaN when the request gave no position. */
    private static double distance(double lat, double lon, Shop shop) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(shop.lat);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(shop.lon - lon) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---- cart

    /** The user's cart of one type ("0" online, "1" scan-to-buy), grouped by shop. */
    private Map<String, Object> getCartList(Req r) {
        User u = r.user();
        String type = r.has("type") ? r.str("type") : "0";
        Map<String, Map<String, Object>> byShop = new LinkedHashMap<>();
        for (CartItem c : s.carts) {
            if (!c.uid.equals(u.uid) || !c.type.equals(type)) {
                continue;
            }
            Goods g = s.goods(c.productId);
            Store.Sku sku = s.sku(g, c.skuId);
            Map<String, Object> shopRow = byShop.get(g.shopId);
            if (shopRow == null) {
                Shop shop = s.shop(g.shopId);
                shopRow = new LinkedHashMap<>();
                shopRow.put("shopId", shop.shopId);
                shopRow.put("shopName", shop.shopName);
                shopRow.put("shopType", shop.shopType);
                shopRow.put("cartList", new ArrayList<Map<String, Object>>());
                byShop.put(g.shopId, shopRow);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cartId", c.cartId);
            m.put("productId", g.productId);
            m.put("productName", g.productName);
            m.put("productType", g.productType);
            m.put("skuId", sku.skuId);
            m.put("skuName", sku.skuName);
            m.put("image", s.url(g.images.get(0)));
            m.put("price", Store.money(sku.price));
            m.put("count", String.valueOf(c.count));
            m.put("stock", String.valueOf(sku.stock));
            m.put("freight", Store.money(g.freight));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) shopRow.get("cartList");
            items.add(m);
        }
        return list(new ArrayList<>(byShop.values()));
    }
}
