/*
 * Fills a grid of discounted goods. Each cell gets a square image sized from the screen width, a
 * title, the current price and the struck-through old price, sales, comment count, good-review
 * rate, a discount label computed from the two prices, and shop-type tags. onCreateViewHolder
 * inflates the cell and the ViewHolder binds its views. onBindViewHolder then sets the views from
 * the entry at that position, writing empty text or changing visibility when a value is missing,
 * so a recycled cell keeps nothing from its previous item. Taps on a cell go to the listener from
 * setOnItemClickListener, if one is set.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/*商城折扣专区商品列表*/
public class ZheKouGoodsAdapter extends RecyclerView.Adapter<ZheKouGoodsAdapter.ViewHolder> {
    /**
     * Uses QgGoodsAdapter's listener type, not the interface declared at the end of this class.
     */
    private QgGoodsAdapter.OnItemClickListener onItemClickListener;
    private Context context;
    private List<ResultBean.DataListBean> list;

    public ZheKouGoodsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(QgGoodsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_zk_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The null check lets the adapter work before, or without, a listener.
        holder.llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        //设置图片大小
        ViewGroup.LayoutParams layoutParams = holder.ivGoods.getLayoutParams();
        // Width is half of the screen width minus 40 dp. For example, a 1080 px screen where
        // dip2px gives 120 yields (1080 − 120) / 2 = 480 px, and integer division drops any odd
        // pixel. Height copies the width to keep the image square.
        layoutParams.width = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 40)) / 2;
        layoutParams.height = layoutParams.width;
        holder.ivGoods.setLayoutParams(layoutParams);
        // Applied on every bind, whether or not the old price ends up visible.
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//原价中间加横线
        // An empty old price hides the view with GONE, so it takes no space in the cell.
        if (!StringUtil.isEmpty(list.get(position).getProductOldPrice())) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText("¥" + list.get(position).getProductOldPrice());
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        }
        PicassoUtil.setImag(context, list.get(position).getProductImage(), holder.ivGoods);
        if (!StringUtil.isEmpty(list.get(position).getProductComment())) {
            holder.tvGoodComment.setText("评论：" + list.get(position).getProductComment());
        } else {
            // This and the other empty branches clear the text, so a recycled cell never keeps the
            // previous item's value.
            holder.tvGoodComment.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getProductTitle())) {
            holder.tvGoodName.setText(list.get(position).getProductTitle());
        } else {
            holder.tvGoodName.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getProductPrice())) {
            holder.tvGoodPrice.setText("¥" + list.get(position).getProductPrice());
        } else {
            holder.tvGoodPrice.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getProductGoodComment())) {
            holder.tvGoodRate.setText("好评率：" + list.get(position).getProductGoodComment());
        } else {
            holder.tvGoodRate.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getProductSales())) {
            holder.tvGoodSale.setText("已售" + list.get(position).getProductSales());
        } else {
            holder.tvGoodSale.setText("");
        }
        //打折率计算：打折=（现价/原价）*10
        if (list.get(position).getProductPrice() != null && list.get(position).getProductOldPrice() != null
                && !StringUtil.isEmpty(list.get(position).getProductPrice())
                && !StringUtil.isEmpty(list.get(position).getProductOldPrice())) {
            // A value Double can't parse throws NumberFormatException. An old price of zero shows
            // no discount.
            double price = Double.parseDouble(list.get(position).getProductPrice());
            double oldPrice = Double.parseDouble(list.get(position).getProductOldPrice());
            // Example: price 8.5 and old price 10 give 8.5 / 10 × 10 = 8.5. That value is
            // formatted by FormatUtil.oneAfterPoint and followed by 折.
            holder.tvZk.setText(oldPrice == 0 ? "" : FormatUtil.oneAfterPoint(price / oldPrice * 10) + "折");
        } else {
            holder.tvZk.setText("");
        }
        // Both tags appear only when shopType is exactly "1". Otherwise INVISIBLE hides them while
        // keeping their space, so the cell layout does not shift between shop types.
        if (list.get(position).getShopType() != null && list.get(position).getShopType().equals("1")) {//直营店
            holder.tvJx.setVisibility(View.VISIBLE);
            holder.tvZy.setVisibility(View.VISIBLE);
        } else {
            holder.tvZy.setVisibility(View.INVISIBLE);
            holder.tvJx.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list as held, so changes to it need a notify call on this adapter.
        return list.size();
    }

    /**
     * Fields are package-visible so the generated _ViewBinding class can assign them. The
     * constructor's ButterKnife.bind call triggers that lookup.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
