/*
 * Pairs the right button's label, an int, with a click handler that receives the view.
 */
package com.dorrivik.tsg.actlink;

import android.view.View;

/**
 * 右上角按钮点击接口
 * 
 * 
 */
public interface NaviRightListener {

    public int rightText();

	public void onRightClicked(View view);

}
