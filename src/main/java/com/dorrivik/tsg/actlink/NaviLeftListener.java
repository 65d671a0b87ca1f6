/*
 * Left-button click handler that returns a boolean to its caller.
 */
package com.dorrivik.tsg.actlink;

/**
 * 左上角按钮点击接口
 * 
 * 
 */
public interface NaviLeftListener {

	public boolean onLeftClicked();
}
