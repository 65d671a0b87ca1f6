/*
 * Binds the views of a HomePageFra target. The constructor looks up each view in the given root by
 * its resource id, checks its class and stores it in the matching field of the target. unbind()
 * later sets every one of those fields back to null. The two must run in that order, and unbind()
 * may run only once, because it throws when the target reference is already cleared.
 */
package com.dorrivik.tsg.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyGridView;
import com.dorrivik.tsg.view.MyListView;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * The type parameter lets a subclass of HomePageFra be bound with its own static type; the fields
 * written below must be reachable from this package, so they cannot be private.
 */
public class HomePageFra_ViewBinding<T extends HomePageFra> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value here is how a second unbind() is
   * detected.
   */
  protected T target;

  /**
   * Annotated for the main thread, since the views read from source belong to a live view
   * hierarchy.
   */
  @UiThread
  public HomePageFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is missing
    // from source or the view has the wrong class. A layout lacking any of these ids therefore
    // fails here, not later with a NullPointerException.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.ivXsqg = Utils.findRequiredViewAsType(source, R.id.iv_xsqg, "field 'ivXsqg'", ImageView.class);
    target.ivZq = Utils.findRequiredViewAsType(source, R.id.iv_zq, "field 'ivZq'", ImageView.class);
    // The view with this id must be an ImageView or a subclass of it, or the type check fails.
    target.tvCj = Utils.findRequiredViewAsType(source, R.id.tv_cj, "field 'tvCj'", ImageView.class);
    target.tvMoreJrtj = Utils.findRequiredViewAsType(source, R.id.tv_more_jrtj, "field 'tvMoreJrtj'", TextView.class);
    target.gvGoodsJrtj = Utils.findRequiredViewAsType(source, R.id.gv_goods_jrtj, "field 'gvGoodsJrtj'", GridView.class);
    target.tvMoreHyzq = Utils.findRequiredViewAsType(source, R.id.tv_more_hyzq, "field 'tvMoreHyzq'", TextView.class);
    target.gvGoodsHyzq = Utils.findRequiredViewAsType(source, R.id.gv_goods_hyzq, "field 'gvGoodsHyzq'", GridView.class);
    // The check requires a MyGridView or a subclass; a plain GridView with this id would fail it.
    target.gvZkzq = Utils.findRequiredViewAsType(source, R.id.gv_zkzq, "field 'gvZkzq'", MyGridView.class);
    target.tvMoreZkzq = Utils.findRequiredViewAsType(source, R.id.tv_more_zkzq, "field 'tvMoreZkzq'", TextView.class);
    target.gvXpss = Utils.findRequiredViewAsType(source, R.id.gv_xpss, "field 'gvXpss'", MyGridView.class);
    target.tvMoreXpss = Utils.findRequiredViewAsType(source, R.id.tv_more_xpss, "field 'tvMoreXpss'", TextView.class);
    target.lvMdtj = Utils.findRequiredViewAsType(source, R.id.lv_mdtj, "field 'lvMdtj'", MyListView.class);
    target.tvMoreMdtj = Utils.findRequiredViewAsType(source, R.id.tv_more_mdtj, "field 'tvMoreMdtj'", TextView.class);
    target.gvWntj = Utils.findRequiredViewAsType(source, R.id.gv_wntj, "field 'gvWntj'", MyGridView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgRefreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.llJrtj = Utils.findRequiredViewAsType(source, R.id.ll_jrtj, "field 'llJrtj'", LinearLayout.class);
    target.llHyzq = Utils.findRequiredViewAsType(source, R.id.ll_hyzq, "field 'llHyzq'", LinearLayout.class);
    target.llZkzq = Utils.findRequiredViewAsType(source, R.id.ll_zkzq, "field 'llZkzq'", LinearLayout.class);
    target.llXpss = Utils.findRequiredViewAsType(source, R.id.ll_xpss, "field 'llXpss'", LinearLayout.class);
    target.llMdtj = Utils.findRequiredViewAsType(source, R.id.ll_mdtj, "field 'llMdtj'", LinearLayout.class);
    target.llWntj = Utils.findRequiredViewAsType(source, R.id.ll_wntj, "field 'llWntj'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.gvMfzq = Utils.findRequiredViewAsType(source, R.id.gv_mfzq, "field 'gvMfzq'", MyGridView.class);
    target.tvMoreMfzq = Utils.findRequiredViewAsType(source, R.id.tv_more_mfzq, "field 'tvMoreMfzq'", TextView.class);
    target.llMfzq = Utils.findRequiredViewAsType(source, R.id.ll_mfzq, "field 'llMfzq'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the old view tree be collected while the fragment instance lives on;
    // a field left out here would keep its view and that view's tree reachable.
    target.banner = null;
    target.ivXsqg = null;
    target.ivZq = null;
    target.tvCj = null;
    target.tvMoreJrtj = null;
    target.gvGoodsJrtj = null;
    target.tvMoreHyzq = null;
    target.gvGoodsHyzq = null;
    target.gvZkzq = null;
    target.tvMoreZkzq = null;
    target.gvXpss = null;
    target.tvMoreXpss = null;
    target.lvMdtj = null;
    target.tvMoreMdtj = null;
    target.gvWntj = null;
    target.marqueeView = null;
    target.mRefreshLayout = null;
    target.llJrtj = null;
    target.llHyzq = null;
    target.llZkzq = null;
    target.llXpss = null;
    target.llMdtj = null;
    target.llWntj = null;
    target.tvTime = null;
    target.gvMfzq = null;
    target.tvMoreMfzq = null;
    target.llMfzq = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
