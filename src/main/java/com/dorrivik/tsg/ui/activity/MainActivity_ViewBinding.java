/*
 * Binds MainActivity's tab host field and sends clicks on the scan view to toScan, undoing both on
 * unbind.
 */
package com.dorrivik.tsg.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View llScanView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;
    // Both lookups throw if the source lacks the view, so it must contain tabhost and ll_scan.
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    View view = Utils.findRequiredView(source, R.id.ll_scan, "method 'toScan'");
    llScanView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a double
    // tap does not call toScan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toScan();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabHost = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // captured target.
    llScanView.setOnClickListener(null);
    llScanView = null;

    this.target = null;
  }
}
