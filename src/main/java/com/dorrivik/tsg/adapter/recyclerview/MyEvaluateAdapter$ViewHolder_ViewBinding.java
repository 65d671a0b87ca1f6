/*
 * Binds the views of one evaluation row to the matching fields of MyEvaluateAdapter.ViewHolder and
 * can later release them. The constructor fills all ten fields from the inflated row in one pass.
 * unbind sets the same fields back to null, so the two methods must list the same fields whenever
 * the holder gains or loses a view.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.CircleImageView;
import com.lzy.ninegrid.NineGridView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MyEvaluateAdapter$ViewHolder_ViewBinding<T extends MyEvaluateAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here. It becomes null once unbind has run, and that is how a
   * second unbind is detected.
   */
  protected T target;

  @UiThread
  public MyEvaluateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class. ButterKnife
    // throws if an id is absent and quotes the field name in the message, so the row layout must
    // contain every one of these ids.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", MaterialRatingBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPingjia = Utils.findRequiredViewAsType(source, R.id.tv_pingjia, "field 'tvPingjia'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first call cleared target at its end.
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

    this.target = null;
  }
}
