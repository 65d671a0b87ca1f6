/*
 * Connects ConfirmCarOrderFra's view fields to the views in its inflated layout by id and routes
 * clicks on tv_goPay to goPay. unbind reverses this, nulling every field and removing the click
 * listener.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyListView;

/**
 * Constructed with the fragment and its root view. The fragment keeps it as its Unbinder and calls
 * unbind from onDestroyView.
 */
public class ConfirmCarOrderFra_ViewBinding<T extends ConfirmCarOrderFra> implements Unbinder {
  protected T target;

  private View goPayView;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or has the wrong type. The
   * quoted description string goes into that error message.
   */
  @UiThread
  public ConfirmCarOrderFra_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", MyListView.class);
    target.tvYh = Utils.findRequiredViewAsType(source, R.id.tv_yh, "field 'tvYh'", TextView.class);
    target.llYhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'llYhq'", LinearLayout.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tvNumGoods = Utils.findRequiredViewAsType(source, R.id.tv_num_goods, "field 'tvNumGoods'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    View view;
    // The same view fills tvGoPay and takes the click handler. It is also kept in goPayView so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_goPay, "field 'tvGoPay' and method 'goPay'");
    target.tvGoPay = Utils.castView(view, R.id.tv_goPay, "field 'tvGoPay'", TextView.class);
    goPayView = view;
    // ButterKnife's debouncing listener drops repeat clicks that come in quick succession, so one
    // tap triggers goPay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPay();
      }
    });
    target.tvZkyh = Utils.findRequiredViewAsType(source, R.id.tv_zkyh, "field 'tvZkyh'", TextView.class);
    target.ivZk = Utils.findRequiredViewAsType(source, R.id.iv_zk, "field 'ivZk'", ImageView.class);
    target.llHyzk = Utils.findRequiredViewAsType(source, R.id.ll_hyzk, "field 'llHyzk'", LinearLayout.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.llFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'llFreight'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInfo = null;
    target.tvAdd = null;
    target.rlAddress = null;
    target.tvName = null;
    target.lvGoods = null;
    target.tvYh = null;
    target.llYhq = null;
    target.etMessage = null;
    target.tvNumGoods = null;
    target.tvPrice = null;
    target.tvPriceTotal = null;
    target.tvGoPay = null;
    target.tvZkyh = null;
    target.ivZk = null;
    target.llHyzk = null;
    target.tvFreight = null;
    target.llFreight = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbind.
    goPayView.setOnClickListener(null);
    goPayView = null;

    this.target = null;
  }
}
