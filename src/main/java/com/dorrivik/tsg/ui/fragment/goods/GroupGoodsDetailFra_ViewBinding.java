/*
 * Assigns the view fields of a GroupGoodsDetailFra, or of a subclass through the bound on T, by
 * looking up each id under a root view, and nulls them again in unbind. Besides the header, price,
 * shop and three suffixed groups, it binds lvGroup and the tvGoodPriceSignl/llBuySignl and
 * tvGoodPriceGroup/llBuyGroup pairs. Construction must precede unbind, every id must exist in the
 * source layout with the expected class, and unbind succeeds once.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.view.CircleImageView;
import com.dorrivik.tsg.view.MyListView;
import com.dorrivik.tsg.view.NoScrollWebView;
import com.lzy.ninegrid.NineGridView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class GroupGoodsDetailFra_ViewBinding<T extends GroupGoodsDetailFra> implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null afterwards, which unbind uses to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Marked for the UI thread; any id missing from source, or found on a view of another class,
   * makes findRequiredViewAsType throw IllegalStateException with the quoted field name, leaving
   * only the fields before it assigned.
   */
  @UiThread
  public GroupGoodsDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodPrice, "field 'tvGoodPrice'", TextView.class);
    target.tvMoreGroup = Utils.findRequiredViewAsType(source, R.id.tv_moreGroup, "field 'tvMoreGroup'", TextView.class);
    // lvGroup must be a MyListView in the layout, since the view found is cast to that class and a
    // plain ListView would fail.
    target.lvGroup = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'lvGroup'", MyListView.class);
    target.tvMoreComment = Utils.findRequiredViewAsType(source, R.id.tv_moreComment, "field 'tvMoreComment'", TextView.class);
    target.ivShopIcon = Utils.findRequiredViewAsType(source, R.id.iv_shopIcon, "field 'ivShopIcon'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvAttentNum = Utils.findRequiredViewAsType(source, R.id.tv_attentNum, "field 'tvAttentNum'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goodsNum, "field 'tvGoodsNum'", TextView.class);
    target.tvAttent = Utils.findRequiredViewAsType(source, R.id.tv_attent, "field 'tvAttent'", TextView.class);
    target.tvLxmj = Utils.findRequiredViewAsType(source, R.id.tv_lxmj, "field 'tvLxmj'", TextView.class);
    target.tvJdgg = Utils.findRequiredViewAsType(source, R.id.tv_jdgg, "field 'tvJdgg'", TextView.class);
    // The found view must be a NoScrollWebView; a stock WebView under this id fails the type
    // check.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NoScrollWebView.class);
    target.tvKf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tvKf'", TextView.class);
    target.tvToshop = Utils.findRequiredViewAsType(source, R.id.tv_toshop, "field 'tvToshop'", TextView.class);
    // This pair and the tvGoodPriceGroup/llBuyGroup pair below are both looked up unconditionally,
    // so all four ids must be in the layout.
    target.tvGoodPriceSignl = Utils.findRequiredViewAsType(source, R.id.tv_goodPriceSignl, "field 'tvGoodPriceSignl'", TextView.class);
    target.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tv_addCar, "field 'tvAddCar'", TextView.class);
    target.llBuySignl = Utils.findRequiredViewAsType(source, R.id.ll_buySignl, "field 'llBuySignl'", LinearLayout.class);
    target.tvGoodPriceGroup = Utils.findRequiredViewAsType(source, R.id.tv_goodPriceGroup, "field 'tvGoodPriceGroup'", TextView.class);
    target.llBuyGroup = Utils.findRequiredViewAsType(source, R.id.ll_buyGroup, "field 'llBuyGroup'", LinearLayout.class);
    target.tvNeeds = Utils.findRequiredViewAsType(source, R.id.tv_needs, "field 'tvNeeds'", TextView.class);
    // Three groups of eight fields, alike except for the suffix 1, 2 or 3; because each group uses
    // the same classes, an id swapped between groups passes every check and binds the wrong view.
    target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'ivHead1'", CircleImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    // score1 to score3 need MaterialRatingBar views; a framework RatingBar would fail the cast.
    target.score1 = Utils.findRequiredViewAsType(source, R.id.score1, "field 'score1'", MaterialRatingBar.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvPingjia1 = Utils.findRequiredViewAsType(source, R.id.tv_pingjia1, "field 'tvPingjia1'", TextView.class);
    target.nineGrid1 = Utils.findRequiredViewAsType(source, R.id.nineGrid1, "field 'nineGrid1'", NineGridView.class);
    target.tvReply1 = Utils.findRequiredViewAsType(source, R.id.tv_reply1, "field 'tvReply1'", TextView.class);
    target.llComment1 = Utils.findRequiredViewAsType(source, R.id.ll_comment1, "field 'llComment1'", LinearLayout.class);
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'ivHead2'", CircleImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.score2 = Utils.findRequiredViewAsType(source, R.id.score2, "field 'score2'", MaterialRatingBar.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvPingjia2 = Utils.findRequiredViewAsType(source, R.id.tv_pingjia2, "field 'tvPingjia2'", TextView.class);
    target.nineGrid2 = Utils.findRequiredViewAsType(source, R.id.nineGrid2, "field 'nineGrid2'", NineGridView.class);
    target.tvReply2 = Utils.findRequiredViewAsType(source, R.id.tv_reply2, "field 'tvReply2'", TextView.class);
    target.llComment2 = Utils.findRequiredViewAsType(source, R.id.ll_comment2, "field 'llComment2'", LinearLayout.class);
    // The third group is bound last, so a failure here leaves every other field already set on
    // target.
    target.ivHead3 = Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'ivHead3'", CircleImageView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.score3 = Utils.findRequiredViewAsType(source, R.id.score3, "field 'score3'", MaterialRatingBar.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tvPingjia3 = Utils.findRequiredViewAsType(source, R.id.tv_pingjia3, "field 'tvPingjia3'", TextView.class);
    target.nineGrid3 = Utils.findRequiredViewAsType(source, R.id.nineGrid3, "field 'nineGrid3'", NineGridView.class);
    target.tvReply3 = Utils.findRequiredViewAsType(source, R.id.tv_reply3, "field 'tvReply3'", TextView.class);
    target.llComment3 = Utils.findRequiredViewAsType(source, R.id.ll_comment3, "field 'llComment3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached with null only after a previous unbind, as the constructor already dereferenced
    // target; a repeated unbind therefore throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the fragment keeps no view references after unbinding; nothing is
    // called on the views themselves.
    target.banner = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    // The fields specific to this binding, lvGroup and the Signl/Group pairs, must be cleared here
    // too; a field bound but not listed would keep its view referenced.
    target.tvMoreGroup = null;
    target.lvGroup = null;
    target.tvMoreComment = null;
    target.ivShopIcon = null;
    target.tvShopName = null;
    target.tvAttentNum = null;
    target.tvGoodsNum = null;
    target.tvAttent = null;
    target.tvLxmj = null;
    target.tvJdgg = null;
    target.webView = null;
    target.tvKf = null;
    target.tvToshop = null;
    target.tvGoodPriceSignl = null;
    target.tvAddCar = null;
    target.llBuySignl = null;
    target.tvGoodPriceGroup = null;
    target.llBuyGroup = null;
    target.tvNeeds = null;
    // The suffixed groups are cleared in binding order; the order has no effect, only that the set
    // matches the constructor's.
    target.ivHead1 = null;
    target.tvName1 = null;
    target.score1 = null;
    target.tvTime1 = null;
    target.tvPingjia1 = null;
    target.nineGrid1 = null;
    target.tvReply1 = null;
    target.llComment1 = null;
    target.ivHead2 = null;
    target.tvName2 = null;
    target.score2 = null;
    target.tvTime2 = null;
    target.tvPingjia2 = null;
    target.nineGrid2 = null;
    target.tvReply2 = null;
    target.llComment2 = null;
    target.ivHead3 = null;
    target.tvName3 = null;
    target.score3 = null;
    target.tvTime3 = null;
    target.tvPingjia3 = null;
    target.nineGrid3 = null;
    target.tvReply3 = null;
    target.llComment3 = null;

    // Cleared last; from now on unbind throws and this object no longer references the fragment.
    this.target = null;
  }
}
