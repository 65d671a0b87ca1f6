/*
 * Connects RecommendShopListFra's @BindView fields to views found by id under a root view, and
 * clears them again. The constructor fills all ten fields and is marked to run on the UI thread.
 * unbind nulls each field, which is what the fragment's null checks in its callbacks rely on, and
 * then drops the target.
 */
package com.dorrivik.tsg.ui.fragment.shop;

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

public class RecommendShopListFra_ViewBinding<T extends RecommendShopListFra> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendShopListFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class. The
    // quoted text names the field in that error.
    target.ivZh = Utils.findRequiredViewAsType(source, R.id.iv_zh, "field 'ivZh'", ImageView.class);
    target.tvZh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tvZh'", TextView.class);
    target.llZh = Utils.findRequiredViewAsType(source, R.id.ll_zh, "field 'llZh'", LinearLayout.class);
    target.ivXl = Utils.findRequiredViewAsType(source, R.id.iv_xl, "field 'ivXl'", ImageView.class);
    target.tvXl = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'tvXl'", TextView.class);
    target.llXl = Utils.findRequiredViewAsType(source, R.id.ll_xl, "field 'llXl'", LinearLayout.class);
    target.tvJl = Utils.findRequiredViewAsType(source, R.id.tv_jl, "field 'tvJl'", TextView.class);
    target.ivJl = Utils.findRequiredViewAsType(source, R.id.iv_jl, "field 'ivJl'", ImageView.class);
    target.llJl = Utils.findRequiredViewAsType(source, R.id.ll_jl, "field 'llJl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here. The fragment calls it once, from onDestroyView.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivZh = null;
    target.tvZh = null;
    target.llZh = null;
    target.ivXl = null;
    target.tvXl = null;
    target.llXl = null;
    target.tvJl = null;
    target.ivJl = null;
    target.llJl = null;
    // Once this is null, the fragment's request callbacks return early instead of touching the
    // list.
    target.mRecyclerView = null;

    // Clearing target releases the fragment and marks this binding as spent.
    this.target = null;
  }
}
