/*
 * Lays out product cards in a grid-style list, showing image, title, price, struck-through old
 * price, sales count, comment count, good-rating text and two tags. Each bind writes every text
 * field, either with data or with an empty string, and sets every visibility, so a recycled holder
 * carries nothing over from its previous product. The image is resized to a square whose side is
 * half the screen width minus a fixed margin. Clicks on the card reach the optional listener with
 * the position captured when the card was bound.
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
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

public class ComGoodsAdapter extends RecyclerView.Adapter<ComGoodsAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<ResultBean.DataListBean> list;

    public ComGoodsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, clicks are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        // setFlags replaces all paint flags rather than adding the strike-through flag, and it is
        // reapplied on each bind.
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The old price is hidden entirely with GONE when it is empty, so it takes up no space.
        if (!StringUtil.isEmpty(list.get(position).getProductOldPrice())) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText("¥" + list.get(position).getProductOldPrice());
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = holder.ivGoods.getLayoutParams();
        // The side is (screen width - 40dp) / 2. For example, on a 1080-pixel-wide screen where
        // 40dp converts to 120 pixels, each image is (1080 - 120) / 2 = 480 pixels square.
        layoutParams.width = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 40)) / 2;
        layoutParams.height = layoutParams.width;
        holder.ivGoods.setLayoutParams(layoutParams);

        PicassoUtil.setImag(context, list.get(position).getProductImage(), holder.ivGoods);
        if (!StringUtil.isEmpty(list.get(position).getProductComment())) {
            holder.tvGoodComment.setText("评论：" + list.get(position).getProductComment());
        } else {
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
        // Both tags show only when shopType is exactly "1". Null or any other value makes them
        // INVISIBLE, which hides them but keeps their space, unlike the GONE used for the old
        // price.
        if (list.get(position).getShopType() != null && list.get(position).getShopType().equals("1")) {
            holder.tvJx.setVisibility(View.VISIBLE);
            holder.tvZy.setVisibility(View.VISIBLE);
        } else {
            holder.tvZy.setVisibility(View.INVISIBLE);
            holder.tvJx.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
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
