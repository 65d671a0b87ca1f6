/*
 * Connects each view field of a GvComGoodsAdapter.ViewHolder to the view with the matching id
 * under a given root view, and empties those fields again on unbind. The constructor looks up all
 * eleven ids through findRequiredViewAsType, so a layout that lacks one of them, or holds a view
 * of another class under it, fails at construction with a message naming the field. unbind nulls
 * every field and then its own target, which lets it succeed once per binding.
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

public class GvComGoodsAdapter$ViewHolder_ViewBinding<T extends GvComGoodsAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills; it stays set until unbind, and a null value marks a
   * binding that is already cleared.
   */
  protected T target;

  @UiThread
  public GvComGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when this id cannot be found or
    // cast.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvZk = Utils.findRequiredViewAsType(source, R.id.tv_zk, "field 'tvZk'", TextView.class);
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
    // A second unbind on the same binding stops here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvZk = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvOriginalPrice = null;
    target.tvGoodSale = null;
    target.tvZy = null;
    target.tvJx = null;
    target.tvGoodComment = null;
    target.tvGoodRate = null;
    target.llGoods = null;

    // Cleared last, after all the views are released, so that the guard above trips on any later
    // call.
    this.target = null;
  }
}
