/*
 * Lists prize winners in a RecyclerView, one row per user entry, showing the user's name and the
 * prize won. Rows are inflated from item_hjmd without being attached to the parent. Each bind
 * rewrites both texts from the entry at that position.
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

import java.util.List;

/**
 * 获奖名单
 */
public class HjmdAdapter extends RecyclerView.Adapter<HjmdAdapter.ViewHolder> {

    private Context context;
    private List<ResultBean.UserListBean> list;

    public HjmdAdapter(Context context, List<ResultBean.UserListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hjmd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).getUserName());
        // The prize title follows a fixed prefix meaning "won", so a title "Cup" shows as "抽中
        // Cup".
        holder.tvPrize.setText("抽中 " + list.get(position).getPrizeTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_prize)
        TextView tvPrize;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
