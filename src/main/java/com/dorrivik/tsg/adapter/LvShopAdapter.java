/*
 * For each shop, shows its image, name and address, shows the tvZy label only when the shop type
 * is "1", and hides the distance view. It reads the caller's list on every bind, and each row's id
 * is its position.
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
import com.dorrivik.tsg.utils.PicassoUtil;

import java.util.List;

/**
 * Recommended shops on the home page.
 */
public class LvShopAdapter extends BaseAdapter {

    private Context context;
    private List<ResultBean.DataListBean> list;

    public LvShopAdapter(Context context, List<ResultBean.DataListBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, null);
            holder = new ViewHolder(convertView);
            // Hidden only when the cell is inflated; nothing shows it again, so recycled cells
            // keep it hidden.
            holder.tvDistance.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // PicassoUtil loads the shop image into the recycled ImageView on every bind.
        PicassoUtil.setImag(context, list.get(position).getShopImage(), holder.ivShop);
        holder.tvShopName.setText(list.get(position).getShopName());
        holder.tvAddress.setText(list.get(position).getShopAddress());
        // The null check covers shops without a type: type "1" shows tvZy, while "2" or null hides
        // it.
        if (list.get(position).getShopType() != null && list.get(position).getShopType().equals("1")) {
            holder.tvZy.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches, because a recycled cell may still carry the
            // state of a shop of another type.
            holder.tvZy.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_shop)
        ImageView ivShop;
        @BindView(R.id.tv_shopName)
        TextView tvShopName;
        @BindView(R.id.tv_zy)
        TextView tvZy;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
