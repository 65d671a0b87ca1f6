/*
 * Binds the invite-code view, share button, member and commission labels, and recycler view of a
 * MyTuiGuangFra by id, and clears them on unbind. MyTuiGuangFra's request callbacks test the
 * cleared recycler field for null after the view is destroyed.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.SpacingTextView;

public class MyTuiGuangFra_ViewBinding<T extends MyTuiGuangFra> implements Unbinder {
  protected T target;

  @UiThread
  public MyTuiGuangFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.spacingTvYqm = Utils.findRequiredViewAsType(source, R.id.spacingTv_Yqm, "field 'spacingTvYqm'", SpacingTextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.member = Utils.findRequiredViewAsType(source, R.id.member, "field 'member'", TextView.class);
    target.tvYongjin = Utils.findRequiredViewAsType(source, R.id.tv_yongjin, "field 'tvYongjin'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spacingTvYqm = null;
    target.tvShare = null;
    target.member = null;
    target.tvYongjin = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
