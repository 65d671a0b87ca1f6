package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class ShopCollectedAdapter$ViewHolder_ViewBinding<T extends ShopCollectedAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCollectedAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvZy = Utils.findRequiredViewAsType(source, R.id.tv_zy, "field 'tvZy'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShop = null;
    target.tvShopName = null;
    target.tvZy = null;
    target.tvAddress = null;
    target.llShop = null;

    this.target = null;
  }
}
