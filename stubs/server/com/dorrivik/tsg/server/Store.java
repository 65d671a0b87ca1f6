// Backend stand-in: the shop server's state, held in memory and seeded from stubs/server/seed.json.
package com.dorrivik.tsg.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public List<User> users = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Prize> prizes = new ArrayList<>();
    public List<VipCard> vipCards = new ArrayList<>();
    public List<Permission> vipPermissions = new ArrayList<>();
    public String vipDiscount;
    public List<Faq> faqs = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<CartItem> carts = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public Map<String, String> carriers = new HashMap<>();
    public Map<String, Page> pages = new HashMap<>();
    public List<Bill> bills = new ArrayList<>();
    public List<Groupon> groupons = new ArrayList<>();
    public List<Draw> draws = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<Application> applications = new ArrayList<>();
    /** Experience for day 1..7 of a sign-in cycle. */
    public List<Integer> signExp = new ArrayList<>();
    public List<String> cancelReasons = new ArrayList<>();
    /** hotFreight: the delivery fee of a hot (claimed) good; hotRedPacket: the cash back once such an order is paid. */
    public BigDecimal hotFreight, hotRedPacket;
    /** The deposit a merchant application pays. */
    public BigDecimal shopDeposit;
    /** The newest app version code and its download page. */
    public String versionNumber, versionUrl;
    /** Uploaded files by name, served under /files/. */
    public transient Map<String, byte[]> files = new HashMap<>();
    /** "http://127.0.0.1:PORT", set when the server starts; seed paths are relative to it. */
    public transient String base = "";
    private transient int lastId = 1000;

    public static class User {
        public String uid, phone, password, userName, userIcon, gender, birthday, inviteCode;
        public boolean vip;
        public String vipType, expiry;
        /** "0" may apply as a merchant, "1" under review, "2" settled in, "3" rejected. */
        public String shopStatus;
        public BigDecimal balance;
        public int point, exp;
        public List<UserCoupon> coupons = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
        public List<String> collectShops = new ArrayList<>();
        public List<String> collectProducts = new ArrayList<>();
        /** draws: lottery chances left; signCount: days signed in the current cycle, the last on lastSign. */
        public int draws, signCount;
        public String lastSign, inviter, createdDate;
        public BigDecimal commission;
    }

    public static class UserCoupon {
        /** status "0" unused, "1" used. */
        public String couponId, status;
    }

    public static class Address {
        public String addressId, name, phone, address, detail, isDefault;
    }

    public static class Category {
        public String categoryId, categoryName, categoryImage;
        public List<Category> children = new ArrayList<>();
    }

    public static class Shop {
        public String shopId, shopName, shopImage, shopAddress, shopPhone, description, ownerUid;
        /** "1" self-operated. */
        public String shopType;
        public double lat, lon;
        public boolean recommend;
    }

    public static class Goods {
        public String productId, shopId, categoryId, productName;
        /** "0" common, "2" free, "5" group buy, "6" hot (claimed free). */
        public String productType;
        public String isHot, beginDate, endDate;
        /** The flash-sale session ("8", "10", "14", "16", "20") the good is sold in, if any. */
        public String rushHour;
        public BigDecimal price, oldPrice, onlyPrice, freight;
        /** total: the quota of a free good; needs: the group size of a group good. */
        public int sales, total, needs;
        public List<String> images = new ArrayList<>();
        /** indexProduct sections: "1" today's specials, "2" members, "3" discount, "4" new. */
        public List<String> tags = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
    }

    public static class Sku {
        public String skuId, skuName;
        public BigDecimal price;
        public int stock;
    }

    public static class Banner {
        /** type "1" goods (content = productId), "2" shop (shopId), "3" web page (path). */
        public String bannerId, type, image, content;
    }

    public static class Notice {
        public String noticeId, noticeTitle, noticeContent, createdDate;
    }

    public static class Coupon {
        public String couponId, shopId, couponDate;
        public BigDecimal couponPrice, couponAmount;
    }

    public static class Prize {
        /** prizeType "0" no win; shopId set for a shop's own lottery. */
        public String prizeId, prizeTitle, prizeImage, prizeType, shopId;
        public int weight;
    }

    public static class VipCard {
        public String vipId, vipType;
        public BigDecimal vipPrice;
        public int days;
    }

    public static class Permission {
        public String name, image;
    }

    public static class Faq {
        public String faqId, question, answer;
    }

    public static class Order {
        public String orderId, uid, shopId;
        /** type "0" online, "1" scan-to-buy, "2" free claim, "3" VIP card, "4" recharge, "5" merchant deposit. */
        public String type;
        /**
         * 1 unpaid, 2 to send (scan-to-buy: awaiting the shop's confirmation), 3 to receive, 4 to evaluate,
         * 5 done, 6 cancelled, 7 refunding, 8 refunded. Free claims: 2 won, 3 verified by the shop.
         */
        public String status;
        public String createdDate, payDate, sendDate, finishDate;
        public String deliveryCode, deliveryNo;
        public String receiverName, receiverPhone, receiverAddress;
        public BigDecimal amount, freight;
        public List<OrderItem> items = new ArrayList<>();
        /** payType "0" balance, "1" Alipay, "2" WeChat, "3" cash, "4" card. */
        public String payType, couponId, remark, grouponId, vipId, cancelReason;
        /** Cash back credited for a hot order. */
        public BigDecimal hotAmount;
        /** delayed: receipt extended once; drawn: the shop lottery chance of a scan-to-buy order used. */
        public boolean delayed, drawn;
        public String refundReason, refundCreatedDate, refundEndDate;
        public List<String> refundImages = new ArrayList<>();
    }

    public static class Bill {
        /** type "0" out, "1" in. */
        public String uid, title, type, time;
        public BigDecimal amount;
    }

    public static class Groupon {
        public String grouponId, productId, uid, createdDate, successDate;
    }

    public static class Draw {
        public String uid, prizeId, shopId, createdDate;
    }

    public static class Application {
        /** type "pifa" wholesale, "lingshou" retail. */
        public String uid, type, shopName, contact, phone, address, orderId, createdDate;
    }

    public static class Feedback {
        public String uid, content, createdDate;
        public List<String> images = new ArrayList<>();
    }

    public static class OrderItem {
        public String productId, skuId;
        public BigDecimal price;
        public int count;
    }

    public static class CartItem {
        /** type "0" online cart, "1" scan-to-buy cart. */
        public String cartId, uid, type, productId, skuId;
        public int count;
    }

    public static class Comment {
        public String commentId, productId, uid, orderId, content, date, reply;
        public int score;
        public List<String> images = new ArrayList<>();
    }

    public static class Page {
        public String title, body;
    }

    public static Store load(File seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Store.class);
        }
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    /** The absolute URL of a seed path such as "/img/goods_1.png"; full URLs stay as they are. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return base + path;
    }

    public User user(String uid) {
        for (User u : users) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public Shop shop(String shopId) {
        for (Shop s : shops) {
            if (s.shopId.equals(shopId)) {
                return s;
            }
        }
        return null;
    }

    public Goods goods(String productId) {
        for (Goods g : goods) {
            if (g.productId.equals(productId)) {
                return g;
            }
        }
        return null;
    }

    public Sku sku(Goods g, String skuId) {
        for (Sku k : g.skus) {
            if (k.skuId.equals(skuId)) {
                return k;
            }
        }
        return null;
    }

    public Coupon coupon(String couponId) {
        for (Coupon c : coupons) {
            if (c.couponId.equals(couponId)) {
                return c;
            }
        }
        return null;
    }

    /** True when the good sits in the category, either directly or under a top-level one. */
    public boolean inCategory(Goods g, String categoryId) {
        if (categoryId == null || categoryId.isEmpty() || categoryId.equals(g.categoryId)) {
            return true;
        }
        for (Category top : categories) {
            if (top.categoryId.equals(categoryId)) {
                for (Category child : top.children) {
                    if (child.categoryId.equals(g.categoryId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public List<Comment> commentsOf(String productId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.productId.equals(productId)) {
                list.add(c);
            }
        }
        return list;
    }

    public int shopSales(String shopId) {
        int n = 0;
        for (Goods g : goods) {
            if (g.shopId.equals(shopId)) {
                n += g.sales;
            }
        }
        return n;
    }

    public int shopFans(String shopId) {
        int n = 0;
        for (User u : users) {
            if (u.collectShops.contains(shopId)) {
                n++;
            }
        }
        return n;
    }

    public Order order(String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    public Prize prize(String prizeId) {
        for (Prize p : prizes) {
            if (p.prizeId.equals(prizeId)) {
                return p;
            }
        }
        return null;
    }

    public Groupon groupon(String grouponId) {
        for (Groupon g : groupons) {
            if (g.grouponId.equals(grouponId)) {
                return g;
            }
        }
        return null;
    }

    public static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static String now() {
        return LocalDateTime.now().format(FMT);
    }

    public static String money(BigDecimal v) {
        return v == null ? null : v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
