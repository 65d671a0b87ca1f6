/*
 * ButterKnife binding that fills AddMfAddressFra's four view fields from its inflated layout and
 * clears them again on unbind. The fragment creates it through ButterKnife.bind in onCreateView
 * and calls unbind in onDestroyView.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

public class AddMfAddressFra_ViewBinding<T extends AddMfAddressFra> implements Unbinder {
  protected T target;

  @UiThread
  public AddMfAddressFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time and not later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws; clearing target below is what marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.tvSave = null;

    this.target = null;
  }
}
