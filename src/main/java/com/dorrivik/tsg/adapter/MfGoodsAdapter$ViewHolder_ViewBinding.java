/*
 * Binds the four views of a goods grid cell to the fields of a MfGoodsAdapter.ViewHolder, and
 * clears them again on unbind. The constructor looks up each id under the given root view and
 * assigns it. unbind nulls the same fields and drops the target, so it can run only once per
 * binding.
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

public class MfGoodsAdapter$ViewHolder_ViewBinding<T extends MfGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MfGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, raises an exception whose
    // message names the quoted field.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goodsNum, "field 'tvGoodsNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvGoodName = null;
    target.tvPrice = null;
    target.tvGoodsNum = null;

    this.target = null;
  }
}
