/*
 * Attaches the five row views of a BuyGroupAdapter.ViewHolder to their ids in the inflated row,
 * and detaches them again later. The constructor looks up each id in the source view and stores
 * the typed view in the matching holder field. unbind sets those fields to null and then drops its
 * own target reference, so it can run only once per binding.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.CircleImageView;

public class BuyGroupAdapter$ViewHolder_ViewBinding<T extends BuyGroupAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BuyGroupAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.rushBuyCountDownTimerView = Utils.findRequiredViewAsType(source, R.id.rushBuyCountDownTimerView, "field 'rushBuyCountDownTimerView'", SnapUpCountDownTimerView.class);
    target.tvGoGroup = Utils.findRequiredViewAsType(source, R.id.tv_goGroup, "field 'tvGoGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvPeopleNum = null;
    target.rushBuyCountDownTimerView = null;
    target.tvGoGroup = null;

    this.target = null;
  }
}
