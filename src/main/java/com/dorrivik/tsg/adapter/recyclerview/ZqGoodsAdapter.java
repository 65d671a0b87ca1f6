/*
 * Shows a list of goods entries in rows inflated from item_goods_zq. Each bind copies the entry's
 * fields into the row's text views, writing empty text for blank values. The bind also sets a
 * strike-through on the old price, shows or hides tvZy from the shop type, and routes a row tap to
 * the listener with the row's position. The list is kept by reference, so the row count follows
 * its current size.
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
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

public class ZqGoodsAdapter extends RecyclerView.Adapter<ZqGoodsAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is not copied; getItemCount reads its size on every call.
     */
    public ZqGoodsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_zq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // setFlags replaces the whole paint flag set with strike-through only, and it is repeated
        // on every bind of a reused holder.
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed on. setOnItemClickListener must
                // have been called before any tap, since the field is used without a null check.
                onItemClickListener.OnItemClick(position);

            }
        });


        PicassoUtil.setImag(context, list.get(position).getProductImage(), holder.ivGoods);

        //评论数量
        if (!StringUtil.isEmpty(list.get(position).getCommentCount())) {
            // A count of "12" displays as "12条评论".
            holder.tvGoodCommentNum.setText(list.get(position).getCommentCount() + "条评论");
        } else {
            // The text is cleared explicitly so that a recycled row does not keep the previous
            // item's count.
            holder.tvGoodCommentNum.setText("");
        }
        //人团需要人数
        if (!StringUtil.isEmpty(list.get(position).getNeeds())) {
            // A needs value of "3" displays as "[3人团]".
            holder.tvPeopleNum.setText("[" + list.get(position).getNeeds() + "人团]");

        } else {
            holder.tvPeopleNum.setText("");
        }
        //商品名称
        if (!StringUtil.isEmpty(list.get(position).getProductTitle())) {
            holder.tvGoodName.setText(list.get(position).getProductTitle());
        } else {
            holder.tvGoodName.setText("");
        }
        //拼团价格
        if (!StringUtil.isEmpty(list.get(position).getProductPrice())) {
            // A price of "29.9" displays as "¥29.9".
            holder.tvGoodPrice.setText("¥" + list.get(position).getProductPrice());


        } else {
            holder.tvGoodPrice.setText("");
        }
        //商品原价
        if (!StringUtil.isEmpty(list.get(position).getProductOldPrice())) {
            holder.tvOriginalPrice.setText("¥" + list.get(position).getProductOldPrice());

        } else {
            holder.tvOriginalPrice.setText("");
        }

        //独自的价格
        if (!StringUtil.isEmpty(list.get(position).getProductOnlyPrice())) {
            // A value of "59" displays as "单买价¥59".
            holder.tvGoodPriceSignl.setText("单买价¥" + list.get(position).getProductOnlyPrice());

        } else {
            holder.tvGoodPriceSignl.setText("");
        }


        // Only the exact string "1" shows tvZy. A null or any other value hides it with GONE, so
        // it takes no space in the row.
        if (list.get(position).getShopType() != null && list.get(position).getShopType().equals("1")) {
            holder.tvZy.setVisibility(View.VISIBLE);

        } else {
            holder.tvZy.setVisibility(View.GONE);

        }





    }


    @Override
    public int getItemCount() {
        // This throws if the adapter was built with a null list.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goodCommentNum)
        TextView tvGoodCommentNum;

        @BindView(R.id.tv_zy)
        TextView tvZy;
        @BindView(R.id.tv_people_num)
        TextView tvPeopleNum;

        @BindView(R.id.tv_goodName)
        TextView tvGoodName;

        @BindView(R.id.tv_goodPrice)
        TextView tvGoodPrice;

        @BindView(R.id.tv_originalPrice)
        TextView tvOriginalPrice;

        @BindView(R.id.tv_goodPriceSignl)
        TextView tvGoodPriceSignl;

        @BindView(R.id.tv_goBuy)
        TextView tvGoBuy;

        @BindView(R.id.ll_item)
        LinearLayout llItem;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through the generated binding class. The
            // returned unbinder is not kept, so the fields stay set for the holder's lifetime.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

}
