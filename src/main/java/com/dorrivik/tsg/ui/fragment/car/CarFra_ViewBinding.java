/*
 * Connects each @BindView field of CarFra to the view with the matching id in an inflated layout,
 * and clears those fields again when unbind is called.
 */
package com.dorrivik.tsg.ui.fragment.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.NestedExpandaleListView;

public class CarFra_ViewBinding<T extends CarFra> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once if the id is missing from source or the view is of another type, so
   * the layout must contain all twelve ids.
   */
  @UiThread
  public CarFra_ViewBinding(T target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", NestedExpandaleListView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgRefreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.llNoDelate = Utils.findRequiredViewAsType(source, R.id.ll_noDelate, "field 'llNoDelate'", LinearLayout.class);
    target.tvDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    target.llHaveData = Utils.findRequiredViewAsType(source, R.id.ll_haveData, "field 'llHaveData'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  /**
   * The bound fields are nulled so that the fragment holds no views after unbind. Because target
   * is cleared at the end, a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;
    target.ivSelectAll = null;
    target.tvSelect = null;
    target.tvAll = null;
    target.tvFlag = null;
    target.tvAllMoney = null;
    target.tvGoPay = null;
    target.mRefreshLayout = null;
    target.llNoDelate = null;
    target.tvDeleteAll = null;
    target.llHaveData = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
