/*
 * Shows a shop's coupons in a RecyclerView, one inflated row per entry of a list the caller owns,
 * and reports taps on a row's take button by adapter position. onCreateViewHolder inflates the
 * row, and the holder's constructor lets ButterKnife fill its view fields. onBindViewHolder fills
 * the texts from list.get(position) and installs the click handler. The listener can be set at any
 * time, and taps made while it is null do nothing.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

/**
 * 店铺优惠券，点“领取”回调 OnItemClick
 */
public class ShopTicketsAdapter extends RecyclerView.Adapter<ShopTicketsAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference, not copied. Changes the caller makes to it show on screen
     * only after the adapter is notified.
     */
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShopTicketsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ticket_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The handler captures the position passed at bind time. A tap reports that index until
        // the row is bound again.
        holder.tvTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        ResultBean.DataListBean bean = list.get(position);
        holder.tvPrice.setText(bean.getCouponAmount());
        // An empty field gives an empty label rather than a prefix with nothing after it. For
        // example, couponPrice "100" shows 购买金额满¥100可用 (usable on a purchase of ¥100 or more).
        holder.tvTime.setText(StringUtil.isEmpty(bean.getCouponDate()) ? "" : "有效期至：" + bean.getCouponDate());
        holder.tvMan.setText(StringUtil.isEmpty(bean.getCouponPrice()) ? "" : "购买金额满¥" + bean.getCouponPrice() + "可用");
        // The shop name is wrapped as 仅限【name】店铺使用, meaning the coupon is usable only in that
        // shop.
        holder.tvExplain.setText(StringUtil.isEmpty(bean.getShopName()) ? "" : "仅限【" + bean.getShopName() + "】店铺使用");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_man)
        TextView tvMan;
        @BindView(R.id.tv_explain)
        TextView tvExplain;
        @BindView(R.id.tv_take)
        TextView tvTake;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
