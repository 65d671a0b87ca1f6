/*
 * Attaches HxSuccessFre's done label and order-id label on construction and clears them in unbind,
 * which throws if the bindings were already cleared.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class HxSuccessFre_ViewBinding<T extends HxSuccessFre> implements Unbinder {
  protected T target;

  @UiThread
  public HxSuccessFre_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the inflated layout as a TextView.
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_Done, "field 'tvDone'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDone = null;
    target.tvOrderId = null;

    this.target = null;
  }
}
