/*
 * Binds the eight views of a coupon row to the fields of a SelectTicketAdapter.ViewHolder and
 * clears them again on unbind. These include the amount and currency texts, the validity, usage
 * and shop texts, and the clickable background. Construction must run on the UI thread. After
 * unbind the holder's fields are null, and any later unbind call throws.
 */
package com.dorrivik.tsg.adapter;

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

    // Every lookup is required: a missing id, or a view of another class, raises an exception
    // whose message names the quoted field.
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvTake = Utils.findRequiredViewAsType(source, R.id.tv_take, "field 'tvTake'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRmb = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.tvTime = null;
    target.tvMan = null;
    target.tvExplain = null;
    target.tvTake = null;
    target.rlBg = null;

    // Clearing target last is what lets the null check above reject a repeated unbind.
    this.target = null;
  }
}
