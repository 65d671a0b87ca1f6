/*
 * Attaches the VIP page's grids, price label and buy button to its fields. Clicks on the button
 * are routed to buyVip through a debouncing listener. The button view is kept in a field so unbind
 * can remove that listener after clearing the fields. A second unbind throws.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyGridView;

public class ChooseVipFra_ViewBinding<T extends ChooseVipFra> implements Unbinder {
  protected T target;

  /**
   * Holds the buy button only so unbind can detach its click listener.
   */
  private View view2131296883;

  @UiThread
  public ChooseVipFra_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gvCard = Utils.findRequiredViewAsType(source, R.id.gv_card, "field 'gvCard'", MyGridView.class);
    target.gvPermission = Utils.findRequiredViewAsType(source, R.id.gv_permission, "field 'gvPermission'", MyGridView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // One lookup serves both the field and the click handler, so a plain findRequiredView is
    // followed by castView.
    view = Utils.findRequiredView(source, R.id.tv_goBuy, "field 'tvGoBuy' and method 'buyVip'");
    target.tvGoBuy = Utils.castView(view, R.id.tv_goBuy, "field 'tvGoBuy'", TextView.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvCard = null;
    target.gvPermission = null;
    target.tvPrice = null;
    target.tvGoBuy = null;

    view2131296883.setOnClickListener(null);
    view2131296883 = null;

    this.target = null;
  }
}
