/*
 * Binds the eight view fields of a QgjlAdapter.ViewHolder to views found by resource id in a row
 * layout, and clears them again. The constructor does every lookup at once against the source
 * view, and unbind undoes them. ButterKnife.bind in the holder's constructor finds this class by
 * its name, so the holder and its field names must stay in step with this class.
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

public class QgjlAdapter$ViewHolder_ViewBinding<T extends QgjlAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind, which marks the binding as
   * used up.
   */
  protected T target;

  @UiThread
  public QgjlAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source or the view has another type, it
    // throws an exception quoting the field description. The layout must therefore contain all
    // eight ids with matching widget types.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_orderState, "field 'tvOrderState'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.ivEwm, "field 'ivEwm'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShopName = null;
    target.tvOrderState = null;
    target.llShop = null;
    target.ivImg = null;
    target.tvName = null;
    target.ivEwm = null;
    target.tvTime = null;
    target.llMain = null;

    this.target = null;
  }
}
