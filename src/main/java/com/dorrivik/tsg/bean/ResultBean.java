/*
 * Holds the reply to one server call as a single flat object. Top-level fields carry single-record
 * replies, such as a user, shop, goods item, order, refund or prize, and dataList carries the rows
 * of list replies. Every scalar is a String, even counts, prices, dates and flags, so callers
 * compare or parse text themselves. A field that is never filled stays null. Almost no field has a
 * setter, so values arrive through reflection or Java deserialization. The few setters hold state
 * the client changes locally, such as selection flags and cart counts.
 */
package com.dorrivik.tsg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of every server cmd. result "0" is success, resultNote the message; each cmd fills
 * only the fields it needs.
 */
public class ResultBean implements Serializable {

    /**
     * result is text, so a success check has to compare strings. For example,
     * "0".equals(getResult()) also gives false, rather than throwing, when result is null.
     */
    private String result;
    private String resultNote;
    /**
     * Paging numbers arrive as text. Integer.parseInt("3") gives 3, but parseInt throws
     * NumberFormatException on null or on text that is not a number.
     */
    private String totalPage;
    private String totalCount;
    /**
     * DataListBean is an inner, non-static class, so each row belongs to an enclosing ResultBean.
     * Java serialization of a row writes that enclosing object too.
     */
    private List<DataListBean> dataList;
    private String url;
    /**
     * Profile fields of one user. Coded values such as gender and the vip fields are server text
     * with no constants here, so compare them as strings.
     */
    private String uid;
    private String userName;
    private String userIcon;
    private String phone;
    private String gender;
    private String birthday;
    private String inviteCode;
    private String vip;
    private String vipType;
    private String expiry;
    private String expLevel;
    private String discount;
    private String point;
    private String balance;
    private String shopStatus;
    /**
     * Order and activity tallies come as text. "12" and "012" differ as strings, so any numeric
     * comparison must parse first.
     */
    private String payCount;
    private String sendCount;
    private String receiveCount;
    private String commentCount;
    private String serviceCount;
    private String couponCount;
    private String teamAmount;
    private String teamCount;
    private String isSign;
    private String signCount;
    /**
     * vipList and permission stay null unless the reply fills them. Iterate them only after a null
     * check.
     */
    private List<VipBean> vipList;
    private List<PermissionBean> permission;
    private String shopId;
    private String shopName;
    private String shopImage;
    private String shopAddress;
    private String shopPhone;
    /**
     * Shop coordinates are text. A map or distance use must parse both, for example
     * Double.parseDouble("30.5"), and must handle a null from either one.
     */
    private String shopLat;
    private String shopLon;
    private String shopUrl;
    private String shopType;
    private String collectCount;
    /**
     * Collect flags are kept as text codes. Their meaning is set by the server, not by constants
     * in this class.
     */
    private String isCollect;
    private String shopCollectCount;
    private String shopProducts;
    private String isCollectShop;
    private String productName;
    /**
     * Image addresses for a goods reply, in list order. The list is null when the reply has none.
     */
    private List<String> productImages;
    private String productPrice;
    private String productOldPrice;
    private String productOnlyPrice;
    private String productType;
    private String isCollectProduct;
    private String onLine;
    /**
     * The goods variants; each SkuListBean carries its own price and stock as text.
     */
    private List<SkuListBean> skuList;
    /**
     * These six fields are public and have no getters, unlike the private fields around them.
     * Callers read them, and can overwrite them, directly.
     */
    public String freight;
    public String beginDate;
    public String endDate;
    public String sales;
    public String total;
    public String state;
    private String orderId;
    private String orderNumber;
    private String orderAmount;
    private String orderPrice;
    private String price;
    private String couponAmount;
    private String payType;
    private String isHot;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private String createdDate;
    private String payDate;
    private String deliveryDate;
    private String finishDate;
    private String successDate;
    private String grouponEndDate;
    private String lackCount;
    /**
     * The element type is an inner class of the inner class DataListBean. Building one in code
     * therefore needs an enclosing DataListBean, which itself needs a ResultBean.
     */
    private List<DataListBean.OrderItem> orderItem;
    private String refundAmount;
    private String refundReason;
    private String refundCreatedDate;
    private String refundEndDate;
    /**
     * Refund photos, in list order. The list is null when none are sent.
     */
    private List<String> refundImages;
    private String prize;
    private String amount;
    private String prizeCount;
    private String prizeId;
    /**
     * Prize winners, as pairs of user name and prize title.
     */
    private List<UserListBean> userList;
    private String number;

    public String getResult() {
        return result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the stored list itself, not a copy. Removing a row through it changes this
     * ResultBean and any adapter built on the same list.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public String getUrl() {
        return url;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getVip() {
        return vip;
    }

    public String getVipType() {
        return vipType;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getExpLevel() {
        return expLevel;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPoint() {
        return point;
    }

    public String getBalance() {
        return balance;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public String getPayCount() {
        return payCount;
    }

    public String getSendCount() {
        return sendCount;
    }

    public String getReceiveCount() {
        return receiveCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getTeamAmount() {
        return teamAmount;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getSignCount() {
        return signCount;
    }

    public List<VipBean> getVipList() {
        return vipList;
    }

    public List<PermissionBean> getPermission() {
        return permission;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getShopLat() {
        return shopLat;
    }

    public String getShopLon() {
        return shopLon;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getShopType() {
        return shopType;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getShopCollectCount() {
        return shopCollectCount;
    }

    public String getShopProducts() {
        return shopProducts;
    }

    public String getIsCollectShop() {
        return isCollectShop;
    }

    public String getProductName() {
        return productName;
    }

    public List<String> getProductImages() {
        return productImages;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductOldPrice() {
        return productOldPrice;
    }

    public String getProductOnlyPrice() {
        return productOnlyPrice;
    }

    public String getProductType() {
        return productType;
    }

    public String getIsCollectProduct() {
        return isCollectProduct;
    }

    public String getOnLine() {
        return onLine;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getPayType() {
        return payType;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public String getSuccessDate() {
        return successDate;
    }

    public String getGrouponEndDate() {
        return grouponEndDate;
    }

    public String getLackCount() {
        return lackCount;
    }

    /**
     * Also returns the stored list. UserOrderGoodsAdapter-style consumers see later changes made
     * to it.
     */
    public List<DataListBean.OrderItem> getOrderItem() {
        return orderItem;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getRefundCreatedDate() {
        return refundCreatedDate;
    }

    public String getRefundEndDate() {
        return refundEndDate;
    }

    public List<String> getRefundImages() {
        return refundImages;
    }

    public String getPrize() {
        return prize;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrizeCount() {
        return prizeCount;
    }

    public String getPrizeId() {
        return prizeId;
    }

    /**
     * Returns the stored list itself. It is null when the reply carries no winners.
     */
    public List<UserListBean> getUserList() {
        return userList;
    }

    public String getNumber() {
        return number;
    }

    /**
     * One row of dataList: a banner, notice, category, shop, goods, comment, order, address,
     * coupon, prize, sign-in day, wallet record, FAQ or cart group, by cmd.
     */
    public class DataListBean implements Serializable {

        /**
         * One shape serves many row kinds. A given reply fills only the fields its rows use, and
         * the rest stay null, so code reading a field must know which call produced the row.
         */
        private String type;
        private String image;
        private String content;
        private String noticeTitle;
        private String noticeUrl;
        private String title;
        private String url;
        private String time;
        private String amount;
        private String categoryId;
        private String categoryName;
        /**
         * The sub-categories of a category row, each a ChildrenListBean. The list is null for rows
         * that are not categories.
         */
        private List<ChildrenListBean> childrenList;
        private String shopId;
        private String shopName;
        private String shopImage;
        private String shopAddress;
        private String shopType;
        private String distance;
        private String shopLat;
        private String shopLon;
        private String productId;
        private String productTitle;
        private String productName;
        private String productImage;
        private String productPrice;
        private String productOldPrice;
        private String productOnlyPrice;
        private String productSales;
        private String productComment;
        private String productGoodComment;
        private String productType;
        private String commentCount;
        private String isHot;
        private String needs;
        /**
         * Public, with no getters, like the six public fields at the top level. Callers read them
         * directly.
         */
        public String total;
        public String price;
        private String grouponId;
        private String nearCount;
        private String userIcon;
        private String userName;
        private String commentScore;
        private String commentContent;
        private String commentDate;
        private List<String> commentImages;
        private String replyContent;
        private String commentReply;
        private String orderId;
        /**
         * Order status as text. ShouHouOrderListAdapter shows "7" as refund in progress, "8" as
         * refund succeeded, and any other value as refused.
         */
        private String status;
        private String orderAmount;
        private String createdDate;
        private String deliveryCode;
        private String deliveryNo;
        /**
         * The goods lines of an order row. ShouHouOrderListAdapter hands this list to a new
         * UserOrderGoodsAdapter on every bind.
         */
        private List<OrderItem> orderItem;
        private String reason;
        private String addressId;
        private String name;
        private String phone;
        private String address;
        private String detail;
        private String isDefault;
        private String coupondId;
        /**
         * Coupon fields. ShopTicketsAdapter shows couponAmount as it is, and adds its label to
         * couponDate and couponPrice only when they are non-empty.
         */
        private String couponAmount;
        private String couponPrice;
        private String couponType;
        private String couponDate;
        private String prizeId;
        private String prizeTitle;
        private String prizeImage;
        private String prizeType;
        private String exp;
        /**
         * The entries of one cart group, each carrying its own childSelected flag.
         */
        private List<CartListBean> cartList;
        /**
         * Selection state kept on the client for a cart group. It defaults to false, and changing
         * it does not touch the childSelected flags of cartList, so callers must keep group and
         * item selection in step.
         */
        private boolean groupSelected;

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<ChildrenListBean> getChildrenList() {
            return childrenList;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopImage() {
            return shopImage;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getShopType() {
            return shopType;
        }

        public String getDistance() {
            return distance;
        }

        public String getShopLat() {
            return shopLat;
        }

        public String getShopLon() {
            return shopLon;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductOldPrice() {
            return productOldPrice;
        }

        public String getProductOnlyPrice() {
            return productOnlyPrice;
        }

        public String getProductSales() {
            return productSales;
        }

        public String getProductComment() {
            return productComment;
        }

        public String getProductGoodComment() {
            return productGoodComment;
        }

        public String getProductType() {
            return productType;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getIsHot() {
            return isHot;
        }

        public String getNeeds() {
            return needs;
        }

        public String getGrouponId() {
            return grouponId;
        }

        public String getNearCount() {
            return nearCount;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public String getCommentScore() {
            return commentScore;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCommentDate() {
            return commentDate;
        }

        public List<String> getCommentImages() {
            return commentImages;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getCommentReply() {
            return commentReply;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public String getDeliveryNo() {
            return deliveryNo;
        }

        public List<OrderItem> getOrderItem() {
            return orderItem;
        }

        public String getReason() {
            return reason;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getDetail() {
            return detail;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getCoupondId() {
            return coupondId;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCouponDate() {
            return couponDate;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public String getPrizeTitle() {
            return prizeTitle;
        }

        /**
         * The only setter among this row's String fields. It lets a row's prize title be replaced
         * on the client.
         */
        public void setPrizeTitle(String prizeTitle) {
            this.prizeTitle = prizeTitle;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public String getExp() {
            return exp;
        }

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public boolean isGroupSelected() {
            return groupSelected;
        }

        public void setGroupSelected(boolean groupSelected) {
            this.groupSelected = groupSelected;
        }

        /**
         * One cart entry. It is an inner class of DataListBean, so it needs an enclosing group
         * row. price, count and freight are text, so a line total needs parsing: price "9.90" with
         * count "3" gives 29.70.
         */
        public class CartListBean implements Serializable {

            private String cartId;
            private String productId;
            private String productName;
            private String productType;
            private String skuName;
            private String image;
            private String price;
            private String count;
            private String freight;
            private boolean childSelected;

            public String getCartId() {
                return cartId;
            }

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductType() {
                return productType;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getCount() {
                return count;
            }

            /**
             * Stores the count as text. Stepping it means parsing, adding and converting back, for
             * example "3" to "4".
             */
            public void setCount(String count) {
                this.count = count;
            }

            public String getFreight() {
                return freight;
            }

            /**
             * Per-item selection. It defaults to false and is independent of the group's
             * groupSelected.
             */
            public boolean isChildSelected() {
                return childSelected;
            }

            public void setChildSelected(boolean childSelected) {
                this.childSelected = childSelected;
            }
        }

        /**
         * A sub-category. Its id and name can be set locally, but its image can only be read.
         */
        public class ChildrenListBean implements Serializable {

            private String childCategoryId;
            private String childCategoryName;
            private String childCategoryImage;

            public String getChildCategoryId() {
                return childCategoryId;
            }

            public void setChildCategoryId(String childCategoryId) {
                this.childCategoryId = childCategoryId;
            }

            public String getChildCategoryName() {
                return childCategoryName;
            }

            public void setChildCategoryName(String childCategoryName) {
                this.childCategoryName = childCategoryName;
            }

            public String getChildCategoryImage() {
                return childCategoryImage;
            }
        }

        /**
         * One goods line of an order. count and productPrice are text, so count "2" at
         * productPrice "15.00" must be parsed to give 30.00.
         */
        public class OrderItem implements Serializable {

            private String productId;
            private String productName;
            private String productImage;
            private String skuName;
            private String productPrice;
            private String count;

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImage() {
                return productImage;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public String getCount() {
                return count;
            }
        }
    }

    /**
     * Unlike DataListBean, this and the classes below are static nested classes. They need no
     * enclosing ResultBean and serialize on their own.
     */
    public static class SkuListBean implements Serializable {

        private String skuId;
        private String skuName;
        private String skuPrice;
        /**
         * Stock is text, so an out-of-stock check compares text or parses it first. For example,
         * "0" and "00" differ as strings.
         */
        private String skuStock;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public String getSkuStock() {
            return skuStock;
        }
    }

    /**
     * One VIP option. vipType and vipPrice are text, so a price is parsed before any arithmetic.
     */
    public static class VipBean implements Serializable {

        private String vipId;
        private String vipType;
        private String vipPrice;

        public String getVipId() {
            return vipId;
        }

        public String getVipType() {
            return vipType;
        }

        public String getVipPrice() {
            return vipPrice;
        }
    }

    /**
     * One winner entry of userList, pairing a user name with the title of the prize won.
     */
    public static class UserListBean implements Serializable {

        private String userName;
        private String prizeTitle;

        public String getUserName() {
            return userName;
        }

        public String getPrizeTitle() {
            return prizeTitle;
        }
    }

    /**
     * One permission entry, a display name and an image string, as listed in permission.
     */
    public static class PermissionBean implements Serializable {

        private String permissionName;
        private String permissionImage;

        public String getPermissionName() {
            return permissionName;
        }

        public String getPermissionImage() {
            return permissionImage;
        }
    }
}
