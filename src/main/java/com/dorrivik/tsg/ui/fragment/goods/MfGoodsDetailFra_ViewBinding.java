/*
 * Binds MfGoodsDetailFra's view fields: the constructor looks up each view by id in the source
 * view tree and casts it to the field's type, and unbind sets every one of those fields back to
 * null. Every lookup is required, so a layout that lacks one of these ids or holds the wrong view
 * class fails in the constructor with an exception naming the field. unbind works once per
 * binding; a second call throws, because target is cleared at the end of the first.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.NoScrollWebView;

public class MfGoodsDetailFra_ViewBinding<T extends MfGoodsDetailFra> implements Unbinder {
  /**
   * Held until unbind, where it is set to null; a null here marks the binding as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread. source is the inflated root, so each id is searched only within that
   * view tree.
   */
  @UiThread
  public MfGoodsDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvZy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tvZy'", TextView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodPrice, "field 'tvGoodPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_originalPrice, "field 'tvOriginalPrice'", TextView.class);
    target.tvGoodsSales = Utils.findRequiredViewAsType(source, R.id.tv_goodsSales, "field 'tvGoodsSales'", TextView.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_beginDate, "field 'tvBeginDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tvEndDate'", TextView.class);
    target.ivShopIcon = Utils.findRequiredViewAsType(source, R.id.iv_shopIcon, "field 'ivShopIcon'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvAttentNum = Utils.findRequiredViewAsType(source, R.id.tv_attentNum, "field 'tvAttentNum'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvAttent = Utils.findRequiredViewAsType(source, R.id.tv_attent, "field 'tvAttent'", TextView.class);
    target.tvLxmj = Utils.findRequiredViewAsType(source, R.id.tv_lxmj, "field 'tvLxmj'", TextView.class);
    target.tvJdgg = Utils.findRequiredViewAsType(source, R.id.tv_jdgg, "field 'tvJdgg'", TextView.class);
    // The web view is cast to NoScrollWebView, so the layout's webView element must be that class
    // or a subclass of it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NoScrollWebView.class);
    target.tvKf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tvKf'", TextView.class);
    target.tvToshop = Utils.findRequiredViewAsType(source, R.id.tv_toshop, "field 'tvToshop'", TextView.class);
    target.tvGoBuy = Utils.findRequiredViewAsType(source, R.id.tv_goBuy, "field 'tvGoBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the destroyed views, and the
    // fragment's network callbacks then see null and skip their updates.
    target.banner = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvZy = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvOriginalPrice = null;
    target.tvGoodsSales = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.ivShopIcon = null;
    target.tvShopName = null;
    target.tvAttentNum = null;
    target.tvGoodsNum = null;
    target.tvAttent = null;
    target.tvLxmj = null;
    target.tvJdgg = null;
    target.webView = null;
    target.tvKf = null;
    target.tvToshop = null;
    target.tvGoBuy = null;

    // Cleared only after every field is nulled, so this is the last step of a successful unbind.
    this.target = null;
  }
}
