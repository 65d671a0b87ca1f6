/*
 * Connects the title, time and tvChange fields of a QianBaoAdapter.ViewHolder to views found by id
 * in the row layout, and sets those fields back to null in unbind.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class QianBaoAdapter$ViewHolder_ViewBinding<T extends QianBaoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QianBaoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view that is not a TextView throws an
    // exception that quotes the field name.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. Target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.time = null;
    target.tvChange = null;

    this.target = null;
  }
}
