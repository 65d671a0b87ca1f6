/*
 * Fills NearFra's five view fields by id from source, checking each view's class, and sets them to
 * null again in unbind(), which may run only once.
 */
package com.dorrivik.tsg.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

/**
 * Generic over NearFra so subclasses bind with their own type; the target's fields must not be
 * private for these assignments.
 */
public class NearFra_ViewBinding<T extends NearFra> implements Unbinder {
  protected T target;

  @UiThread
  public NearFra_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a mismatched class makes the lookup throw an IllegalStateException that
    // names the quoted field.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvMap = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tvMap'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvArea = null;
    target.tvShop = null;
    target.tvMap = null;
    target.ivSearch = null;
    target.viewPager = null;

    // Nulling the target last makes any later unbind() throw at the guard.
    this.target = null;
  }
}
