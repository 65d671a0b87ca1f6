/*
 * Connects the six views of a simple goods row to a SimpleGoodsAdapter.ViewHolder and disconnects
 * them on unbind. The views are the image, two badges, the title, the current price and the
 * struck-through old price. The constructor fills every field from the source view hierarchy.
 * unbind reverses that and marks the binding spent by dropping the target.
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

public class SimpleGoodsAdapter$ViewHolder_ViewBinding<T extends SimpleGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SimpleGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only feeds the error text raised when the id is missing or the view
    // has a different class.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvBp = Utils.findRequiredViewAsType(source, R.id.tv_bp, "field 'tvBp'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvZy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tvZy'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodPrice, "field 'tvGoodPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalPrice, "field 'tvOriginalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvBp = null;
    target.tvGoodName = null;
    target.tvZy = null;
    target.tvGoodPrice = null;
    target.tvOriginalPrice = null;

    this.target = null;
  }
}
