/*
 * Connects a QuestionsAdapter.ViewHolder to one question row. The constructor finds tv_title and
 * ll_item in the source view and stores them in the holder. unbind sets both fields and the stored
 * target to null. A second unbind call throws, because target is already null.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class QuestionsAdapter$ViewHolder_ViewBinding<T extends QuestionsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.llItem = null;

    this.target = null;
  }
}
