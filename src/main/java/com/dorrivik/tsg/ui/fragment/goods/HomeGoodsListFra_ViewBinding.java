/*
 * Connects HomeGoodsListFra's view fields to the views of an inflated layout, and clears them
 * again. The constructor looks up each view by id and stores it on the target. unbind sets those
 * fields back to null and works once per binding.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;

public class HomeGoodsListFra_ViewBinding<T extends HomeGoodsListFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGoodsListFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type, so the
    // layout must contain all ten views.
    target.ivZh = Utils.findRequiredViewAsType(source, R.id.iv_zh, "field 'ivZh'", ImageView.class);
    target.tvZh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tvZh'", TextView.class);
    target.llZh = Utils.findRequiredViewAsType(source, R.id.ll_zh, "field 'llZh'", LinearLayout.class);
    target.ivXl = Utils.findRequiredViewAsType(source, R.id.iv_xl, "field 'ivXl'", ImageView.class);
    target.tvXl = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'tvXl'", TextView.class);
    target.llXl = Utils.findRequiredViewAsType(source, R.id.ll_xl, "field 'llXl'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivZh = null;
    target.tvZh = null;
    target.llZh = null;
    target.ivXl = null;
    target.tvXl = null;
    target.llXl = null;
    target.tvAll = null;
    target.ivAll = null;
    target.llAll = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
