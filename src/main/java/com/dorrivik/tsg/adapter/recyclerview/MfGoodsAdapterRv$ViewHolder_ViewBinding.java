/*
 * Connects a MfGoodsAdapterRv.ViewHolder to one goods cell. The constructor finds iv_goods,
 * tv_goodName, tvPrice, tv_goodsNum and ll_goods in the source view and stores each in its
 * matching field. unbind nulls all five fields and then the stored target. After that, a further
 * unbind call throws IllegalStateException.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class MfGoodsAdapterRv$ViewHolder_ViewBinding<T extends MfGoodsAdapterRv.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MfGoodsAdapterRv$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    // This id is tvPrice, without the underscore the other ids use. It must match item_goods_mf_rv
    // exactly, or the lookup throws.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goodsNum, "field 'tvGoodsNum'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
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
    target.llGoods = null;

    this.target = null;
  }
}
