/*
 * ButterKnife binding that fills BuyMfSuccessFra's five view fields from the inflated
 * fra_success_mf layout and nulls them on unbind. BuyMfSuccessFra creates it through
 * ButterKnife.bind in onCreateView and releases it in onDestroyView.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class BuyMfSuccessFra_ViewBinding<T extends BuyMfSuccessFra> implements Unbinder {
  protected T target;

  @UiThread
  public BuyMfSuccessFra_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, before initView touches any of these
    // fields.
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_Done, "field 'tvDone'", TextView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", ImageView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tvHint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tvHint2, "field 'tvHint2'", TextView.class);
    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tvAddAddress, "field 'tvAddAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; clearing target below is what sets up this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvDone = null;
    target.ivShow = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.tvAddAddress = null;

    this.target = null;
  }
}
