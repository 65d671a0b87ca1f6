/*
 * Hooks run before and after a content view is set.
 */
package com.dorrivik.tsg.actlink;

public interface ActDecorator {
	public void beforeContentView();

	public void afterContentView();
}
