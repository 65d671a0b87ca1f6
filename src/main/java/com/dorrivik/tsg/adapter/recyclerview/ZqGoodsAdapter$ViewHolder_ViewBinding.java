/*
 * Fills the ten view fields of a goods-row holder from its row view, and later clears them. The
 * constructor keeps the holder, then finds each child view by resource id and casts it to the
 * field's widget type. unbind nulls the same ten fields and then drops the holder, so a binding
 * can be cleared just once.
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

public class ZqGoodsAdapter$ViewHolder_ViewBinding<T extends ZqGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ZqGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_goodCommentNum, "field 'tvGoodCommentNum'", TextView.class);
    target.tvZy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tvZy'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodPrice, "field 'tvGoodPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalPrice, "field 'tvOriginalPrice'", TextView.class);
    target.tvGoodPriceSignl = Utils.findRequiredViewAsType(source, R.id.tv_goodPriceSignl, "field 'tvGoodPriceSignl'", TextView.class);
    target.tvGoBuy = Utils.findRequiredViewAsType(source, R.id.tv_goBuy, "field 'tvGoBuy'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvGoodCommentNum = null;
    target.tvZy = null;
    target.tvPeopleNum = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvOriginalPrice = null;
    target.tvGoodPriceSignl = null;
    target.tvGoBuy = null;
    target.llItem = null;

    // Cleared after the loop of field resets, which still needs the local copy of the holder.
    this.target = null;
  }
}
