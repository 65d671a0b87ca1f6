/*
 * Generated ButterKnife binder for PayFra: the constructor finds each annotated view in the
 * inflated layout and assigns it to the fragment's field, and unbind clears those fields so the
 * fragment keeps no references to destroyed views. PayFra gets an instance from ButterKnife.bind
 * in onCreateView and calls unbind in onDestroyView; the binding holds the fragment until then.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class PayFra_ViewBinding<T extends PayFra> implements Unbinder {
  protected T target;

  @UiThread
  public PayFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message, so a layout mismatch fails during onCreateView.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.ivQb = Utils.findRequiredViewAsType(source, R.id.iv_qb, "field 'ivQb'", ImageView.class);
    target.tvYve = Utils.findRequiredViewAsType(source, R.id.tv_yve, "field 'tvYve'", TextView.class);
    target.llQb = Utils.findRequiredViewAsType(source, R.id.ll_qb, "field 'llQb'", LinearLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.tvRzpay = Utils.findRequiredViewAsType(source, R.id.tv_rzpay, "field 'tvRzpay'", TextView.class);
    target.ivSk = Utils.findRequiredViewAsType(source, R.id.iv_sk, "field 'ivSk'", ImageView.class);
    target.llSk = Utils.findRequiredViewAsType(source, R.id.ll_sk, "field 'llSk'", LinearLayout.class);
    target.ivXj = Utils.findRequiredViewAsType(source, R.id.iv_xj, "field 'ivXj'", ImageView.class);
    target.llXj = Utils.findRequiredViewAsType(source, R.id.ll_xj, "field 'llXj'", LinearLayout.class);
    target.tvXxRemind = Utils.findRequiredViewAsType(source, R.id.tv_xx_remind, "field 'tvXxRemind'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, callbacks that arrive late find null views; getUserBalance checks tvYve
    // for this reason.
    target.tvPrice = null;
    target.ivWechat = null;
    target.llWechat = null;
    target.ivAlipay = null;
    target.llAlipay = null;
    target.ivQb = null;
    target.tvYve = null;
    target.llQb = null;
    target.btnPay = null;
    target.tvRzpay = null;
    target.ivSk = null;
    target.llSk = null;
    target.ivXj = null;
    target.llXj = null;
    target.tvXxRemind = null;

    this.target = null;
  }
}
