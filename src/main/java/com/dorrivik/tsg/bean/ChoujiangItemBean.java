/*
 * Pairs a position number with the bitmap to show there, stored in public fields that also have
 * plain getters and setters.
 */
package com.dorrivik.tsg.bean;

import android.graphics.Bitmap;

public class ChoujiangItemBean {


    /**
     * positon位置
     */
    public int positon;

    /**
     * bitmap显示图片
     */
    public Bitmap bitmap;


    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
