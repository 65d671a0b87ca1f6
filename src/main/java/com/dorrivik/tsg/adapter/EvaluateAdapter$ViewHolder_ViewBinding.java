/*
 * Finds the five views of an EvaluateAdapter row (goods image, name, rating bar, comment box and
 * photo grid) and stores them in the holder; unbind nulls them and may run only once.
 */
package com.dorrivik.tsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tsg.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class EvaluateAdapter$ViewHolder_ViewBinding<T extends EvaluateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    // The check fails if the view at R.id.score is not a MaterialRatingBar, because the holder's
    // field has that type.
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", MaterialRatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The row's photo grid; EvaluateAdapter gives it a new GridImgAdapter each time it binds the
    // row.
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvGoodName = null;
    target.score = null;
    target.etContent = null;
    target.gvImg = null;

    this.target = null;
  }
}
