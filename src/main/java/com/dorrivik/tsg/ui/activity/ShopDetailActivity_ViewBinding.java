/*
 * Connects ShopDetailActivity's view fields to its layout. The constructor finds fourteen views
 * under the given root by resource id and stores each one, cast to its declared type, in the
 * matching target field. unbind sets those same fields, and the stored target, back to null.
 * ButterKnife's findRequiredViewAsType throws if an id is absent or the view has another type, so
 * a layout change that drops or retypes one of these views fails at binding time. The binding must
 * be created before the fields are read, and unbind may run only once.
 */
package com.dorrivik.tsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Runs on the UI thread with source as the inflated root; every lookup happens here at once, so
   * all fourteen fields are non-null when it returns.
   */
  @UiThread
  public ShopDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLingquan = Utils.findRequiredViewAsType(source, R.id.tv_lingquan, "field 'tvLingquan'", TextView.class);
    target.ivShopIcon = Utils.findRequiredViewAsType(source, R.id.iv_shopIcon, "field 'ivShopIcon'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvAttent = Utils.findRequiredViewAsType(source, R.id.tv_attent, "field 'tvAttent'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBg = null;
    target.llTop = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivBack = null;
    target.tvLingquan = null;
    target.ivShopIcon = null;
    target.tvShopName = null;
    target.tvAttent = null;
    target.tvFans = null;
    target.llInfo = null;
    target.tvAddress = null;
    target.ivPhone = null;
    target.tvSearch = null;

    // Clearing the target last drops the binding's reference to the activity and arms the check
    // above.
    this.target = null;
  }
}
