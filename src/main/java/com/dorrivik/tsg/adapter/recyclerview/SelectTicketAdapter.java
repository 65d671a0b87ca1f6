/*
 * Lists coupons from a list of ResultBean.DataListBean as item_ticket_select rows showing an
 * amount, a date and a condition line. The type string given to the constructor picks one color
 * scheme for every row. Each row's own coupon type decides whether its condition names a shop.
 * Tapping a row's rl_bg container calls the OnItemClickListener with the bound position, so the
 * listener must be set before the user can tap.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

public class SelectTicketAdapter extends RecyclerView.Adapter<SelectTicketAdapter.ViewHolder> {

    private Context context;
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Adapter-wide mode: 1 selects the txt_lv1 colors, and any other value selects the txt_lv4 and
     * main_color scheme. It is compared with equals, so it must not be null.
     */
    private String type;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SelectTicketAdapter(Context context, List<ResultBean.DataListBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public SelectTicketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ticket_select, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(position);
            }
        });
        // All three views are colored in both branches, so a recycled row never mixes the two
        // schemes.
        if (type.equals("1")) {
            holder.tvExplain.setTextColor(context.getResources().getColor(R.color.txt_lv1));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.txt_lv1));
            holder.tvRmb.setTextColor(context.getResources().getColor(R.color.txt_lv1));
        } else {
            holder.tvExplain.setTextColor(context.getResources().getColor(R.color.txt_lv4));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tvRmb.setTextColor(context.getResources().getColor(R.color.main_color));
        }
        // An empty amount or date clears its view rather than leaving a recycled row's text.
        if (!StringUtil.isEmpty(list.get(position).getCouponAmount())) {
            holder.tvPrice.setText(list.get(position).getCouponAmount());
        } else {
            holder.tvPrice.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getCouponDate())) {
            holder.tvTime.setText(list.get(position).getCouponDate());
        } else {
            holder.tvTime.setText("");
        }
        // getCouponType must not be null, since equals is called on it. Type 0 adds a clause
        // limiting use to the named shop; for example, a price of 100 and shop name A gives
        // "usable with a purchase of ¥100", then "only in shop 【A】".
        if (list.get(position).getCouponType().equals("0")) {
            holder.tvExplain.setText("购买金额满¥" + list.get(position).getCouponPrice() + "可用  " + "  仅限【"
                    + list.get(position).getShopName() + "】店铺使用");
        } else {
            // Other coupon types show only the minimum-spend condition.
            holder.tvExplain.setText("购买金额满¥" + list.get(position).getCouponPrice() + "可用");
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return list.size();
    }

    /**
     * Fields are package-private so that the binding class in this package can assign them. Their
     * ids must exist in item_ticket_select.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rmb)
        TextView tvRmb;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_explain)
        TextView tvExplain;
        @BindView(R.id.tv_take)
        TextView tvTake;
        @BindView(R.id.rl_bg)
        RelativeLayout rlBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
