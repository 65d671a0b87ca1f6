/*
 * Butter Knife binding for ClassifyGoodsFra. The constructor looks up each annotated view in the
 * inflated layout and assigns it to the fragment's field, and unbind nulls those fields again. One
 * instance serves one bind, and a second unbind throws.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ClassifyGoodsFra_ViewBinding<T extends ClassifyGoodsFra> implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null to mark the binding as spent.
   */
  protected T target;

  @UiThread
  public ClassifyGoodsFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given class;
    // the quoted name only appears in that failure's message.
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
    // A second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected once the fragment's view is gone, and lets
    // the fragment's callbacks test mRecyclerView for null.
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
