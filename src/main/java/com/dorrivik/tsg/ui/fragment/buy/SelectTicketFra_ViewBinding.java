/*
 * Fills SelectTicketFra's seven view fields from a root view and clears them again.
 * ButterKnife.bind finds this class for the fragment by its name, and the fragment keeps the
 * instance as its Unbinder until onDestroyView.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyListView;

public class SelectTicketFra_ViewBinding<T extends SelectTicketFra> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  protected T target;

  @UiThread
  public SelectTicketFra_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.xCanUseRecyclerView = Utils.findRequiredViewAsType(source, R.id.xCanUseRecyclerView, "field 'xCanUseRecyclerView'", MyListView.class);
    target.xNoUseRecyclerView = Utils.findRequiredViewAsType(source, R.id.xNoUseRecyclerView, "field 'xNoUseRecyclerView'", MyListView.class);
    target.tvNoUse = Utils.findRequiredViewAsType(source, R.id.tv_noUse, "field 'tvNoUse'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ivNone = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'ivNone'", ImageView.class);
    target.llCanUse = Utils.findRequiredViewAsType(source, R.id.llCanUse, "field 'llCanUse'", LinearLayout.class);
    target.llNoUse = Utils.findRequiredViewAsType(source, R.id.llNoUse, "field 'llNoUse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xCanUseRecyclerView = null;
    target.xNoUseRecyclerView = null;
    target.tvNoUse = null;
    target.scrollView = null;
    target.ivNone = null;
    target.llCanUse = null;
    target.llNoUse = null;

    // Dropping the reference lets a repeated unbind be detected and releases the fragment.
    this.target = null;
  }
}
