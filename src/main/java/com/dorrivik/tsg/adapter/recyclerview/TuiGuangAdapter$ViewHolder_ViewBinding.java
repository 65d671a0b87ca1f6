/*
 * Connects a TuiGuangAdapter.ViewHolder to the three views of a team member row: a CircleImageView
 * avatar and two TextViews. The constructor finds and stores them by id, and unbind clears them
 * and the target. A second unbind call throws.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.CircleImageView;

public class TuiGuangAdapter$ViewHolder_ViewBinding<T extends TuiGuangAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TuiGuangAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;

    this.target = null;
  }
}
