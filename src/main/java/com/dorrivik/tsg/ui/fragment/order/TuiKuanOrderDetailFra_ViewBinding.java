/*
 * Binds 14 view fields of a TuiKuanOrderDetailFra to views found by id under a root view, and
 * later clears them. The constructor does every lookup, and unbind nulls each field. unbind is
 * meant to run once, after construction.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.MyListView;
import com.lzy.ninegrid.NineGridView;

public class TuiKuanOrderDetailFra_ViewBinding<T extends TuiKuanOrderDetailFra> implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields. It is set to null after unbinding, and that
   * null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public TuiKuanOrderDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field name is only used in that exception's message.
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
    target.tvSqsjTime = Utils.findRequiredViewAsType(source, R.id.tv_sqsj_time, "field 'tvSqsjTime'", TextView.class);
    target.tvShzTime = Utils.findRequiredViewAsType(source, R.id.tv_shz_time, "field 'tvShzTime'", TextView.class);
    target.tvShcgTime = Utils.findRequiredViewAsType(source, R.id.tv_shcg_time, "field 'tvShcgTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", MyListView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvTksj = Utils.findRequiredViewAsType(source, R.id.tv_tksj, "field 'tvTksj'", TextView.class);
    target.tvShsj = Utils.findRequiredViewAsType(source, R.id.tv_shsj, "field 'tvShsj'", TextView.class);
    target.tvTkyy = Utils.findRequiredViewAsType(source, R.id.tv_tkyy, "field 'tvTkyy'", TextView.class);
    target.tvTkpz = Utils.findRequiredViewAsType(source, R.id.tv_tkpz, "field 'tvTkpz'", TextView.class);
    target.gvPz = Utils.findRequiredViewAsType(source, R.id.gv_pz, "field 'gvPz'", NineGridView.class);
    target.tvEndState = Utils.findRequiredViewAsType(source, R.id.tv_endState, "field 'tvEndState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already nulled and throws, instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSuccess = null;
    target.tvSqsjTime = null;
    target.tvShzTime = null;
    target.tvShcgTime = null;
    target.tvMoney = null;
    target.tvType = null;
    target.lvGoods = null;
    target.tvOrderNum = null;
    target.tvTksj = null;
    target.tvShsj = null;
    target.tvTkyy = null;
    target.tvTkpz = null;
    target.gvPz = null;
    target.tvEndState = null;

    // Dropping the reference lets the fragment be collected and arms the check above for any
    // repeat call.
    this.target = null;
  }
}
