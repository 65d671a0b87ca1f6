/*
 * Connects the order detail fragment's view fields to views in its inflated layout, and later
 * disconnects them. The constructor looks up each view by its resource id in the given root view,
 * casts it to the field's declared type and stores it in the target. unbind() sets every one of
 * those fields back to null and then drops its own reference to the target. It must run in that
 * order: construct once the layout is inflated, then unbind at most once.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyListView;

public class ComOrderDetailFra_ViewBinding<T extends ComOrderDetailFra> implements Unbinder {
  /**
   * Non-null from construction until unbind(); null here means the bindings are already cleared,
   * which is what the guard in unbind() checks.
   */
  protected T target;

  /**
   * Must run on the UI thread once source holds the fully inflated layout, because every lookup
   * below is required and none may be missing.
   */
  @UiThread
  public ComOrderDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is not found under source or the view is not of the
    // requested class, and the quoted field name is used to describe the failure; so every id
    // listed here must exist in the layout.
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_userInfo, "field 'tvUserInfo'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_userAddress, "field 'tvUserAddress'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    // The goods list is cast to the app's own MyListView class rather than a framework list, so
    // the layout must declare that exact view type.
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", MyListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
    target.tvLxmj = Utils.findRequiredViewAsType(source, R.id.tv_lxmj, "field 'tvLxmj'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creatTime, "field 'tvCreatTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tvPayTime'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_sendTime, "field 'tvSendTime'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.tvWuliu = Utils.findRequiredViewAsType(source, R.id.tv_wuliu, "field 'tvWuliu'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvYhqPrice = Utils.findRequiredViewAsType(source, R.id.tv_YhqPrice, "field 'tvYhqPrice'", TextView.class);
    target.llYhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'llYhq'", LinearLayout.class);
    target.tvZkPrice = Utils.findRequiredViewAsType(source, R.id.tv_ZkPrice, "field 'tvZkPrice'", TextView.class);
    target.llZk = Utils.findRequiredViewAsType(source, R.id.ll_zk, "field 'llZk'", LinearLayout.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.llFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'llFreight'", LinearLayout.class);
  }

  /**
   * Releases the view references so the fragment no longer holds views after its view hierarchy is
   * gone; the annotation requires subclasses that override this to call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the fields the constructor assigned; a field added to one list must be added
    // to the other.
    target.tvUserInfo = null;
    target.tvUserAddress = null;
    target.tvShopName = null;
    target.lvGoods = null;
    target.tvPrice = null;
    target.tvPayType = null;
    target.tvLxmj = null;
    target.tvOrderNum = null;
    target.tvCreatTime = null;
    target.tvPayTime = null;
    target.tvSendTime = null;
    target.btnPay = null;
    target.tvWuliu = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llBottom = null;
    target.tvEndTime = null;
    target.tvYhqPrice = null;
    target.llYhq = null;
    target.tvZkPrice = null;
    target.llZk = null;
    target.tvFreight = null;
    target.llFreight = null;

    // Cleared last, so a later unbind() call reaches the guard above and throws.
    this.target = null;
  }
}
