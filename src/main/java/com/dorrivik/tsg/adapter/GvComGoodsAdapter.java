/*
 * Shows one product card per entry of a caller-supplied list of DataListBean, for use in a grid or
 * list view. getView inflates item_goods_normal only when no recycled view is passed, sizes its
 * image square, and stores a ViewHolder in the view's tag; every call then refills price, old
 * price, title, comment count, rating, sales, discount and shop badges from the bean at that
 * position. isShowZk is fixed at construction and decides whether the discount label is shown and
 * computed. The list is stored as given, so the caller's own changes to it appear after
 * notifyDataSetChanged.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.DisplayUtil;
import com.dorrivik.tsg.utils.FormatUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

public class GvComGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Read both when a card is inflated, to set tvZk's visibility, and on every bind, to decide
     * whether its text is computed.
     */
    private boolean isShowZk;

    public GvComGoodsAdapter(Context context, List<ResultBean.DataListBean> list, boolean isShowZk) {
        this.context = context;
        this.list = list;
        this.isShowZk = isShowZk;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int i) {
        // With getItem returning null and getItemId returning 0, a click handler has to index the
        // list itself to find the bean for a position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_goods_normal, null);
            viewHolder = new ViewHolder(view);
            // Example: a 1080 px screen, with dip2px returning 240 px for 80 dp, gives (1080 -
            // 240) / 2 = 420 px for the width, and the height copies it, so the image is square.
            ViewGroup.LayoutParams para = viewHolder.ivGoods.getLayoutParams();
            para.width = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 80f)) / 2;
            para.height = para.width;
            viewHolder.ivGoods.setLayoutParams(para);
            // Visibility is set only on inflate; recycled cards keep it, which holds because
            // isShowZk never changes after construction.
            if (isShowZk) {
                viewHolder.tvZk.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvZk.setVisibility(View.GONE);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Draws the old price with a line through it; this is reapplied on every bind, whether the
        // card is new or recycled.
        viewHolder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Each field below has an else branch that hides or blanks it, so a recycled card never
        // shows text left over from the item it showed before.
        if (!StringUtil.isEmpty(list.get(i).getProductOldPrice())){
            viewHolder.tvOriginalPrice.setVisibility(View.VISIBLE);
            viewHolder.tvOriginalPrice.setText("¥" + list.get(i).getProductOldPrice());
        }
        else
            viewHolder.tvOriginalPrice.setVisibility(View.GONE);
        // The image is requested on every bind because a recycled card still holds the previous
        // product's picture.
        PicassoUtil.setImag(context, list.get(i).getProductImage(), viewHolder.ivGoods);
        if (!StringUtil.isEmpty(list.get(i).getProductComment())) {
            viewHolder.tvGoodComment.setText("评论：" + list.get(i).getProductComment());
        } else {
            viewHolder.tvGoodComment.setText("");
        }
        if (!StringUtil.isEmpty(list.get(i).getProductTitle())) {
            viewHolder.tvGoodName.setText(list.get(i).getProductTitle());
        } else {
            viewHolder.tvGoodName.setText("");
        }
        if (!StringUtil.isEmpty(list.get(i).getProductPrice())) {
            viewHolder.tvGoodPrice.setText("¥" + list.get(i).getProductPrice());
        } else {
            viewHolder.tvGoodPrice.setText("");
        }
        if (!StringUtil.isEmpty(list.get(i).getProductGoodComment())) {
            viewHolder.tvGoodRate.setText("好评率：" + list.get(i).getProductGoodComment());
        } else {
            viewHolder.tvGoodRate.setText("");
        }
        if (!StringUtil.isEmpty(list.get(i).getProductSales())) {
            viewHolder.tvGoodSale.setText("已售" + list.get(i).getProductSales());
        } else {
            viewHolder.tvGoodSale.setText("");
        }
        if (isShowZk) {
            // Example: price 45 and old price 90 give 45 / 90 * 10 = 5.0; an old price of zero
            // shows no discount.
            if (list.get(i).getProductPrice() != null && list.get(i).getProductOldPrice() != null
                    && !StringUtil.isEmpty(list.get(i).getProductPrice())
                    && !StringUtil.isEmpty(list.get(i).getProductOldPrice())) {
                // parseDouble throws for text that is not a number; nothing here catches it, so
                // both prices must be numeric whenever they are non-empty.
                double price = Double.parseDouble(list.get(i).getProductPrice());
                double oldPrice = Double.parseDouble(list.get(i).getProductOldPrice());
                viewHolder.tvZk.setText(oldPrice == 0 ? "" : FormatUtil.oneAfterPoint(price / oldPrice * 10) + "折");
            } else {
                viewHolder.tvZk.setText("");
            }
        }
        // A shop type of exactly "1" shows both badges; null or any other value makes them
        // INVISIBLE, which keeps their space in the layout so the card's height does not change.
        if (list.get(i).getShopType() != null && list.get(i).getShopType().equals("1")) {
            viewHolder.tvZy.setVisibility(View.VISIBLE);
            viewHolder.tvJx.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvZy.setVisibility(View.INVISIBLE);
            viewHolder.tvJx.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Caches the card's child views so getView finds them through the tag instead of searching the
     * view tree on each bind; the constructor fills the fields from the ids in the annotations.
     */
    class ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_zk)
        TextView tvZk;
        @BindView(R.id.tv_goodName)
        TextView tvGoodName;
        @BindView(R.id.tv_goodPrice)
        TextView tvGoodPrice;
        @BindView(R.id.tv_originalPrice)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_goodSale)
        TextView tvGoodSale;
        @BindView(R.id.tv_zy)
        TextView tvZy;
        @BindView(R.id.tv_jx)
        TextView tvJx;
        @BindView(R.id.tv_goodComment)
        TextView tvGoodComment;
        @BindView(R.id.tv_goodRate)
        TextView tvGoodRate;
        @BindView(R.id.ll_goods)
        LinearLayout llGoods;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
