/*
 * Butter Knife binding for HomeClassify. It assigns the fragment's five annotated view fields from
 * the inflated layout and clears them on unbind. The binding can be unbound only once.
 */
package com.dorrivik.tsg.ui.fragment.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.NoTouchViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class HomeClassify_ViewBinding<T extends HomeClassify> implements Unbinder {
  protected T target;

  @UiThread
  public HomeClassify_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup fail, with the field name in the
    // message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", LinearLayout.class);
    target.pageTabLayout = Utils.findRequiredViewAsType(source, R.id.page_tab_layout, "field 'pageTabLayout'", PageNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoTouchViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvSearch = null;
    target.flTop = null;
    target.pageTabLayout = null;
    target.viewPager = null;

    // Dropping target releases the fragment and marks the binding as used.
    this.target = null;
  }
}
