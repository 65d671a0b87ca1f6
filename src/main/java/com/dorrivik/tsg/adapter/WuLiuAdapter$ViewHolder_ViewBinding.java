/*
 * Connects a WuLiuAdapter.ViewHolder to one trace row. The constructor finds tv_content and
 * tv_time in the source view and stores them in the holder. unbind sets both fields and the stored
 * target to null. A second unbind call throws, because target is then null.
 */
package com.dorrivik.tsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class WuLiuAdapter$ViewHolder_ViewBinding<T extends WuLiuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WuLiuAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or the view is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.tvTime = null;

    this.target = null;
  }
}
