/*
 * Links the fragment's view fields to views in an inflated layout, and lets them be released. The
 * constructor looks up each id in source and assigns it to the matching field of target. Each
 * lookup is required, so a missing view or a wrong view type fails at bind time. unbind nulls
 * every field and then drops target. A second unbind throws IllegalStateException.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyListView;

/**
 * T may be the fragment or a subclass. Only the fields declared in the fragment are assigned.
 */
public class PinOrderDetailFra_ViewBinding<T extends PinOrderDetailFra> implements Unbinder {
  protected T target;

  @UiThread
  public PinOrderDetailFra_ViewBinding(T target, View source) {
    // Kept so unbind can reach the same object and detect that it already ran.
    this.target = target;

    // The text names the field so a failed lookup can report which binding broke.
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_userInfo, "field 'tvUserInfo'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_userAddress, "field 'tvUserAddress'", TextView.class);
    target.tvPinNum = Utils.findRequiredViewAsType(source, R.id.tv_pinNum, "field 'tvPinNum'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", MyListView.class);
    target.tvYh = Utils.findRequiredViewAsType(source, R.id.tv_yh, "field 'tvYh'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
    target.tvLxmj = Utils.findRequiredViewAsType(source, R.id.tv_lxmj, "field 'tvLxmj'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creatTime, "field 'tvCreatTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tvPayTime'", TextView.class);
    target.tvSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_successTime, "field 'tvSuccessTime'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_sendTime, "field 'tvSendTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvWuliu = Utils.findRequiredViewAsType(source, R.id.tv_wuliu, "field 'tvWuliu'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llPining = Utils.findRequiredViewAsType(source, R.id.ll_Pining, "field 'llPining'", LinearLayout.class);
    target.rushBuyCountDownTimerView = Utils.findRequiredViewAsType(source, R.id.rushBuyCountDownTimerView, "field 'rushBuyCountDownTimerView'", SnapUpCountDownTimerView.class);
    target.ivPinSuccess = Utils.findRequiredViewAsType(source, R.id.iv_pinSuccess, "field 'ivPinSuccess'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Calling it twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields is what lets the fragment's response callbacks see that the view is gone
    // and return early.
    target.tvUserInfo = null;
    target.tvUserAddress = null;
    target.tvPinNum = null;
    target.tvShopName = null;
    target.lvGoods = null;
    target.tvYh = null;
    target.tvPrice = null;
    target.tvPayType = null;
    target.tvLxmj = null;
    target.tvOrderNum = null;
    target.tvCreatTime = null;
    target.tvPayTime = null;
    target.tvSuccessTime = null;
    target.tvSendTime = null;
    target.tvEndTime = null;
    target.tvWuliu = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llBottom = null;
    target.llPining = null;
    target.rushBuyCountDownTimerView = null;
    target.ivPinSuccess = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
