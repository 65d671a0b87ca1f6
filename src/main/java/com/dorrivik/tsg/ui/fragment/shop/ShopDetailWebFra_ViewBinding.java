/*
 * Assigns ShopDetailWebFra's myWebView from the view with id webView under the given root, and
 * fails if that view is missing or is not a MyWebView. unbind clears the field, and a second
 * unbind throws IllegalStateException.
 */
package com.dorrivik.tsg.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyWebView;

public class ShopDetailWebFra_ViewBinding<T extends ShopDetailWebFra> implements Unbinder {
  protected T target;

  @UiThread
  public ShopDetailWebFra_ViewBinding(T target, View source) {
    this.target = target;

    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.myWebView = null;

    this.target = null;
  }
}
