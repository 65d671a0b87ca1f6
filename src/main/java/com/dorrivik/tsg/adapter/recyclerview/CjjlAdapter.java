/*
 * Shows prize records in a RecyclerView, one row per entry with the prize image, prize title, shop
 * name and creation date. onCreateViewHolder inflates item_cjjl against the parent without
 * attaching it. onBindViewHolder fills all four views from the entry at the given position.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.PicassoUtil;

import java.util.List;

/**
 * 我的抽奖记录
 */
public class CjjlAdapter extends RecyclerView.Adapter<CjjlAdapter.ViewHolder> {

    private Context context;
    private List<ResultBean.DataListBean> list;

    public CjjlAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout params from item_cjjl and leaves
        // the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cjjl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All four views are set on each bind, so a recycled holder shows nothing of its earlier
        // row.
        PicassoUtil.setImag(context, list.get(position).getPrizeImage(), holder.ivImg);
        holder.tvName.setText(list.get(position).getPrizeTitle());
        holder.tvShopName.setText(list.get(position).getShopName());
        holder.tvTime.setText(list.get(position).getCreatedDate());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the caller must notify the adapter after
        // changing that list.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_shopName)
        TextView tvShopName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
