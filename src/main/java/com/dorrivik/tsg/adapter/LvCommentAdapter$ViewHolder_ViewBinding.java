/*
 * Holds the view lookups for a LvCommentAdapter.ViewHolder: the constructor resolves all eleven
 * ids under the row's root view with findRequiredViewAsType, which reports the field by name if an
 * id is absent or of the wrong class. unbind drops every reference and then the target itself, so
 * it can run only once for each binding.
 */
package com.dorrivik.tsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.CircleImageView;
import com.lzy.ninegrid.NineGridView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class LvCommentAdapter$ViewHolder_ViewBinding<T extends LvCommentAdapter.ViewHolder> implements Unbinder {
  /**
   * Null once unbind has run; the non-null value is the holder the constructor filled.
   */
  protected T target;

  @UiThread
  public LvCommentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The rating bar and the nine-image grid are looked up as their own view classes, so the
    // layout must use those exact types under these ids.
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", MaterialRatingBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPingjia = Utils.findRequiredViewAsType(source, R.id.tv_pingjia, "field 'tvPingjia'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The goods block is bound here like every other field even though the adapter keeps it
    // hidden.
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when unbind is called a second time, because the target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.score = null;
    target.tvTime = null;
    target.tvPingjia = null;
    target.nineGrid = null;
    target.tvReply = null;
    target.ivGoods = null;
    target.tvGoodName = null;
    target.tvPrice = null;
    target.rlGoods = null;

    // Cleared after the fields, which makes the guard above effective for any later call.
    this.target = null;
  }
}
