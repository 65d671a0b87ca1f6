/*
 * Attaches the ten row views of a ComGoodsAdapter.ViewHolder to their ids in the inflated product
 * row, and detaches them again later. The constructor looks up each id in the source view, casts
 * it to the expected widget type and stores it in the holder. unbind sets every one of those
 * fields to null and then clears its own target reference, so a second unbind throws. The list of
 * fields here must stay in step with the @BindView fields in ComGoodsAdapter.ViewHolder.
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

public class ComGoodsAdapter$ViewHolder_ViewBinding<T extends ComGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ComGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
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
    // llGoods is the view that ComGoodsAdapter uses as the click area for a whole product card.
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run for this binding.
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
