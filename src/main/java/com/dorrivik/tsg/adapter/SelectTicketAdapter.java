/*
 * Lists coupons and lets the host react when one is tapped. The type string is fixed at
 * construction and decides two things for each row. First, it decides whether taps reach the
 * listener registered through setOnItemClickListener, which happens only for "0". Second, it picks
 * the colour set for the amount and shop texts: "1" gets one set and any other value gets another.
 * getView recycles views through a tagged holder and rewrites every text on each call. It blanks
 * fields whose source value is empty, so a reused row never shows the previous coupon's data.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

public class SelectTicketAdapter extends BaseAdapter {
    private Context context;
    private List<ResultBean.DataListBean> list;
    private String type;
    private OnItemClickListener onItemClickListener;

    public SelectTicketAdapter(Context context, List<ResultBean.DataListBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    /**
     * This may be called before or after rows are shown. The click handler reads this field at tap
     * time, so a listener set later still receives taps.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //优惠券的使用
        holder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //选择优惠卷
                if (onItemClickListener != null && type.equals("0")) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        // Type "1" draws the amount, the currency sign and the shop text in txt_lv1. Any other
        // type draws the shop text in txt_lv4 and the amount and sign in main_color.
        if (type.equals("1")) {
            holder.tvExplain.setTextColor(context.getResources().getColor(R.color.txt_lv1));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.txt_lv1));
            holder.tvRmb.setTextColor(context.getResources().getColor(R.color.txt_lv1));
        } else {
            holder.tvExplain.setTextColor(context.getResources().getColor(R.color.txt_lv4));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tvRmb.setTextColor(context.getResources().getColor(R.color.main_color));

        }
        if (!StringUtil.isEmpty(list.get(position).getCouponAmount())) {
            holder.tvPrice.setText(list.get(position).getCouponAmount());
        } else {
            holder.tvPrice.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getCouponDate())) {
            // For a date value D the row reads "有效期至：D", meaning valid until D.
            holder.tvTime.setText("有效期至：" + list.get(position).getCouponDate());
        } else {
            holder.tvTime.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getCouponPrice())) {
            // The minimum purchase amount is wrapped into a sentence, for example "购买金额满¥100可用".
            holder.tvMan.setText("购买金额满¥" + list.get(position).getCouponPrice() + "可用");
        } else {
            holder.tvMan.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getShopName())) {
            // A shop name S becomes "仅限【S】店铺使用", which limits the coupon to that shop.
            holder.tvExplain.setText("仅限【" + list.get(position).getShopName() + "】店铺使用");
        } else {
            holder.tvExplain.setText("");
        }
        return convertView;
    }

    /**
     * Receives the list position of the tapped coupon row. It is called only when the adapter type
     * is "0".
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    class ViewHolder {
        @BindView(R.id.tv_rmb)
        TextView tvRmb;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_man)
        TextView tvMan;
        @BindView(R.id.tv_explain)
        TextView tvExplain;
        @BindView(R.id.tv_take)
        TextView tvTake;
        @BindView(R.id.rl_bg)
        RelativeLayout rlBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
