/*
 * Shows VIP membership plans as selectable cards, with at most one highlighted. The chosen
 * position lives in choose, which starts at -1 so that no card is highlighted. setChoose updates
 * it and notifies the adapter's observers. getView then compares each row's position with it to
 * pick selected or plain styling. Views are recycled through a tagged holder. Both styling
 * branches set all four visual properties, so a reused card drops the look of its previous row.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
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

import java.util.List;

public class VipCardAdapter extends BaseAdapter {
    private Context context;
    private List<ResultBean.VipBean> list;
    private int choose = -1;

    public VipCardAdapter(Context context, List<ResultBean.VipBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setChoose(int position) {
        choose = position;
        // Redrawing every row is what moves the highlight: the old selection is repainted plain in
        // the same pass.
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // vipType codes "1" to "4" map to the monthly, quarterly, half-year and yearly VIP names.
        // vipType must not be null, because a switch on a null String throws NullPointerException.
        switch (list.get(position).getVipType()) {
            case "1":
                holder.tvCardName.setText("月度VIP会员");
                break;
            case "2":
                holder.tvCardName.setText("季度VIP会员");
                break;
            case "3":
                holder.tvCardName.setText("半年度VIP会员");
                break;
            case "4":
                holder.tvCardName.setText("年度VIP会员");
                break;
        }
        // A price of "30" displays as "¥30".
        holder.tvCardPrice.setText("¥" + list.get(position).getVipPrice());

        // For example, after setChoose(2) only the third card gets bg_black_light_5dp, the vip
        // colour and the ic_xuanze icon.
        if (choose == position) {
            holder.llBg.setBackgroundResource(R.drawable.bg_black_light_5dp);
            holder.tvCardPrice.setTextColor(context.getResources().getColor(R.color.vip));
            holder.tvCardName.setTextColor(context.getResources().getColor(R.color.vip));
            holder.ivCheck.setImageResource(R.mipmap.ic_xuanze);
        } else {
            holder.llBg.setBackgroundResource(R.drawable.bg_shadow_gray_5dp);
            holder.tvCardPrice.setTextColor(context.getResources().getColor(R.color.txt_lv6));
            holder.tvCardName.setTextColor(context.getResources().getColor(R.color.txt_lv6));
            holder.ivCheck.setImageResource(R.mipmap.ic_weixuan);
        }


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_card_name)
        TextView tvCardName;
        @BindView(R.id.tv_card_price)
        TextView tvCardPrice;
        @BindView(R.id.ll_bg)
        LinearLayout llBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
