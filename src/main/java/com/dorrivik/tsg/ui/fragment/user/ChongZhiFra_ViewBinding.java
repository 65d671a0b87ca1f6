/*
 * Attaches the recharge page's views to its fields. The constructor looks up each id in the
 * inflated layout, checks its type and assigns it, and unbind clears the same fields. ChongZhiFra
 * keeps this object as its Unbinder and calls unbind in onDestroyView, which is why a late network
 * reply finds etAmount null.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class ChongZhiFra_ViewBinding<T extends ChongZhiFra> implements Unbinder {
  protected T target;

  @UiThread
  public ChongZhiFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same object throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.ivWechat = null;
    target.llWechat = null;
    target.ivAlipay = null;
    target.llAlipay = null;
    target.btnPay = null;
    target.etAmount = null;

    // Clearing target is what makes any later unbind call fail.
    this.target = null;
  }
}
