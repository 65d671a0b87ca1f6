/*
 * Connects ChouJiangFra's ten view fields to its inflated layout. The constructor looks up each
 * one by resource id with a required, type-checked lookup that throws when a view is absent or of
 * another type, and unbind nulls the same fields. ChouJiangFra creates it through ButterKnife.bind
 * in onCreateView and calls unbind in onDestroyView, after which its callbacks see null views and
 * return.
 */
package com.dorrivik.tsg.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.LuckPanLayout;
import com.dorrivik.tsg.view.RotatePan;

public class ChouJiangFra_ViewBinding<T extends ChouJiangFra> implements Unbinder {
  protected T target;

  /**
   * All ten lookups run here, so the fragment's initView can use every field right after binding.
   */
  @UiThread
  public ChouJiangFra_ViewBinding(T target, View source) {
    this.target = target;

    target.rotatePan = Utils.findRequiredViewAsType(source, R.id.rotatePan, "field 'rotatePan'", RotatePan.class);
    target.luckpanLayout = Utils.findRequiredViewAsType(source, R.id.luckpan_layout, "field 'luckpanLayout'", LuckPanLayout.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvCjjl = Utils.findRequiredViewAsType(source, R.id.tv_cjjl, "field 'tvCjjl'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.llTimes = Utils.findRequiredViewAsType(source, R.id.ll_times, "field 'llTimes'", LinearLayout.class);
    target.flPan = Utils.findRequiredViewAsType(source, R.id.fl_pan, "field 'flPan'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rotatePan = null;
    target.luckpanLayout = null;
    target.go = null;
    target.ivBack = null;
    target.tvGz = null;
    target.tvTimes = null;
    target.tvCjjl = null;
    target.mRecyclerView = null;
    target.llTimes = null;
    target.flPan = null;

    // Nulling the target last makes the check above fire on a second call.
    this.target = null;
  }
}
