/*
 * Wires the views of one group-buy order row into the fields of
 * PingTuanOrderListAdapter.ViewHolder and releases them again. The constructor looks up each view
 * by resource id under the given source view and stores it in the matching holder field. Unbind
 * nulls those fields and drops the target, so it may run only once per binding.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyListView;

public class PingTuanOrderListAdapter$ViewHolder_ViewBinding<T extends PingTuanOrderListAdapter.ViewHolder> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value marks a binding that was
   * already released.
   */
  protected T target;

  @UiThread
  public PingTuanOrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception that
    // quotes the field description string.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_orderState, "field 'tvOrderState'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    // ivGoods is looked up as a MyListView, which must match the type declared on the holder
    // field.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", MyListView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvWuliu = Utils.findRequiredViewAsType(source, R.id.tv_wuliu, "field 'tvWuliu'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShopName = null;
    target.tvOrderState = null;
    target.llShop = null;
    target.ivGoods = null;
    target.tvTime = null;
    target.tvOrderPrice = null;
    target.tvWuliu = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llBottom = null;
    target.llMain = null;

    this.target = null;
  }
}
