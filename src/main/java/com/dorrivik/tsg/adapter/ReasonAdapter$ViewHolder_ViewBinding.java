/*
 * Connects a ReasonAdapter.ViewHolder to the views of one row. The constructor finds tv_reason and
 * iv_check in the source view and assigns them to the holder's fields. unbind clears those fields
 * and the stored target. unbind works only once; a second call throws because target is already
 * null.
 */
package com.dorrivik.tsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class ReasonAdapter$ViewHolder_ViewBinding<T extends ReasonAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReasonAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // the error.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReason = null;
    target.ivCheck = null;

    this.target = null;
  }
}
