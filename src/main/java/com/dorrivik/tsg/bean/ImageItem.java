package com.dorrivik.tsg.bean;

/**
 * A picked local image, shown as a thumbnail before it is uploaded.
 */
public class ImageItem {

    /**
     * Null until setThumbnailPath is called; nothing here checks the path.
     */
    private String thumbnailPath;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
