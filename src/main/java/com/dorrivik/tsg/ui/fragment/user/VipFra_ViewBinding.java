/*
 * Butter Knife binding for VipFra: the constructor looks up the four view fields by id in the
 * inflated root and assigns them, failing if an id is absent or the view has another type. unbind
 * nulls those fields and drops the target, so a second unbind throws.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyGridView;

// Generated code from Butter Knife. Do not modify!
public class VipFra_ViewBinding<T extends VipFra> implements Unbinder {
  protected T target;

  @UiThread
  public VipFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.gvPermission = Utils.findRequiredViewAsType(source, R.id.gv_permission, "field 'gvPermission'", MyGridView.class);
    target.tvGoBuy = Utils.findRequiredViewAsType(source, R.id.tv_goBuy, "field 'tvGoBuy'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of unbind, so calling unbind twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvType = null;
    target.tvTime = null;
    target.gvPermission = null;
    target.tvGoBuy = null;

    this.target = null;
  }
}
