/*
 * Connects a UserOrderGoodsAdapter.ViewHolder to one goods row. The constructor finds iv_goods,
 * tv_goodName, tv_sku, tv_price and tv_num in the source view and stores each in the holder's
 * matching field. unbind sets all five fields to null and then clears target. A second unbind call
 * therefore finds target null and throws IllegalStateException.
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

public class UserOrderGoodsAdapter$ViewHolder_ViewBinding<T extends UserOrderGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserOrderGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is missing from the row or the view has another type;
    // the quoted text names the field in that error.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvGoodName = null;
    target.tvSku = null;
    target.tvPrice = null;
    target.tvNum = null;

    this.target = null;
  }
}
