/*
 * Sets MyOrderFra's annotated view fields from its inflated layout and later clears them. The
 * constructor finds each required view by id, casts it and stores it in the target; unbind() nulls
 * those fields and then drops the target, so a second call throws.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;

public class MyOrderFra_ViewBinding<T extends MyOrderFra> implements Unbinder {
  /**
   * Stays non-null until unbind(); null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MyOrderFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvXs = Utils.findRequiredViewAsType(source, R.id.tv_xs, "field 'tvXs'", TextView.class);
    // viewXs is a plain View field, so it is looked up without a cast.
    target.viewXs = Utils.findRequiredView(source, R.id.view_xs, "field 'viewXs'");
    target.llXsOrder = Utils.findRequiredViewAsType(source, R.id.ll_xs_order, "field 'llXsOrder'", LinearLayout.class);
    target.tvXx = Utils.findRequiredViewAsType(source, R.id.tv_xx, "field 'tvXx'", TextView.class);
    target.viewXx = Utils.findRequiredView(source, R.id.view_xx, "field 'viewXx'");
    target.llXx = Utils.findRequiredViewAsType(source, R.id.ll_xx, "field 'llXx'", LinearLayout.class);
    target.tabOrder = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'tabOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    target.llXs = Utils.findRequiredViewAsType(source, R.id.ll_xs, "field 'llXs'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvXs = null;
    target.viewXs = null;
    target.llXsOrder = null;
    target.tvXx = null;
    target.viewXx = null;
    target.llXx = null;
    target.tabOrder = null;
    target.vpOrder = null;
    target.llXs = null;
    target.mRecyclerView = null;

    // Cleared last, so a repeated unbind() hits the guard.
    this.target = null;
  }
}
