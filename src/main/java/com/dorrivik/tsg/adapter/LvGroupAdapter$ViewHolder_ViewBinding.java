/*
 * Fills the five view fields of a LvGroupAdapter.ViewHolder from the ids under a row's root view
 * and empties them on unbind. Each lookup fails with the field's name when the view is absent or
 * of another class, and clearing the target at the end makes a second unbind throw.
 */
package com.dorrivik.tsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.CircleImageView;

public class LvGroupAdapter$ViewHolder_ViewBinding<T extends LvGroupAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LvGroupAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    // The countdown must be a SnapUpCountDownTimerView in the layout, because the adapter calls
    // its stop, setTime and start methods.
    target.rushBuyCountDownTimerView = Utils.findRequiredViewAsType(source, R.id.rushBuyCountDownTimerView, "field 'rushBuyCountDownTimerView'", SnapUpCountDownTimerView.class);
    target.tvGoGroup = Utils.findRequiredViewAsType(source, R.id.tv_goGroup, "field 'tvGoGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvPeopleNum = null;
    target.rushBuyCountDownTimerView = null;
    target.tvGoGroup = null;

    this.target = null;
  }
}
