/*
 * Finds each @BindView field of GroupBuySuccessFra in the inflated view by id and assigns it, then
 * nulls them all again on unbind. ButterKnife.bind in the fragment returns an instance of this
 * class, which the fragment keeps as its Unbinder. findRequiredViewAsType throws if an id is
 * missing or the view has the wrong type.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;

public class GroupBuySuccessFra_ViewBinding<T extends GroupBuySuccessFra> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public GroupBuySuccessFra_ViewBinding(T target, View source) {
    this.target = target;

    target.rushBuyCountDownTimerView = Utils.findRequiredViewAsType(source, R.id.rushBuyCountDownTimerView, "field 'rushBuyCountDownTimerView'", SnapUpCountDownTimerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvShowDetail = Utils.findRequiredViewAsType(source, R.id.tv_showDetail, "field 'tvShowDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so the fragment must call unbind once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rushBuyCountDownTimerView = null;
    target.mRecyclerView = null;
    target.llTime = null;
    target.tvPeopleNum = null;
    target.llPeople = null;
    target.tvSuccess = null;
    target.tvShowDetail = null;

    // Drops the reference to the fragment so this object no longer holds it.
    this.target = null;
  }
}
