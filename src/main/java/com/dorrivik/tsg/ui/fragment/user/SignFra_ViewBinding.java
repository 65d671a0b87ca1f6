/*
 * Connects a SignFra to its inflated layout. The constructor looks up each bound view by id in
 * source and assigns it to the matching field, and unbind sets those fields back to null.
 * ButterKnife.bind in SignFra.onCreateView creates this object, and SignFra keeps it as the
 * Unbinder used in onDestroyView. No click listeners are attached here, because SignFra registers
 * its own in initView.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyWebView;

public class SignFra_ViewBinding<T extends SignFra> implements Unbinder {
  /**
   * Held until unbind; null marks bindings that are already cleared.
   */
  protected T target;

  @UiThread
  public SignFra_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is absent from source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvSinged = Utils.findRequiredViewAsType(source, R.id.tv_singed, "field 'tvSinged'", TextView.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv03'", TextView.class);
    target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'tv04'", TextView.class);
    target.tv05 = Utils.findRequiredViewAsType(source, R.id.tv_05, "field 'tv05'", TextView.class);
    target.tv06 = Utils.findRequiredViewAsType(source, R.id.tv_06, "field 'tv06'", TextView.class);
    target.tv07 = Utils.findRequiredViewAsType(source, R.id.tv_07, "field 'tv07'", TextView.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", MyWebView.class);
    target.tvSign01 = Utils.findRequiredViewAsType(source, R.id.tv_sign_01, "field 'tvSign01'", TextView.class);
    target.tvSign02 = Utils.findRequiredViewAsType(source, R.id.tv_sign_02, "field 'tvSign02'", TextView.class);
    target.tvSign03 = Utils.findRequiredViewAsType(source, R.id.tv_sign_03, "field 'tvSign03'", TextView.class);
    target.tvSign04 = Utils.findRequiredViewAsType(source, R.id.tv_sign_04, "field 'tvSign04'", TextView.class);
    target.tvSign05 = Utils.findRequiredViewAsType(source, R.id.tv_sign_05, "field 'tvSign05'", TextView.class);
    target.tvSign06 = Utils.findRequiredViewAsType(source, R.id.tv_sign_06, "field 'tvSign06'", TextView.class);
    target.tvSign07 = Utils.findRequiredViewAsType(source, R.id.tv_sign_07, "field 'tvSign07'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, code in SignFra that checks a bound field for null, such as the
    // userSign reply, sees the view as gone.
    target.ivTop = null;
    target.tvSinged = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv05 = null;
    target.tv06 = null;
    target.tv07 = null;
    target.myWebView = null;
    target.tvSign01 = null;
    target.tvSign02 = null;
    target.tvSign03 = null;
    target.tvSign04 = null;
    target.tvSign05 = null;
    target.tvSign06 = null;
    target.tvSign07 = null;

    // Dropping the target makes the check above fire on any repeated call.
    this.target = null;
  }
}
