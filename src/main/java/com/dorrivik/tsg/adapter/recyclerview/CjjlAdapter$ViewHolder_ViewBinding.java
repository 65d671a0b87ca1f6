/*
 * Connects a CjjlAdapter.ViewHolder to one record row. The constructor finds iv_img, tv_name,
 * tv_shopName and tv_time in the source view and assigns them to the holder's fields. unbind nulls
 * those four fields and then the stored target. Once target is null, a further unbind call throws
 * IllegalStateException.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class CjjlAdapter$ViewHolder_ViewBinding<T extends CjjlAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CjjlAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here; the quoted field name appears in the
    // error.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImg = null;
    target.tvName = null;
    target.tvShopName = null;
    target.tvTime = null;

    this.target = null;
  }
}
