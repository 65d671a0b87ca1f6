/*
 * Lists the reasons for cancelling an order, with a check icon on at most one row. choose holds
 * the selected position, or -1 for none. setChoose stores a new position and calls
 * notifyDataSetChanged, so every visible row is rebound and the old mark is cleared. getView picks
 * the checked or the unchecked icon by comparing each row's position with choose.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;

import java.util.List;

/**
 * Reasons for cancelling an order, at most one of them checked.
 */
public class ReasonAdapter extends BaseAdapter {

    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * -1 matches no row, so nothing is checked until setChoose runs; a position outside the list
     * likewise checks nothing.
     */
    private int choose = -1;

    public ReasonAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Passing -1 clears the selection. Passing the current choice still refreshes every visible
     * row.
     */
    public void setChoose(int position) {
        choose = position;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reason, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvReason.setText(list.get(position).getReason());
        // Both branches set the icon, so a recycled row never keeps the mark of an earlier row.
        // For example, with choose = 2, row 2 gets ic_xuanze and rows 0, 1 and 3 get ic_weixuan.
        if (choose == position) {
            holder.ivCheck.setImageResource(R.mipmap.ic_xuanze);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_weixuan);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
