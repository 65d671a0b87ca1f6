/*
 * Connects a ShouHouOrderListAdapter.ViewHolder to the six views of an after-sales order row, and
 * later lets them go. The constructor finds each view by id in the row view and checks its type:
 * four TextViews, the goods MyListView and the row's LinearLayout. It then stores them in the
 * holder. unbind clears those fields and then the target, so a second call throws.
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

public class ShouHouOrderListAdapter$ViewHolder_ViewBinding<T extends ShouHouOrderListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShouHouOrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_orderState, "field 'tvOrderState'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", MyListView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShopName = null;
    target.tvOrderState = null;
    target.ivGoods = null;
    target.tvTime = null;
    target.tvOrderPrice = null;
    target.llMain = null;

    this.target = null;
  }
}
