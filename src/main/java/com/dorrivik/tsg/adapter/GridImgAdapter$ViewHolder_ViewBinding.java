/*
 * Finds the thumbnail and delete-mark views of a GridImgAdapter cell and stores them in the
 * holder; unbind nulls both, and a second call throws IllegalStateException.
 */
package com.dorrivik.tsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class GridImgAdapter$ViewHolder_ViewBinding<T extends GridImgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GridImgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source lacks an ImageView with either id.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImg = null;
    target.ivDelete = null;

    this.target = null;
  }
}
