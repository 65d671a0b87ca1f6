// Backend stand-in: the shop server's cmds, one method each, replying from the request and the Store.
package com.dorrivik.tsg.server;

import com.dorrivik.tsg.server.Store.Address;
import com.dorrivik.tsg.server.Store.Application;
import com.dorrivik.tsg.server.Store.Bill;
import com.dorrivik.tsg.server.Store.CartItem;
import com.dorrivik.tsg.server.Store.Category;
import com.dorrivik.tsg.server.Store.Comment;
import com.dorrivik.tsg.server.Store.Coupon;
import com.dorrivik.tsg.server.Store.Draw;
import com.dorrivik.tsg.server.Store.Feedback;
import com.dorrivik.tsg.server.Store.Goods;
import com.dorrivik.tsg.server.Store.Groupon;
import com.dorrivik.tsg.server.Store.Order;
import com.dorrivik.tsg.server.Store.OrderItem;
import com.dorrivik.tsg.server.Store.Prize;
import com.dorrivik.tsg.server.Store.Shop;
import com.dorrivik.tsg.server.Store.Sku;
import com.dorrivik.tsg.server.Store.User;
import com.dorrivik.tsg.server.Store.UserCoupon;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BiConsumer;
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
            return Cmds.str(o, key);
        }

        boolean has(String key) {
            String v = str(key);
            return v != null && !v.isEmpty();
        }

        int page() {
            return has("page") ? Math.max(1, Integer.parseInt(str("page"))) : 1;
        }

        int size() {
            return has("pageCount") ? Integer.parseInt(str("pageCount")) : PAGE_SIZE;
        }

        double dbl(String key) {
            return has(key) ? Double.parseDouble(str(key)) : Double.NaN;
        }

        int integer(String key, int def) {
            return has(key) ? (int) Double.parseDouble(str(key)) : def;
        }

        /** A positive amount of money; refuses anything else. */
        BigDecimal money(String key) {
            try {
                BigDecimal v = new BigDecimal(str(key).trim());
                if (v.signum() > 0) {
                    return v.setScale(2, RoundingMode.HALF_UP);
                }
            } catch (RuntimeException e) {
                // refused below
            }
            throw new Refuse("请输入正确的金额");
        }

        /** A list sent as a JSON array, or a single value. */
        List<String> list(String key) {
            List<String> l = new ArrayList<>();
            JsonElement e = o.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement i : e.getAsJsonArray()) {
                    l.add(i.getAsString());
                }
            } else if (has(key)) {
                l.add(str(key));
            }
            return l;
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
        cmds.put("productDetail", this::productDetail);
        cmds.put("getProductByCategory", this::getProductByCategory);
        cmds.put("rushToPurchase", this::rushToPurchase);
        cmds.put("getShopProductList", this::getShopProductList);
        cmds.put("shopDetail", this::shopDetail);
        cmds.put("addCart", this::addCart);
        cmds.put("updateCart", this::updateCart);
        cmds.put("delCart", this::delCart);
        cmds.put("productBuy", this::productBuy);
        cmds.put("addCartOrder", this::addCartOrder);
        cmds.put("payByBalance", this::payByBalance);
        cmds.put("payOffline", this::payOffline);
        cmds.put("getOfflineOrderStatus", this::getOfflineOrderStatus);
        cmds.put("checkOrderIsHot", this::checkOrderIsHot);
        cmds.put("getHotAmount", this::checkOrderIsHot);
        cmds.put("getFreight", this::getFreight);
        cmds.put("getOrderList", this::getOrderList);
        cmds.put("getOrderDetail", this::getOrderDetail);
        cmds.put("grouponDetail", this::getOrderDetail);
        cmds.put("cancelOrder", this::cancelOrder);
        cmds.put("getReasonList", this::getReasonList);
        cmds.put("finishOrder", this::finishOrder);
        cmds.put("delayOrder", this::delayOrder);
        cmds.put("addOrderRefund", this::addOrderRefund);
        cmds.put("addOrderComment", this::addOrderComment);
        cmds.put("productCommentList", this::productCommentList);
        cmds.put("userCommentList", this::userCommentList);
        cmds.put("collectProduct", this::collectProduct);
        cmds.put("collectShop", this::collectShop);
        cmds.put("collectProductList", this::collectProductList);
        cmds.put("collectShopList", this::collectShopList);
        cmds.put("getUserBalance", this::getUserBalance);
        cmds.put("userRecharge", this::userRecharge);
        cmds.put("userCash", this::userCash);
        cmds.put("balanceDetail", this::balanceDetail);
        cmds.put("getCouponList", this::getCouponList);
        cmds.put("getShopCouponList", this::getShopCouponList);
        cmds.put("receiveCoupon", this::receiveCoupon);
        cmds.put("productGrouponList", this::productGrouponList);
        cmds.put("addGroupon", this::addGroupon);
        cmds.put("joinGroupon", this::joinGroupon);
        cmds.put("getGrouponList", this::getGrouponList);
        cmds.put("signInfo", this::signInfo);
        cmds.put("userSign", this::userSign);
        cmds.put("getPrizeInfo", this::getPrizeInfo);
        cmds.put("addPrize", this::addPrize);
        cmds.put("getPrizeList", this::getPrizeList);
        cmds.put("vipInfo", this::vipInfo);
        cmds.put("buyVip", this::buyVip);
        cmds.put("getFreeOrderList", this::getFreeOrderList);
        cmds.put("saveFreeOrderAddress", this::saveFreeOrderAddress);
        cmds.put("updateUserName", r -> profile(r, "userName", (u, v) -> u.userName = v));
        cmds.put("updateUserGender", r -> profile(r, "gender", (u, v) -> u.gender = v));
        cmds.put("updateUserBirthday", r -> profile(r, "birthday", (u, v) -> u.birthday = v));
        cmds.put("updateIcon", this::updateIcon);
        cmds.put("userTeam", this::userTeam);
        cmds.put("getAddressList", this::getAddressList);
        cmds.put("addAddress", r -> saveAddress(r, true));
        cmds.put("updateAddress", r -> saveAddress(r, false));
        cmds.put("delAddress", this::delAddress);
        cmds.put("setDefaultAddress", this::setDefaultAddress);
        cmds.put("addFeedback", this::addFeedback);
        cmds.put("updatePassword", this::updatePassword);
        cmds.put("updatePhone", this::updatePhone);
        cmds.put("applyShop", this::applyShop);
        cmds.put("verifyOrder", this::verifyOrder);
        cmds.put("faqList", this::faqList);
        cmds.put("updateVersion", this::updateVersion);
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

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The requested page of the rows (page size pageCount, default PAGE_SIZE). */
    static <T> List<T> page(Req r, List<T> rows) {
        int from = Math.min((r.page() - 1) * r.size(), rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + r.size(), rows.size())));
    }

    static String totalPage(Req r, int rows) {
        return String.valueOf(Math.max(1, (rows + r.size() - 1) / r.size()));
    }

    /** The requested page of the rows, with totalPage. */
    static Map<String, Object> paged(Req r, List<Map<String, Object>> rows) {
        Map<String, Object> m = ok("获取成功");
        m.put("totalPage", totalPage(r, rows.size()));
        m.put("dataList", page(r, rows));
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

    /**
     * type "1" today's specials, "2" members, "3" discount, "4" new, none: the search over all common and
     * hot goods; optional categoryId, keywords, shopId.
     */
    private Map<String, Object> indexProduct(Req r) {
        String type = r.str("type");
        return paged(r, goodsRows(g -> (type == null ? browsable(g) : g.tags.contains(type)) && s.inCategory(g, r.str("categoryId"))
                && matches(g, r) && (!r.has("shopId") || g.shopId.equals(r.str("shopId")))));
    }

    /** Goods shown on the common detail screen: common and hot ones. */
    private static boolean browsable(Goods g) {
        return g.productType.equals("0") || g.productType.equals("6");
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
            Map<String, Object> m = shopRow(shop);
            m.put("distance", Double.isNaN(d) ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
            rows.add(m);
        }
        return paged(r, rows);
    }

    private Map<String, Object> shopRow(Shop shop) {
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
        return m;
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

    // ---- lookups shared by the handlers

    private Goods goods(String productId) {
        Goods g = productId == null ? null : s.goods(productId);
        if (g == null) {
            throw new Refuse("商品不存在");
        }
        return g;
    }

    private Sku sku(Goods g, String skuId) {
        Sku k = skuId == null ? null : s.sku(g, skuId);
        if (k == null) {
            throw new Refuse("请选择商品规格");
        }
        return k;
    }

    private static void inStock(Sku k, int count) {
        if (k.stock < count) {
            throw new Refuse("库存不足");
        }
    }

    private Shop shop(String shopId) {
        Shop shop = shopId == null ? null : s.shop(shopId);
        if (shop == null) {
            throw new Refuse("店铺不存在");
        }
        return shop;
    }

    /** The user's own order. */
    private Order order(User u, String orderId) {
        Order o = orderId == null ? null : s.order(orderId);
        if (o == null || !o.uid.equals(u.uid)) {
            throw new Refuse("订单不存在");
        }
        return o;
    }

    /** The order named by orderId, for the cmds that send no uid. */
    private Order anyOrder(Req r) {
        Order o = r.has("orderId") ? s.order(r.str("orderId")) : null;
        if (o == null) {
            throw new Refuse("订单不存在");
        }
        return o;
    }

    private static void inStatus(Order o, String note, String... statuses) {
        if (!Arrays.asList(statuses).contains(o.status)) {
            throw new Refuse(note);
        }
    }

    private Address address(User u, String addressId) {
        for (Address a : u.addresses) {
            if (a.addressId.equals(addressId)) {
                return a;
            }
        }
        throw new Refuse("收货地址不存在");
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** Moves money in (positive) or out of the user's balance and records it in the wallet detail. */
    private void bill(User u, String title, BigDecimal amount) {
        u.balance = u.balance.add(amount);
        Bill b = new Bill();
        b.uid = u.uid;
        b.title = title;
        b.type = amount.signum() < 0 ? "0" : "1";
        b.amount = amount.abs();
        b.time = Store.now();
        s.bills.add(b);
    }

    /** Toggles the id in the user's list. */
    private static Map<String, Object> toggle(List<String> list, String id, String on, String off) {
        if (list.remove(id)) {
            return ok(off);
        }
        list.add(id);
        return ok(on);
    }

    /** Sets one profile field from the request parameter of the same name. */
    private Map<String, Object> profile(Req r, String key, BiConsumer<User, String> set) {
        set.accept(r.user(), r.str(key));
        return ok("修改成功");
    }

    // ---- goods and shops

    private Map<String, Object> productDetail(Req r) {
        Goods g = goods(r.str("productId"));
        Shop shop = s.shop(g.shopId);
        User u = r.has("uid") ? s.user(r.str("uid")) : null;
        Map<String, Object> m = ok("获取成功");
        List<String> images = new ArrayList<>();
        for (String i : g.images) {
            images.add(s.url(i));
        }
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Sku k : g.skus) {
            Map<String, Object> km = new LinkedHashMap<>();
            km.put("skuId", k.skuId);
            km.put("skuName", k.skuName);
            km.put("skuPrice", Store.money(k.price));
            km.put("skuStock", String.valueOf(k.stock));
            skus.add(km);
        }
        int shopProducts = 0;
        for (Goods other : s.goods) {
            if (other.shopId.equals(g.shopId)) {
                shopProducts++;
            }
        }
        m.put("productId", g.productId);
        m.put("productImages", images);
        m.put("productName", g.productName);
        m.put("productPrice", Store.money(g.price));
        m.put("productOldPrice", Store.money(g.oldPrice));
        m.put("productOnlyPrice", Store.money(g.onlyPrice));
        m.put("productType", g.productType);
        m.put("isHot", g.isHot);
        m.put("onLine", "1");
        m.put("freight", Store.money(g.productType.equals("6") ? s.hotFreight : g.freight));
        m.put("beginDate", g.beginDate);
        m.put("endDate", g.endDate);
        m.put("sales", String.valueOf(g.sales));
        m.put("total", String.valueOf(g.total));
        m.put("skuList", skus);
        m.put("url", s.url("/page/goods/" + g.productId + ".html"));
        m.put("isCollectProduct", u != null && u.collectProducts.contains(g.productId) ? "1" : "0");
        m.put("shopId", shop.shopId);
        m.put("shopName", shop.shopName);
        m.put("shopImage", s.url(shop.shopImage));
        m.put("shopPhone", shop.shopPhone);
        m.put("shopType", shop.shopType);
        m.put("shopCollectCount", String.valueOf(s.shopFans(shop.shopId)));
        m.put("shopProducts", String.valueOf(shopProducts));
        m.put("isCollectShop", u != null && u.collectShops.contains(shop.shopId) ? "1" : "0");
        return m;
    }

    /** Common and hot goods of a category; type "1" most commented first, "2" best sellers first. */
    private Map<String, Object> getProductByCategory(Req r) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : s.goods) {
            if (browsable(g) && s.inCategory(g, r.str("categoryId"))) {
                list.add(g);
            }
        }
        if ("1".equals(r.str("type"))) {
            list.sort(Comparator.comparingInt((Goods g) -> s.commentsOf(g.productId).size()).reversed());
        } else if ("2".equals(r.str("type"))) {
            list.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Goods g : list) {
            rows.add(goodsRow(g));
        }
        return paged(r, rows);
    }

    private Map<String, Object> rushToPurchase(Req r) {
        return paged(r, goodsRows(g -> g.rushHour != null && g.rushHour.equals(r.str("hour"))));
    }

    /** A shop's goods (not its free ones); type "1" only the new ones. */
    private Map<String, Object> getShopProductList(Req r) {
        String shopId = shop(r.str("shopId")).shopId;
        boolean onlyNew = "1".equals(r.str("type"));
        return paged(r, goodsRows(g -> g.shopId.equals(shopId) && !g.productType.equals("2") && (!onlyNew || g.tags.contains("4"))));
    }

    private Map<String, Object> shopDetail(Req r) {
        Shop shop = shop(r.str("shopId"));
        User u = r.has("uid") ? s.user(r.str("uid")) : null;
        Map<String, Object> m = ok("获取成功");
        m.putAll(shopRow(shop));
        m.put("shopUrl", s.url("/page/shop/" + shop.shopId + ".html"));
        m.put("isCollect", u != null && u.collectShops.contains(shop.shopId) ? "1" : "0");
        return m;
    }

    // ---- cart

    private Map<String, Object> addCart(Req r) {
        User u = r.user();
        Goods g = goods(r.str("productId"));
        Sku k = sku(g, r.str("skuId"));
        String type = r.has("type") ? r.str("type") : "0";
        CartItem line = null;
        for (CartItem c : s.carts) {
            if (c.uid.equals(u.uid) && c.type.equals(type) && c.productId.equals(g.productId) && c.skuId.equals(k.skuId)) {
                line = c;
            }
        }
        int count = (line == null ? 0 : line.count) + r.integer("count", 1);
        inStock(k, count);
        if (line == null) {
            line = new CartItem();
            line.cartId = s.nextId();
            line.uid = u.uid;
            line.type = type;
            line.productId = g.productId;
            line.skuId = k.skuId;
            s.carts.add(line);
        }
        line.count = count;
        return ok("加入购物车成功");
    }

    private CartItem cartLine(User u, String cartId) {
        for (CartItem c : s.carts) {
            if (c.uid.equals(u.uid) && c.cartId.equals(cartId)) {
                return c;
            }
        }
        throw new Refuse("购物车中没有该商品");
    }

    private Map<String, Object> updateCart(Req r) {
        CartItem c = cartLine(r.user(), r.str("cartId"));
        int count = Math.max(1, r.integer("count", 1));
        inStock(s.sku(s.goods(c.productId), c.skuId), count);
        c.count = count;
        return ok("修改成功");
    }

    private Map<String, Object> delCart(Req r) {
        User u = r.user();
        List<String> ids = r.list("cartId");
        s.carts.removeIf(c -> c.uid.equals(u.uid) && ids.contains(c.cartId));
        return ok("删除成功");
    }

    // ---- placing and paying orders

    private Order newOrder(User u, String type) {
        Order o = new Order();
        o.orderId = s.nextId();
        o.uid = u.uid;
        o.type = type;
        o.status = "1";
        o.createdDate = Store.now();
        s.orders.add(o);
        return o;
    }

    private static OrderItem item(Goods g, Sku k, int count) {
        OrderItem i = new OrderItem();
        i.productId = g.productId;
        i.skuId = k.skuId;
        i.price = k.price;
        i.count = count;
        return i;
    }

    /** Takes (sign -1) or gives back (sign 1) the stock of the order's goods. */
    private void stock(Order o, int sign) {
        for (OrderItem i : o.items) {
            s.sku(s.goods(i.productId), i.skuId).stock += sign * i.count;
        }
    }

    private boolean hot(Order o) {
        for (OrderItem i : o.items) {
            if (s.goods(i.productId).productType.equals("6")) {
                return true;
            }
        }
        return false;
    }

    /** The goods total plus freight, before discount and coupon. */
    private static BigDecimal price(Order o) {
        BigDecimal p = o.freight == null ? BigDecimal.ZERO : o.freight;
        for (OrderItem i : o.items) {
            p = p.add(i.price.multiply(BigDecimal.valueOf(i.count)));
        }
        return p;
    }

    /**
     * A new unpaid goods order of one shop: takes the stock, the address (needed online), the coupon and
     * the remark; the amount is the one the buyer confirmed, or the full price when none was sent.
     */
    private Order place(Req r, User u, String type, List<OrderItem> items) {
        String shopId = null;
        BigDecimal freight = BigDecimal.ZERO;
        for (OrderItem i : items) {
            Goods g = s.goods(i.productId);
            if (shopId != null && !shopId.equals(g.shopId)) {
                throw new Refuse("一次只能结算一个店铺");
            }
            shopId = g.shopId;
            inStock(s.sku(g, i.skuId), i.count);
            freight = freight.max(g.productType.equals("6") ? s.hotFreight : g.freight);
        }
        Address a = r.has("addressId") ? address(u, r.str("addressId")) : null;
        if (a == null && type.equals("0")) {
            throw new Refuse("请选择收货地址！");
        }
        UserCoupon coupon = null;
        if (r.has("couponId")) {
            for (UserCoupon c : u.coupons) {
                Coupon cp = s.coupon(c.couponId);
                if (c.couponId.equals(r.str("couponId")) && c.status.equals("0") && cp.shopId.equals(shopId)
                        && cp.couponDate.compareTo(today()) >= 0) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                throw new Refuse("该优惠券不可用");
            }
            coupon.status = "1";
        }
        Order o = newOrder(u, type);
        o.shopId = shopId;
        o.items = items;
        o.freight = freight;
        o.remark = r.str("remark");
        o.couponId = coupon == null ? null : coupon.couponId;
        if (a != null) {
            o.receiverName = a.name;
            o.receiverPhone = a.phone;
            o.receiverAddress = a.address + a.detail;
        }
        o.amount = r.has("amount") ? new BigDecimal(r.str("amount")) : price(o);
        stock(o, -1);
        return o;
    }

    private static Map<String, Object> placed(Order o) {
        Map<String, Object> m = ok("下单成功");
        m.put("orderId", o.orderId);
        m.put("amount", Store.money(o.amount));
        return m;
    }

    /** type "2" claims a free good; otherwise buys one SKU ("0" online, "1" scan-to-buy). */
    private Map<String, Object> productBuy(Req r) {
        User u = r.user();
        Goods g = goods(r.str("productId"));
        String type = r.has("type") ? r.str("type") : "0";
        if (type.equals("2")) {
            return freeClaim(u, g);
        }
        List<OrderItem> items = new ArrayList<>();
        items.add(item(g, sku(g, r.str("skuId")), r.integer("count", 1)));
        return placed(place(r, u, type, items));
    }

    /** Orders the chosen cart lines, which leave the cart. */
    private Map<String, Object> addCartOrder(Req r) {
        User u = r.user();
        List<String> ids = r.list("cartId");
        List<CartItem> lines = new ArrayList<>();
        List<OrderItem> items = new ArrayList<>();
        for (CartItem c : s.carts) {
            if (c.uid.equals(u.uid) && ids.contains(c.cartId)) {
                Goods g = s.goods(c.productId);
                lines.add(c);
                items.add(item(g, s.sku(g, c.skuId), c.count));
            }
        }
        if (lines.isEmpty()) {
            throw new Refuse("请选择要结算的商品");
        }
        Order o = place(r, u, lines.get(0).type, items);
        s.carts.removeAll(lines);
        return placed(o);
    }

    /**
     * Marks the order paid: a VIP card starts or extends the membership, a merchant deposit puts the
     * application under review; goods count as sold, a
     * scan-to-buy order is done at once, a hot order earns its cash back, a group may become complete.
     */
    private void pay(Order o, String payType) {
        User u = s.user(o.uid);
        o.payType = payType;
        o.payDate = Store.now();
        if (o.type.equals("5")) {
            u.shopStatus = "1";
        }
        if (o.type.equals("3")) {
            for (Store.VipCard v : s.vipCards) {
                if (v.vipId.equals(o.vipId)) {
                    boolean running = u.vip && u.expiry != null && u.expiry.compareTo(today()) >= 0;
                    u.expiry = (running ? LocalDate.parse(u.expiry) : LocalDate.now()).plusDays(v.days).toString();
                    u.vip = true;
                    u.vipType = v.vipType;
                }
            }
        }
        if (o.type.equals("3") || o.type.equals("5")) {
            o.status = "5";
            return;
        }
        o.status = o.type.equals("1") ? "4" : "2";
        if (o.type.equals("1")) {
            o.finishDate = o.payDate;
        }
        for (OrderItem i : o.items) {
            s.goods(i.productId).sales += i.count;
        }
        if (hot(o)) {
            o.hotAmount = s.hotRedPacket;
            bill(u, "热卖订单红包", s.hotRedPacket);
        }
        Groupon gp = o.grouponId == null ? null : s.groupon(o.grouponId);
        if (gp != null && members(gp).size() >= s.goods(gp.productId).needs) {
            gp.successDate = Store.now();
        }
    }

    private Map<String, Object> payByBalance(Req r) {
        User u = r.user();
        Order o = order(u, r.str("orderId"));
        inStatus(o, "该订单无需支付", "1");
        if (u.balance.compareTo(o.amount) < 0) {
            throw new Refuse("余额不足");
        }
        bill(u, o.type.equals("3") ? "购买会员" : o.type.equals("5") ? "商家入驻保证金" : "订单支付", o.amount.negate());
        pay(o, "0");
        return ok("支付成功");
    }

    /** type "1" cash, "2" card at the door: the order waits for the shop to confirm the money. */
    private Map<String, Object> payOffline(Req r) {
        Order o = anyOrder(r);
        inStatus(o, "该订单无需支付", "1");
        o.payType = "2".equals(r.str("type")) ? "4" : "3";
        o.status = "2";
        return ok("请等待商家确认收款");
    }

    private List<Prize> prizes(String shopId) {
        List<Prize> list = new ArrayList<>();
        for (Prize p : s.prizes) {
            if (Objects.equals(p.shopId, shopId)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Refused until the order is paid; a paid scan-to-buy order gives one draw in its shop's lottery. */
    private Map<String, Object> getOfflineOrderStatus(Req r) {
        Order o = anyOrder(r);
        if (o.payDate == null) {
            throw new Refuse("等待商家确认收款");
        }
        Map<String, Object> m = ok("支付成功");
        m.put("orderId", o.orderId);
        m.put("shopId", o.shopId);
        m.put("prize", o.type.equals("1") && !o.drawn && !prizes(o.shopId).isEmpty() ? "1" : "0");
        return m;
    }

    private Map<String, Object> checkOrderIsHot(Req r) {
        Order o = anyOrder(r);
        Map<String, Object> m = ok("获取成功");
        m.put("isHot", o.hotAmount != null ? "1" : "0");
        m.put("amount", Store.money(o.hotAmount));
        return m;
    }

    private Map<String, Object> getFreight(Req r) {
        Map<String, Object> m = ok("获取成功");
        m.put("price", Store.money(s.hotFreight));
        return m;
    }

    // ---- orders and their states

    /** The user's orders of one type, newest first. */
    private List<Order> ordersOf(User u, String type) {
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) {
            if (o.uid.equals(u.uid) && o.type.equals(type)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Order o) -> o.createdDate).thenComparing(o -> Integer.parseInt(o.orderId)).reversed());
        return list;
    }

    private List<Map<String, Object>> itemRows(Order o) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (OrderItem i : o.items) {
            Goods g = s.goods(i.productId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productId", g.productId);
            m.put("productName", g.productName);
            m.put("productImage", s.url(g.images.get(0)));
            m.put("skuName", s.sku(g, i.skuId).skuName);
            m.put("productPrice", Store.money(i.price));
            m.put("count", String.valueOf(i.count));
            rows.add(m);
        }
        return rows;
    }

    private Map<String, Object> orderRow(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.orderId);
        m.put("status", o.status);
        m.put("shopId", o.shopId);
        m.put("shopName", s.shop(o.shopId).shopName);
        m.put("createdDate", o.createdDate);
        m.put("time", o.createdDate);
        m.put("orderAmount", Store.money(o.amount));
        m.put("isHot", hot(o) ? "1" : "0");
        m.put("deliveryCode", o.deliveryCode);
        m.put("deliveryNo", o.deliveryNo);
        m.put("orderItem", itemRows(o));
        return m;
    }

    /** type "0" online, "1" scan-to-buy; status "0" all, "5" those with a refund application, else that state. */
    private Map<String, Object> getOrderList(Req r) {
        User u = r.user();
        String status = r.has("status") ? r.str("status") : "0";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : ordersOf(u, r.has("type") ? r.str("type") : "0")) {
            if (status.equals("0") || (status.equals("5") ? o.refundReason != null : o.status.equals(status))) {
                rows.add(orderRow(o));
            }
        }
        return paged(r, rows);
    }

    /** The order with its goods, receiver, money, times, refund and, for a group buy, the group's state. */
    private Map<String, Object> getOrderDetail(Req r) {
        settleGroups();
        Order o = order(r.user(), r.str("orderId"));
        Shop shop = s.shop(o.shopId);
        Coupon coupon = o.couponId == null ? null : s.coupon(o.couponId);
        Map<String, Object> m = ok("获取成功");
        m.putAll(orderRow(o));
        m.put("shopPhone", shop.shopPhone);
        m.put("receiverName", o.receiverName);
        m.put("receiverPhone", o.receiverPhone);
        m.put("receiverAddress", o.receiverAddress);
        m.put("orderPrice", Store.money(price(o)));
        m.put("couponAmount", Store.money(coupon == null ? BigDecimal.ZERO : coupon.couponAmount));
        m.put("freight", Store.money(o.freight));
        m.put("payType", o.payType);
        m.put("payDate", o.payDate);
        m.put("deliveryDate", o.sendDate);
        m.put("finishDate", o.finishDate);
        if (o.refundReason != null) {
            m.put("refundAmount", Store.money(o.amount));
            m.put("refundReason", o.refundReason);
            m.put("refundCreatedDate", o.refundCreatedDate);
            m.put("refundEndDate", o.refundEndDate);
            List<String> images = new ArrayList<>();
            for (String i : o.refundImages) {
                images.add(s.url(i));
            }
            m.put("refundImages", images);
        }
        Groupon gp = o.grouponId == null ? null : s.groupon(o.grouponId);
        if (gp != null) {
            m.put("lackCount", String.valueOf(lack(gp)));
            m.put("grouponEndDate", end(gp));
            m.put("successDate", gp.successDate);
        }
        return m;
    }

    /** Cancels an order: its stock and coupon come back, and a paid one is refunded to the balance. */
    private void cancel(Order o, String reason) {
        o.status = "6";
        o.cancelReason = reason;
        stock(o, 1);
        for (UserCoupon c : s.user(o.uid).coupons) {
            if (c.couponId.equals(o.couponId)) {
                c.status = "0";
            }
        }
        if (o.payDate != null) {
            bill(s.user(o.uid), "订单退款", o.amount);
        }
    }

    private Map<String, Object> cancelOrder(Req r) {
        Order o = order(r.user(), r.str("orderId"));
        inStatus(o, "该订单不能取消", "1");
        cancel(o, r.str("reason"));
        return ok("取消订单成功");
    }

    private Map<String, Object> getReasonList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String reason : s.cancelReasons) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("reason", reason);
            rows.add(m);
        }
        return list(rows);
    }

    private Map<String, Object> finishOrder(Req r) {
        Order o = order(r.user(), r.str("orderId"));
        inStatus(o, "该订单不能确认收货", "3");
        o.status = "4";
        o.finishDate = Store.now();
        return ok("确认收货成功");
    }

    private Map<String, Object> delayOrder(Req r) {
        Order o = order(r.user(), r.str("orderId"));
        inStatus(o, "该订单不能延长收货", "3");
        if (o.delayed) {
            throw new Refuse("每笔订单只能延长一次哦～");
        }
        o.delayed = true;
        return ok("延长收货成功");
    }

    private Map<String, Object> addOrderRefund(Req r) {
        Order o = order(r.user(), r.str("orderId"));
        inStatus(o, "该订单不能申请退款", "2", "3");
        o.status = "7";
        o.refundReason = r.str("reason");
        o.refundImages = r.list("images");
        o.refundCreatedDate = Store.now();
        return ok("退款申请已提交，请等待商家审核");
    }

    /** comment: one {productId, commentScore, content, images ",a,b"} per goods line. */
    private Map<String, Object> addOrderComment(Req r) {
        User u = r.user();
        Order o = order(u, r.str("orderId"));
        inStatus(o, "该订单不能评价", "4");
        JsonElement list = r.o.get("comment");
        for (JsonElement e : list == null || !list.isJsonArray() ? new JsonArray() : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            Comment cm = new Comment();
            cm.commentId = s.nextId();
            cm.productId = str(c, "productId");
            cm.uid = u.uid;
            cm.orderId = o.orderId;
            cm.score = str(c, "commentScore") == null ? 5 : Math.round(Float.parseFloat(str(c, "commentScore")));
            cm.content = str(c, "content");
            cm.date = Store.now();
            for (String image : String.valueOf(str(c, "images")).split(",")) {
                if (!image.isEmpty() && !image.equals("null")) {
                    cm.images.add(image);
                }
            }
            s.comments.add(cm);
        }
        o.status = "5";
        return ok("评价成功");
    }

    // ---- comments

    private Map<String, Object> commentRow(Comment c) {
        User author = s.user(c.uid);
        Goods g = s.goods(c.productId);
        List<String> images = new ArrayList<>();
        for (String i : c.images) {
            images.add(s.url(i));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userName", author.userName);
        m.put("userIcon", s.url(author.userIcon));
        m.put("commentScore", String.valueOf(c.score));
        m.put("commentContent", c.content);
        m.put("commentDate", c.date);
        m.put("commentImages", images);
        m.put("replyContent", c.reply);
        m.put("commentReply", c.reply);
        m.put("productId", g.productId);
        m.put("productName", g.productName);
        m.put("productImage", s.url(g.images.get(0)));
        m.put("productPrice", Store.money(g.price));
        return m;
    }

    private Map<String, Object> comments(Req r, Predicate<Comment> which) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : s.comments) {
            if (which.test(c)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((Comment c) -> c.date).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : list) {
            rows.add(commentRow(c));
        }
        return paged(r, rows);
    }

    private Map<String, Object> productCommentList(Req r) {
        String productId = goods(r.str("productId")).productId;
        return comments(r, c -> c.productId.equals(productId));
    }

    private Map<String, Object> userCommentList(Req r) {
        User u = r.user();
        return comments(r, c -> c.uid.equals(u.uid));
    }

    // ---- collections

    private Map<String, Object> collectProduct(Req r) {
        return toggle(r.user().collectProducts, goods(r.str("productId")).productId, "收藏成功", "已取消收藏");
    }

    private Map<String, Object> collectShop(Req r) {
        return toggle(r.user().collectShops, shop(r.str("shopId")).shopId, "关注成功", "已取消关注");
    }

    private Map<String, Object> collectProductList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : r.user().collectProducts) {
            rows.add(0, goodsRow(s.goods(id)));
        }
        return paged(r, rows);
    }

    private Map<String, Object> collectShopList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : r.user().collectShops) {
            rows.add(0, shopRow(s.shop(id)));
        }
        return paged(r, rows);
    }

    // ---- balance

    private Map<String, Object> getUserBalance(Req r) {
        Map<String, Object> m = ok("获取成功");
        m.put("balance", Store.money(r.user().balance));
        return m;
    }

    /** A recharge order for the payment SDK to pay; its orderNumber goes to the SDK as the bill number. */
    private Map<String, Object> userRecharge(Req r) {
        User u = r.user();
        BigDecimal amount = r.money("amount");
        Order o = newOrder(u, "4");
        o.amount = amount;
        Map<String, Object> m = ok("下单成功");
        m.put("orderNumber", o.orderId);
        return m;
    }

    private Map<String, Object> userCash(Req r) {
        User u = r.user();
        BigDecimal amount = r.money("amount");
        if (u.balance.compareTo(amount) < 0) {
            throw new Refuse("余额不足");
        }
        bill(u, "提现到支付宝" + r.str("account") + "（" + r.str("realName") + "）", amount.negate());
        return ok("提现申请已提交");
    }

    private Map<String, Object> balanceDetail(Req r) {
        User u = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Bill b : s.bills) {
            if (b.uid.equals(u.uid)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", b.title);
                m.put("time", b.time);
                m.put("type", b.type);
                m.put("amount", Store.money(b.amount));
                rows.add(0, m);
            }
        }
        return paged(r, rows);
    }

    // ---- coupons

    private Map<String, Object> couponRow(Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coupondId", c.couponId);
        m.put("couponAmount", Store.money(c.couponAmount));
        m.put("couponPrice", Store.money(c.couponPrice));
        m.put("couponDate", c.couponDate);
        m.put("couponType", "0");
        m.put("shopId", c.shopId);
        m.put("shopName", s.shop(c.shopId).shopName);
        return m;
    }

    /** The user's coupons (of one shop when shopId is sent); type "0" usable, "1" used, "2" expired. */
    private Map<String, Object> getCouponList(Req r) {
        User u = r.user();
        String type = r.has("type") ? r.str("type") : "0";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (UserCoupon uc : u.coupons) {
            Coupon c = s.coupon(uc.couponId);
            String state = uc.status.equals("1") ? "1" : c.couponDate.compareTo(today()) < 0 ? "2" : "0";
            if (state.equals(type) && (!r.has("shopId") || c.shopId.equals(r.str("shopId")))) {
                rows.add(couponRow(c));
            }
        }
        return paged(r, rows);
    }

    private Map<String, Object> getShopCouponList(Req r) {
        String shopId = shop(r.str("shopId")).shopId;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Coupon c : s.coupons) {
            if (c.shopId.equals(shopId) && c.couponDate.compareTo(today()) >= 0) {
                rows.add(couponRow(c));
            }
        }
        return list(rows);
    }

    private Map<String, Object> receiveCoupon(Req r) {
        User u = r.user();
        Coupon c = r.has("couponId") ? s.coupon(r.str("couponId")) : null;
        if (c == null || c.couponDate.compareTo(today()) < 0) {
            throw new Refuse("该优惠券已失效");
        }
        for (UserCoupon uc : u.coupons) {
            if (uc.couponId.equals(c.couponId)) {
                throw new Refuse("您已领取过该优惠券");
            }
        }
        UserCoupon uc = new UserCoupon();
        uc.couponId = c.couponId;
        uc.status = "0";
        u.coupons.add(uc);
        return ok("领取成功");
    }

    // ---- group buys

    private static String end(Groupon gp) {
        return LocalDateTime.parse(gp.createdDate, Store.FMT).plusDays(1).format(Store.FMT);
    }

    /** The paid, not cancelled orders of the group. */
    private List<Order> members(Groupon gp) {
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) {
            if (gp.grouponId.equals(o.grouponId) && o.payDate != null && !o.status.equals("6")) {
                list.add(o);
            }
        }
        return list;
    }

    private int lack(Groupon gp) {
        return Math.max(0, s.goods(gp.productId).needs - members(gp).size());
    }

    /** Groups that ended a day after they started without filling up: their orders are cancelled and refunded. */
    private void settleGroups() {
        for (Groupon gp : s.groupons) {
            if (gp.successDate == null && end(gp).compareTo(Store.now()) <= 0) {
                for (Order o : s.orders) {
                    if (gp.grouponId.equals(o.grouponId) && (o.status.equals("1") || o.status.equals("2"))) {
                        cancel(o, "拼团失败");
                    }
                }
            }
        }
    }

    /** A product's groups that can still be joined, with totalCount their number. */
    private Map<String, Object> productGrouponList(Req r) {
        settleGroups();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Groupon gp : s.groupons) {
            if (gp.productId.equals(r.str("productId")) && gp.successDate == null && !members(gp).isEmpty()
                    && end(gp).compareTo(Store.now()) > 0) {
                User leader = s.user(gp.uid);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("grouponId", gp.grouponId);
                m.put("productId", gp.productId);
                m.put("userName", leader.userName);
                m.put("userIcon", s.url(leader.userIcon));
                m.put("nearCount", String.valueOf(lack(gp)));
                m.put("createdDate", gp.createdDate);
                rows.add(0, m);
            }
        }
        Map<String, Object> m = paged(r, rows);
        m.put("totalCount", String.valueOf(rows.size()));
        return m;
    }

    private Order groupOrder(Req r, User u, Groupon gp) {
        Goods g = s.goods(gp.productId);
        List<OrderItem> items = new ArrayList<>();
        items.add(item(g, g.skus.get(0), 1));
        Order o = place(r, u, "0", items);
        o.grouponId = gp.grouponId;
        return o;
    }

    private Map<String, Object> addGroupon(Req r) {
        User u = r.user();
        Groupon gp = new Groupon();
        gp.grouponId = s.nextId();
        gp.productId = goods(r.str("productId")).productId;
        gp.uid = u.uid;
        gp.createdDate = Store.now();
        Order o = groupOrder(r, u, gp);
        s.groupons.add(gp);
        return placed(o);
    }

    private Map<String, Object> joinGroupon(Req r) {
        settleGroups();
        User u = r.user();
        Groupon gp = r.has("grouponId") ? s.groupon(r.str("grouponId")) : null;
        if (gp == null || gp.successDate != null || end(gp).compareTo(Store.now()) <= 0) {
            throw new Refuse("该团已结束，请参加其他团");
        }
        for (Order o : members(gp)) {
            if (o.uid.equals(u.uid)) {
                throw new Refuse("您已参加该团");
            }
        }
        return placed(groupOrder(r, u, gp));
    }

    /** The user's paid group orders; type "1" group filling, "2" group complete, "3" to receive, "4" to evaluate. */
    private Map<String, Object> getGrouponList(Req r) {
        settleGroups();
        User u = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : ordersOf(u, "0")) {
            Groupon gp = o.grouponId == null ? null : s.groupon(o.grouponId);
            if (gp != null && o.payDate != null) {
                String state = o.status.equals("2") ? (gp.successDate == null ? "1" : "2") : o.status;
                if (state.equals(r.str("type"))) {
                    rows.add(orderRow(o));
                }
            }
        }
        return paged(r, rows);
    }

    // ---- sign-in

    /** Days signed in the running 7-day cycle: 0 once a day was missed or the cycle is complete. */
    private static int signDays(User u) {
        if (today().equals(u.lastSign)) {
            return u.signCount;
        }
        return LocalDate.now().minusDays(1).toString().equals(u.lastSign) && u.signCount < 7 ? u.signCount : 0;
    }

    private Map<String, Object> signInfo(Req r) {
        User u = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Integer exp : s.signExp) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("exp", String.valueOf(exp));
            rows.add(m);
        }
        Map<String, Object> m = list(rows);
        m.put("url", s.url("/page/qdgz.html"));
        m.put("isSign", today().equals(u.lastSign) ? "1" : "0");
        m.put("signCount", String.valueOf(signDays(u)));
        return m;
    }

    private Map<String, Object> userSign(Req r) {
        User u = r.user();
        if (today().equals(u.lastSign)) {
            throw new Refuse("今日已签到");
        }
        u.signCount = signDays(u) + 1;
        u.lastSign = today();
        int exp = s.signExp.get(u.signCount - 1);
        u.exp += exp;
        return ok("签到成功，经验+" + exp);
    }

    // ---- lottery

    /** A paid scan-to-buy order of the user at the shop whose lottery chance is unused. */
    private Order shopChance(User u, String shopId) {
        for (Order o : ordersOf(u, "1")) {
            if (o.shopId.equals(shopId) && o.payDate != null && !o.drawn) {
                return o;
            }
        }
        return null;
    }

    private Map<String, Object> prizeRow(Prize p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("prizeId", p.prizeId);
        m.put("prizeTitle", p.prizeTitle);
        m.put("prizeImage", s.url(p.prizeImage));
        m.put("prizeType", p.prizeType);
        return m;
    }

    /** The prizes of the platform's (or the shop's) lottery, the chances left and a page of its winners. */
    private Map<String, Object> getPrizeInfo(Req r) {
        User u = r.user();
        String shopId = r.str("shopId");
        List<Map<String, Object>> prizes = new ArrayList<>();
        for (Prize p : prizes(shopId)) {
            prizes.add(prizeRow(p));
        }
        List<Map<String, Object>> winners = new ArrayList<>();
        for (Draw d : s.draws) {
            Prize p = s.prize(d.prizeId);
            if (Objects.equals(d.shopId, shopId) && !p.prizeType.equals("0")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userName", s.user(d.uid).userName);
                m.put("prizeTitle", p.prizeTitle);
                winners.add(0, m);
            }
        }
        int chances = u.draws;
        if (shopId != null) {
            chances = 0;
            for (Order o : ordersOf(u, "1")) {
                chances += o.shopId.equals(shopId) && o.payDate != null && !o.drawn ? 1 : 0;
            }
        }
        Map<String, Object> m = list(prizes);
        m.put("prizeCount", String.valueOf(chances));
        m.put("totalPage", totalPage(r, winners.size()));
        m.put("userList", page(r, winners));
        return m;
    }

    /** Draws a prize by the prizes' weights and uses up one chance. */
    private Map<String, Object> addPrize(Req r) {
        User u = r.user();
        String shopId = r.str("shopId");
        Order chance = shopId == null ? null : shopChance(u, shopId);
        if (shopId == null ? u.draws <= 0 : chance == null) {
            throw new Refuse("抽奖次数已用完！");
        }
        List<Prize> prizes = prizes(shopId);
        int total = 0;
        for (Prize p : prizes) {
            total += p.weight;
        }
        if (total <= 0) {
            throw new Refuse("商家暂未设置奖品，无法抽奖！");
        }
        int pick = ThreadLocalRandom.current().nextInt(total);
        Prize won = null;
        for (Prize p : prizes) {
            pick -= p.weight;
            if (won == null && pick < 0) {
                won = p;
            }
        }
        if (chance != null) {
            chance.drawn = true;
        } else {
            u.draws--;
        }
        Draw d = new Draw();
        d.uid = u.uid;
        d.prizeId = won.prizeId;
        d.shopId = shopId;
        d.createdDate = Store.now();
        s.draws.add(d);
        Map<String, Object> m = ok(won.prizeType.equals("0") ? won.prizeTitle : "恭喜您抽中" + won.prizeTitle);
        m.put("prizeId", won.prizeId);
        return m;
    }

    private Map<String, Object> getPrizeList(Req r) {
        User u = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Draw d : s.draws) {
            if (d.uid.equals(u.uid)) {
                Map<String, Object> m = prizeRow(s.prize(d.prizeId));
                m.put("createdDate", d.createdDate);
                m.put("shopName", d.shopId == null ? "平台抽奖" : s.shop(d.shopId).shopName);
                rows.add(0, m);
            }
        }
        return paged(r, rows);
    }

    // ---- VIP

    private Map<String, Object> vipInfo(Req r) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Store.VipCard v : s.vipCards) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("vipId", v.vipId);
            m.put("vipType", v.vipType);
            m.put("vipPrice", Store.money(v.vipPrice));
            cards.add(m);
        }
        List<Map<String, Object>> permissions = new ArrayList<>();
        for (Store.Permission p : s.vipPermissions) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("permissionName", p.name);
            m.put("permissionImage", s.url(p.image));
            permissions.add(m);
        }
        Map<String, Object> m = ok("获取成功");
        m.put("vipList", cards);
        m.put("permission", permissions);
        return m;
    }

    /** An unpaid order for the VIP card; paying it makes the user a member. */
    private Map<String, Object> buyVip(Req r) {
        User u = r.user();
        for (Store.VipCard v : s.vipCards) {
            if (v.vipId.equals(r.str("vipId"))) {
                Order o = newOrder(u, "3");
                o.vipId = v.vipId;
                o.amount = v.vipPrice;
                return placed(o);
            }
        }
        throw new Refuse("请选择要购买的会员卡");
    }

    // ---- free goods

    /** A claim succeeds (state "1") while the quota, the stock and the period allow and the user has none yet. */
    private Map<String, Object> freeClaim(User u, Goods g) {
        boolean claimed = false;
        for (Order o : ordersOf(u, "2")) {
            claimed |= o.items.get(0).productId.equals(g.productId);
        }
        Sku k = g.skus.get(0);
        String now = Store.now();
        if (claimed || !g.productType.equals("2") || g.sales >= g.total || k.stock <= 0
                || now.compareTo(g.beginDate) < 0 || now.compareTo(g.endDate) > 0) {
            Map<String, Object> m = ok(claimed ? "您已抓取过该商品" : "抓取失败");
            m.put("state", "0");
            return m;
        }
        Order o = newOrder(u, "2");
        o.shopId = g.shopId;
        o.status = "2";
        o.amount = BigDecimal.ZERO;
        o.freight = BigDecimal.ZERO;
        o.items.add(item(g, k, 1));
        stock(o, -1);
        g.sales++;
        Map<String, Object> m = ok("抓取成功");
        m.put("state", "1");
        m.put("orderId", o.orderId);
        return m;
    }

    /** The user's free claims; status "2" won and waiting for the shop to verify, "3" verified. */
    private Map<String, Object> getFreeOrderList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : ordersOf(r.user(), "2")) {
            Map<String, Object> m = orderRow(o);
            Map<String, Object> item = itemRows(o).get(0);
            m.put("productId", item.get("productId"));
            m.put("productName", item.get("productName"));
            m.put("productImage", item.get("productImage"));
            rows.add(m);
        }
        return paged(r, rows);
    }

    private Map<String, Object> saveFreeOrderAddress(Req r) {
        Order o = order(r.user(), r.str("orderid"));
        if (!o.type.equals("2")) {
            throw new Refuse("订单不存在");
        }
        o.receiverName = r.str("username");
        o.receiverPhone = r.str("phone");
        o.receiverAddress = r.str("address");
        return ok("收货信息已保存");
    }

    // ---- profile, team, addresses, system

    private Map<String, Object> updateIcon(Req r) {
        User u = r.user();
        u.userIcon = r.str("icon");
        Map<String, Object> m = ok("修改成功");
        m.put("userIcon", s.url(u.userIcon));
        return m;
    }

    /** The users the user invited, with the commission earned from them. */
    private Map<String, Object> userTeam(Req r) {
        User u = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User member : s.users) {
            if (u.uid.equals(member.inviter)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userName", member.userName);
                m.put("userIcon", s.url(member.userIcon));
                m.put("createdDate", member.createdDate);
                rows.add(m);
            }
        }
        Map<String, Object> m = paged(r, rows);
        m.put("teamAmount", Store.money(u.commission == null ? BigDecimal.ZERO : u.commission));
        m.put("teamCount", String.valueOf(rows.size()));
        return m;
    }

    private Map<String, Object> getAddressList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Address a : r.user().addresses) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("addressId", a.addressId);
            m.put("name", a.name);
            m.put("phone", a.phone);
            m.put("address", a.address);
            m.put("detail", a.detail);
            m.put("isDefault", a.isDefault);
            rows.add(m);
        }
        return paged(r, rows);
    }

    private static void setDefault(User u, Address a) {
        for (Address other : u.addresses) {
            other.isDefault = other == a ? "1" : "0";
        }
    }

    /** addAddress, or updateAddress of addressId; the first address, or one sent with isDefault "1", is the default. */
    private Map<String, Object> saveAddress(Req r, boolean add) {
        User u = r.user();
        Address a = add ? new Address() : address(u, r.str("addressId"));
        if (add) {
            a.addressId = s.nextId();
            u.addresses.add(a);
        }
        a.name = r.str("name");
        a.phone = r.str("phone");
        a.address = r.str("address");
        a.detail = r.str("detail");
        a.isDefault = "0";
        if ("1".equals(r.str("isDefault")) || u.addresses.size() == 1) {
            setDefault(u, a);
        }
        return ok("保存成功");
    }

    private Map<String, Object> delAddress(Req r) {
        User u = r.user();
        Address a = address(u, r.str("addressId"));
        u.addresses.remove(a);
        if ("1".equals(a.isDefault) && !u.addresses.isEmpty()) {
            setDefault(u, u.addresses.get(0));
        }
        return ok("删除成功");
    }

    private Map<String, Object> setDefaultAddress(Req r) {
        User u = r.user();
        setDefault(u, address(u, r.str("addressId")));
        return ok("设置成功");
    }

    private Map<String, Object> updatePassword(Req r) {
        User u = r.user();
        if (!u.password.equals(r.str("oldPassword"))) {
            throw new Refuse("原密码错误");
        }
        u.password = r.str("newPassword");
        return ok("密码修改成功");
    }

    private Map<String, Object> updatePhone(Req r) {
        User u = r.user();
        User other = s.userByPhone(r.str("phone"));
        if (other != null && other != u) {
            throw new Refuse("该手机号已被注册");
        }
        u.phone = r.str("phone");
        return ok("手机号修改成功");
    }

    /** A merchant application ("pifa" wholesale, "lingshou" retail) and the deposit order that submits it once paid. */
    private Map<String, Object> applyShop(Req r) {
        User u = r.user();
        if ("1".equals(u.shopStatus)) {
            throw new Refuse("正在审核中，请耐心等待");
        }
        if ("2".equals(u.shopStatus)) {
            throw new Refuse("您已是商家，不能再次入驻");
        }
        Order o = newOrder(u, "5");
        o.amount = s.shopDeposit;
        Application a = new Application();
        a.uid = u.uid;
        a.type = r.str("type");
        a.shopName = r.str("shopName");
        a.contact = r.str("contact");
        a.phone = r.str("phone");
        a.address = r.str("address");
        a.orderId = o.orderId;
        a.createdDate = o.createdDate;
        s.applications.add(a);
        return placed(o);
    }

    /** A merchant confirms an order of the own shop: a won free claim, or the cash or card payment of a scan-to-buy order. */
    private Map<String, Object> verifyOrder(Req r) {
        User u = r.user();
        Order o = anyOrder(r);
        Shop shop = o.shopId == null ? null : s.shop(o.shopId);
        if (shop == null || !u.uid.equals(shop.ownerUid)) {
            throw new Refuse("该订单不属于您的店铺");
        }
        if (o.type.equals("2") && o.status.equals("2")) {
            o.status = "3";
        } else if (o.type.equals("1") && o.status.equals("2") && o.payDate == null) {
            pay(o, o.payType);
        } else {
            throw new Refuse("该订单无需核销");
        }
        return ok("核销成功");
    }

    private Map<String, Object> addFeedback(Req r) {
        Feedback f = new Feedback();
        f.uid = r.user().uid;
        f.content = r.str("content");
        f.images = r.list("images");
        f.createdDate = Store.now();
        s.feedbacks.add(f);
        return ok("提交成功，感谢您的反馈");
    }

    private Map<String, Object> faqList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Faq f : s.faqs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", f.question);
            m.put("content", f.answer);
            m.put("url", s.url("/page/faq/" + f.faqId + ".html"));
            rows.add(m);
        }
        return paged(r, rows);
    }

    private Map<String, Object> updateVersion(Req r) {
        Map<String, Object> m = ok("获取成功");
        m.put("number", s.versionNumber);
        m.put("url", s.url(s.versionUrl));
        return m;
    }
}
