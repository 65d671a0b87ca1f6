/*
 * Binds TiXianFra's five views by id and routes btn_pay clicks to userCash through a debouncing
 * listener. unbind nulls the fields and removes that listener, and a second unbind throws.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class TiXianFra_ViewBinding<T extends TiXianFra> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View btnPayClickView;

  @UiThread
  public TiXianFra_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etAlipay = Utils.findRequiredViewAsType(source, R.id.et_alipay, "field 'etAlipay'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    // The view is looked up once and then cast, so the same instance becomes both the btnPay field
    // and the click target. The message names both uses for error reporting.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'userCash'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayClickView = view;
    // DebouncingOnClickListener ignores clicks arriving before its reset runs, so a quick double
    // tap calls userCash once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userCash();
      }
    });
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'etRealName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAlipay = null;
    target.tvPrice = null;
    target.etAmount = null;
    target.btnPay = null;
    target.etRealName = null;

    // Removing the listener stops the button from calling back into a fragment whose views are
    // gone.
    btnPayClickView.setOnClickListener(null);
    btnPayClickView = null;

    this.target = null;
  }
}
