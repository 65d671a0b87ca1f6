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

public class ShopGoodsAdapter$ViewHolder_ViewBinding<T extends ShopGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodPrice, "field 'tvGoodPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalPrice, "field 'tvOriginalPrice'", TextView.class);
    target.tvGoodSale = Utils.findRequiredViewAsType(source, R.id.tv_goodSale, "field 'tvGoodSale'", TextView.class);
    target.tvZy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tvZy'", TextView.class);
    target.tvJx = Utils.findRequiredViewAsType(source, R.id.tv_jx, "field 'tvJx'", TextView.class);
    target.tvGoodComment = Utils.findRequiredViewAsType(source, R.id.tv_goodComment, "field 'tvGoodComment'", TextView.class);
    target.tvGoodRate = Utils.findRequiredViewAsType(source, R.id.tv_goodRate, "field 'tvGoodRate'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvOriginalPrice = null;
    target.tvGoodSale = null;
    target.tvZy = null;
    target.tvJx = null;
    target.tvGoodComment = null;
    target.tvGoodRate = null;
    target.llGoods = null;

    this.target = null;
  }
}
