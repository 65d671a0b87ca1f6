/*
 * Binds ShenQingTkFra's six view fields to views in its inflated layout and clears them again. The
 * constructor looks up each view by id and casts it to the field's type, and it fails if any of
 * those views is missing. unbind nulls the fields and the stored target, so it may run only once
 * per binding.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.FeedBackGridView;
import com.dorrivik.tsg.view.MyListView;

public class ShenQingTkFra_ViewBinding<T extends ShenQingTkFra> implements Unbinder {
  protected T target;

  @UiThread
  public ShenQingTkFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", MyListView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.gvImgs = Utils.findRequiredViewAsType(source, R.id.gv_imgs, "field 'gvImgs'", FeedBackGridView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShopName = null;
    target.lvGoods = null;
    target.tvMoney = null;
    target.etReason = null;
    target.gvImgs = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
