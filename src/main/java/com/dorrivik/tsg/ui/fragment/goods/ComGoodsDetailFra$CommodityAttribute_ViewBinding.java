/*
 * Binds the views of the SKU popup layout into a CommodityAttribute, wires its two quantity
 * buttons, and undoes both in unbind. The constructor looks up each required view in source and
 * stores it on target. The minus and plus rows also get debounced click listeners that call
 * reduceNum and addNum on target. Those two rows are kept in fields so unbind can detach their
 * listeners. Unbind then nulls every bound field and the target reference, so a second call
 * throws.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ComGoodsDetailFra$CommodityAttribute_ViewBinding<T extends ComGoodsDetailFra.CommodityAttribute> implements Unbinder {
  protected T target;

  /**
   * Holds the minus row so unbind can remove the listener that calls reduceNum.
   */
  private View view2131296611;

  /**
   * Holds the plus row so unbind can remove the listener that calls addNum.
   */
  private View view2131296569;

  @UiThread
  public ComGoodsDetailFra$CommodityAttribute_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPriceCurrent = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_current, "field 'tvGoodsPriceCurrent'", TextView.class);
    // The view is fetched untyped first so one reference can be cast into llReduce and also kept
    // for unbinding. A missing id fails here with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_reduce, "field 'llReduce' and method 'reduceNum'");
    target.llReduce = Utils.castView(view, R.id.ll_reduce, "field 'llReduce'", LinearLayout.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceNum();
      }
    });
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'addNum'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNum();
      }
    });
    target.tvGoodsBuy = Utils.findRequiredViewAsType(source, R.id.tv_goods_buy, "field 'tvGoodsBuy'", TextView.class);
    target.linearSku = Utils.findRequiredViewAsType(source, R.id.linear_sku, "field 'linearSku'", FrameLayout.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check makes a repeated unbind fail
    // loudly instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsPriceCurrent = null;
    target.llReduce = null;
    target.tvGoodsNum = null;
    target.llAdd = null;
    target.tvGoodsBuy = null;
    target.linearSku = null;
    target.tvTag1 = null;
    target.idFlowlayout = null;
    target.llNum = null;

    // Listeners are detached before the held views are dropped, because each anonymous listener
    // captures target.
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;

    this.target = null;
  }
}
