/*
 * For each cart item, shows the image, product name, sku name, price with a "¥" prefix and count
 * with an "x" prefix. It reads the caller's list on every bind, and each row's id is its position.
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
 * The cart goods of one shop on the confirm-order screen.
 */
public class OrderGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<ResultBean.DataListBean.CartListBean> list;

    public OrderGoodsAdapter(Context context, List<ResultBean.DataListBean.CartListBean> list) {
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
        // A new cell is inflated and given its holder once; after that the holder comes from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fetched once and used for all five views.
        ResultBean.DataListBean.CartListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.getImage(), holder.ivGoods);
        holder.tvGoodName.setText(bean.getProductName());
        holder.tvSku.setText(bean.getSkuName());
        // The price is appended in its plain string form with no formatting, so 12.5 shows as
        // "¥12.5".
        holder.tvPrice.setText("¥" + bean.getPrice());
        // A count of 2 shows as "x2".
        holder.tvNum.setText("x" + bean.getCount());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goodName)
        TextView tvGoodName;
        @BindView(R.id.tv_sku)
        TextView tvSku;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_num)
        TextView tvNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
