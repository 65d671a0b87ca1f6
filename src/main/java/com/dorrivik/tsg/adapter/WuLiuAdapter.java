/*
 * Lists the steps of a parcel trace in a BaseAdapter list, one row per step, with its remark and
 * its time. getView reuses rows through a ViewHolder kept in each row's tag. The first row is
 * coloured with main_color; every other row uses txt_lv3 for the remark and txt_lv6 for the time.
 * Only position 0 gets the accent, so the order of the list decides which step is highlighted.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.SendInfoBean;

import java.util.List;

/**
 * Steps of a parcel's trace; the first row, the latest step, stands out.
 */
public class WuLiuAdapter extends BaseAdapter {

    private Context context;
    private List<SendInfoBean.ResultBean.ListBean> list;

    public WuLiuAdapter(Context context, List<SendInfoBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wuliu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvContent.setText(list.get(position).getRemark());
        holder.tvTime.setText(list.get(position).getDatetime());
        // Both branches set both colours. Without the else branch, a recycled row that once showed
        // position 0 would keep the accent at a later position.
        if (position == 0) {
            // Colours are read from the context's resources on every bind rather than being
            // cached.
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.txt_lv3));
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.txt_lv6));
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
