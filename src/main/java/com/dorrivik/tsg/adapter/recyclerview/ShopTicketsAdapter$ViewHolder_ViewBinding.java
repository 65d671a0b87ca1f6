/*
 * Connects a ShopTicketsAdapter.ViewHolder to the five text views of its coupon row, and later
 * lets them go. The constructor finds each view by id inside the row view and stores it in the
 * matching holder field. unbind clears those fields and the stored target. Because target is
 * cleared, a second unbind call throws.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class ShopTicketsAdapter$ViewHolder_ViewBinding<T extends ShopTicketsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopTicketsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvTake = Utils.findRequiredViewAsType(source, R.id.tv_take, "field 'tvTake'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.tvTime = null;
    target.tvMan = null;
    target.tvExplain = null;
    target.tvTake = null;

    this.target = null;
  }
}
