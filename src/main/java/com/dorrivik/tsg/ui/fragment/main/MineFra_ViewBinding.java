/*
 * Binds the views of a MineFra target. The constructor fetches each view from source by its
 * resource id, checks its class and assigns it to the target's field of the same name. unbind()
 * clears all of them and then the stored target. Construction must come first, and unbind() must
 * be called at most once, since a second call throws.
 */
package com.dorrivik.tsg.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.CircleImageView;
import com.dorrivik.tsg.view.MyGridView;

/**
 * Generic over MineFra so a subclass can be bound with its own type; the target's fields must be
 * visible from this package for the direct assignments below to compile.
 */
public class MineFra_ViewBinding<T extends MineFra> implements Unbinder {
  /**
   * Non-null from construction until unbind(), then null for good.
   */
  protected T target;

  /**
   * Runs on the main thread because it reads views from the hierarchy under source.
   */
  @UiThread
  public MineFra_ViewBinding(T target, View source) {
    // Kept so unbind() can reach the same instance whose fields are filled below.
    this.target = target;

    // A missing id or a view whose class does not match makes the lookup throw an
    // IllegalStateException with the quoted field name. The view here must be a CircleImageView or
    // a subclass of it.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLv'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.tvAllorder = Utils.findRequiredViewAsType(source, R.id.tv_allorder, "field 'tvAllorder'", TextView.class);
    target.tvOrderDfk = Utils.findRequiredViewAsType(source, R.id.tv_order_dfk, "field 'tvOrderDfk'", TextView.class);
    target.tvOrderDfh = Utils.findRequiredViewAsType(source, R.id.tv_order_dfh, "field 'tvOrderDfh'", TextView.class);
    target.tvOrderDsh = Utils.findRequiredViewAsType(source, R.id.tv_order_dsh, "field 'tvOrderDsh'", TextView.class);
    target.tvOrderPj = Utils.findRequiredViewAsType(source, R.id.tv_order_pj, "field 'tvOrderPj'", TextView.class);
    target.tvOrderSh = Utils.findRequiredViewAsType(source, R.id.tv_order_sh, "field 'tvOrderSh'", TextView.class);
    target.tvWdqb = Utils.findRequiredViewAsType(source, R.id.tv_wdqb, "field 'tvWdqb'", TextView.class);
    target.tvWdjf = Utils.findRequiredViewAsType(source, R.id.tv_wdjf, "field 'tvWdjf'", TextView.class);
    target.tvYhq = Utils.findRequiredViewAsType(source, R.id.tv_yhq, "field 'tvYhq'", TextView.class);
    target.llPsdj = Utils.findRequiredViewAsType(source, R.id.ll_psdj, "field 'llPsdj'", LinearLayout.class);
    target.tvWdpt = Utils.findRequiredViewAsType(source, R.id.tv_wdpt, "field 'tvWdpt'", TextView.class);
    target.tvWdpj = Utils.findRequiredViewAsType(source, R.id.tv_wdpj, "field 'tvWdpj'", TextView.class);
    target.tvWdtg = Utils.findRequiredViewAsType(source, R.id.tv_wdtg, "field 'tvWdtg'", TextView.class);
    target.tvCjjl = Utils.findRequiredViewAsType(source, R.id.tv_cjjl, "field 'tvCjjl'", TextView.class);
    target.tvSpsc = Utils.findRequiredViewAsType(source, R.id.tv_spsc, "field 'tvSpsc'", TextView.class);
    target.tvDpsc = Utils.findRequiredViewAsType(source, R.id.tv_dpsc, "field 'tvDpsc'", TextView.class);
    target.tvCjwt = Utils.findRequiredViewAsType(source, R.id.tv_cjwt, "field 'tvCjwt'", TextView.class);
    target.tvYhfk = Utils.findRequiredViewAsType(source, R.id.tv_yhfk, "field 'tvYhfk'", TextView.class);
    target.tvDzgl = Utils.findRequiredViewAsType(source, R.id.tv_dzgl, "field 'tvDzgl'", TextView.class);
    target.tvLxwm = Utils.findRequiredViewAsType(source, R.id.tv_lxwm, "field 'tvLxwm'", TextView.class);
    target.tvSjrz = Utils.findRequiredViewAsType(source, R.id.tv_sjrz, "field 'tvSjrz'", TextView.class);
    // The ScrollView check means this id must name a ScrollView or a subclass in the layout.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llDengji = Utils.findRequiredViewAsType(source, R.id.ll_dengji, "field 'llDengji'", LinearLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_Vip, "field 'ivVip'", ImageView.class);
    // The view under this id has to be a MyGridView or a subclass for the class check to pass.
    target.gvGoods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'gvGoods'", MyGridView.class);
    // HomePageFra_ViewBinding uses the same id name; each binding searches only its own source
    // tree, so the shared name does not mix the two views up.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgRefreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.tvHyType = Utils.findRequiredViewAsType(source, R.id.tv_hyType, "field 'tvHyType'", TextView.class);
    target.tvDfk = Utils.findRequiredViewAsType(source, R.id.tv_dfk, "field 'tvDfk'", TextView.class);
    target.tvDfh = Utils.findRequiredViewAsType(source, R.id.tv_dfh, "field 'tvDfh'", TextView.class);
    target.tvDsh = Utils.findRequiredViewAsType(source, R.id.tv_dsh, "field 'tvDsh'", TextView.class);
    target.tvPj = Utils.findRequiredViewAsType(source, R.id.tv_pj, "field 'tvPj'", TextView.class);
    target.tvSh = Utils.findRequiredViewAsType(source, R.id.tv_sh, "field 'tvSh'", TextView.class);
    target.tvYhqNum = Utils.findRequiredViewAsType(source, R.id.tv_yhq_num, "field 'tvYhqNum'", TextView.class);
    // This lookup uses R.id.tvQgjl exactly as written, so the layout id and this reference must be
    // renamed together.
    target.tvQgjl = Utils.findRequiredViewAsType(source, R.id.tvQgjl, "field 'tvQgjl'", TextView.class);
    target.tvSmhx = Utils.findRequiredViewAsType(source, R.id.tv_smhx, "field 'tvSmhx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the old views be collected even though the fragment object
    // survives; any field skipped here stays attached to the discarded layout.
    target.ivHead = null;
    target.tvName = null;
    target.tvLv = null;
    target.tvSign = null;
    target.llCenter = null;
    target.llInfo = null;
    target.ivSet = null;
    target.tvAllorder = null;
    target.tvOrderDfk = null;
    target.tvOrderDfh = null;
    target.tvOrderDsh = null;
    target.tvOrderPj = null;
    target.tvOrderSh = null;
    target.tvWdqb = null;
    target.tvWdjf = null;
    target.tvYhq = null;
    target.llPsdj = null;
    target.tvWdpt = null;
    target.tvWdpj = null;
    target.tvWdtg = null;
    target.tvCjjl = null;
    target.tvSpsc = null;
    target.tvDpsc = null;
    target.tvCjwt = null;
    target.tvYhfk = null;
    target.tvDzgl = null;
    target.tvLxwm = null;
    target.tvSjrz = null;
    target.scrollView = null;
    target.llDengji = null;
    target.ivVip = null;
    target.gvGoods = null;
    target.mRefreshLayout = null;
    target.tvHyType = null;
    target.tvDfk = null;
    target.tvDfh = null;
    target.tvDsh = null;
    target.tvPj = null;
    target.tvSh = null;
    target.tvYhqNum = null;
    target.tvQgjl = null;
    target.tvSmhx = null;

    // Done after all fields are cleared, so the null check above rejects every later call.
    this.target = null;
  }
}
