/*
 * Attaches the check icon, card name, card price and background container of a VIP card row to a
 * VipCardAdapter.ViewHolder, and detaches them when unbind is called. unbind clears the four
 * fields and then the target, so a repeat call fails.
 */
package com.dorrivik.tsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class VipCardAdapter$ViewHolder_ViewBinding<T extends VipCardAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VipCardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws an exception naming the quoted field.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_card_price, "field 'tvCardPrice'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCheck = null;
    target.tvCardName = null;
    target.tvCardPrice = null;
    target.llBg = null;

    this.target = null;
  }
}
