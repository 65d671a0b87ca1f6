/*
 * Binds the seven view fields of a SelectTicketAdapter.ViewHolder to views in the row layout,
 * including the rl_bg container that receives taps, and releases them in unbind.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class SelectTicketAdapter$ViewHolder_ViewBinding<T extends SelectTicketAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectTicketAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a mismatched type throws an exception quoting
    // the field, so item_ticket_select must keep all seven ids.
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvTake = Utils.findRequiredViewAsType(source, R.id.tv_take, "field 'tvTake'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRmb = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.tvTime = null;
    target.tvExplain = null;
    target.tvTake = null;
    target.rlBg = null;

    // Clearing target last makes it the marker that the check above reads.
    this.target = null;
  }
}
