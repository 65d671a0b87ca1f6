package com.dorrivik.tsg.bean;

/**
 * One goods line of an order evaluation, sent as an item of "comment". images holds the uploaded
 * urls joined with ",".
 */
public class OrderCommentBean {

    /**
     * Only images has a getter. productId, commentScore and content are write-only here, and the
     * score is kept as a String.
     */
    private String productId;
    private String commentScore;
    private String content;
    private String images;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
