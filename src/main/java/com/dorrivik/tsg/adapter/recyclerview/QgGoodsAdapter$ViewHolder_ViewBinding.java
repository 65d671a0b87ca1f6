/*
 * Wires the six views of a flash-sale goods row into QgGoodsAdapter.ViewHolder fields by resource
 * id, each lookup required and type-checked, and nulls them again in unbind.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class QgGoodsAdapter$ViewHolder_ViewBinding<T extends QgGoodsAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public QgGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvZy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tvZy'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodPrice, "field 'tvGoodPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalPrice, "field 'tvOriginalPrice'", TextView.class);
    // tvGoBuy receives the buy button whose text and click handler QgGoodsAdapter sets per row.
    target.tvGoBuy = Utils.findRequiredViewAsType(source, R.id.tv_goBuy, "field 'tvGoBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the end of unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvGoodName = null;
    target.tvZy = null;
    target.tvGoodPrice = null;
    target.tvOriginalPrice = null;
    target.tvGoBuy = null;

    this.target = null;
  }
}
