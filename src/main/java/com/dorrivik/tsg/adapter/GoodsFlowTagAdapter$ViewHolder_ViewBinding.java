/*
 * Finds the tag TextView of a GoodsFlowTagAdapter cell and stores it in the holder; unbind nulls
 * it, and a second call throws IllegalStateException.
 */
package com.dorrivik.tsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class GoodsFlowTagAdapter$ViewHolder_ViewBinding<T extends GoodsFlowTagAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsFlowTagAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no TextView with the id tv_tag.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTag = null;

    this.target = null;
  }
}
