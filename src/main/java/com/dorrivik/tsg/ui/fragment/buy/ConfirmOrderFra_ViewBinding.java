/*
 * Binds the confirm-order layout's views to ConfirmOrderFra's fields and wires the pay button to
 * goPay, then releases them again. The constructor looks up each id in source and stores the typed
 * view on the fragment; ButterKnife's Utils.findRequiredView family throws when an id is missing
 * from the layout. unbind nulls every field, detaches the pay button's listener and drops target,
 * so a second unbind throws.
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

public class ConfirmOrderFra_ViewBinding<T extends ConfirmOrderFra> implements Unbinder {
  protected T target;

  /**
   * Holds the pay button so unbind can detach its click listener.
   */
  private View view2131296885;

  @UiThread
  public ConfirmOrderFra_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    // The pay button is looked up once and used both as the tvGoPay field and as the click source
    // for goPay.
    view = Utils.findRequiredView(source, R.id.tv_goPay, "field 'tvGoPay' and method 'goPay'");
    target.tvGoPay = Utils.castView(view, R.id.tv_goPay, "field 'tvGoPay'", TextView.class);
    view2131296885 = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been dispatched, so goPay does not fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPay();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tvNumGoods = Utils.findRequiredViewAsType(source, R.id.tv_num_goods, "field 'tvNumGoods'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodPrice, "field 'tvGoodPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvYh = Utils.findRequiredViewAsType(source, R.id.tv_yh, "field 'tvYh'", TextView.class);
    target.llYhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'llYhq'", LinearLayout.class);
    target.tvZkyh = Utils.findRequiredViewAsType(source, R.id.tv_zkyh, "field 'tvZkyh'", TextView.class);
    target.ivZk = Utils.findRequiredViewAsType(source, R.id.iv_zk, "field 'ivZk'", ImageView.class);
    target.llHyzk = Utils.findRequiredViewAsType(source, R.id.ll_hyzk, "field 'llHyzk'", LinearLayout.class);
    target.tvHj = Utils.findRequiredViewAsType(source, R.id.tv_hj, "field 'tvHj'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.llFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'llFreight'", LinearLayout.class);
  }

  /**
   * After this, every bound field on the fragment reads null, which is what ConfirmOrderFra's
   * network callbacks test before touching the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInfo = null;
    target.tvAdd = null;
    target.rlAddress = null;
    target.tvPriceTotal = null;
    target.tvGoPay = null;
    target.tvName = null;
    target.etMessage = null;
    target.tvNumGoods = null;
    target.tvPrice = null;
    target.ivImg = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvNum = null;
    target.tvYh = null;
    target.llYhq = null;
    target.tvZkyh = null;
    target.ivZk = null;
    target.llHyzk = null;
    target.tvHj = null;
    target.tvSku = null;
    target.tvFreight = null;
    target.llFreight = null;

    // Detaching the listener keeps the button from calling goPay on a fragment whose views are
    // gone.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;

    this.target = null;
  }
}
