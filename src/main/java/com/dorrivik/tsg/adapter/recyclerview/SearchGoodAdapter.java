/*
 * Renders search results from a list of ResultBean.DataListBean as item_goods_search cards. Each
 * card shows an image, a title, the current price and a struck-through old price, sales, a comment
 * count and a rating, plus two tags shown only for shop type 1. RecyclerView inflates cards in
 * onCreateViewHolder, and onBindViewHolder fills them per position and sizes the image square from
 * the screen width. Taps on the card go to the optional OnItemClickListener with the bound
 * position.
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

public class SearchGoodAdapter extends RecyclerView.Adapter<SearchGoodAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchGoodAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_search, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener field is read at tap time, so a listener set after binding still takes
        // effect. With no listener, the tap does nothing.
        holder.llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        // Strike-through is applied on every bind, so whichever recycled view holds the old price
        // always draws it crossed out.
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The old price is shown with a yuan sign only when it is present. Otherwise GONE removes
        // the view from layout instead of leaving blank space.
        if (!StringUtil.isEmpty(list.get(position).getProductOldPrice())) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText("¥" + list.get(position).getProductOldPrice());
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams linearParams = holder.ivGoods.getLayoutParams();
        // The side length is half of the screen width minus what DisplayUtil.dip2px returns for
        // 40. For example, a screen width of 1080 with dip2px giving 120 yields (1080 - 120) / 2 =
        // 480, and integer division drops any odd pixel.
        int width = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 40)) / 2;
        // Width and height take the same value, so the image is square.
        linearParams.width = width;
        linearParams.height = width;
        holder.ivGoods.setLayoutParams(linearParams);
        PicassoUtil.setImag(context, list.get(position).getProductImage(), holder.ivGoods);
        // Each text below is cleared when empty, so a recycled card does not keep the previous
        // item's text. Non-empty values get a fixed prefix: comments, yuan sign, good-rating rate,
        // or sold count.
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


        // Shop type is compared as a string, and only exactly 1 shows both tags. A null or any
        // other value hides them with INVISIBLE, so they still take up their space.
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
        // The count is read from the shared list each time, so adding items requires notifying the
        // adapter.
        return list.size();
    }

    /**
     * Fields are package-private so that the binding class in this package can assign them. Their
     * ids must exist in item_goods_search.
     */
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
}
