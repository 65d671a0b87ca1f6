/*
 * Supplies the left label as an int resource ID, not text.
 */
package com.dorrivik.tsg.actlink;

/**
 * 左上角文字资源ID获取接口
 *
 */
public interface NaviLeftText {
    public int leftText();
}
