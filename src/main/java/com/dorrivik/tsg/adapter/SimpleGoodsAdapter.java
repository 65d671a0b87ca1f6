/*
 * Fills a list of goods rows with an image, a title, a price, an optional struck-through old price
 * and two optional badges. A row view is inflated from item_goods_simple only when none is
 * recycled, and its holder travels with it as the tag. Every optional element is set visible or
 * gone on each bind. This is needed because a recycled view still carries the visibility chosen
 * for the row it showed before.
 */
package com.dorrivik.tsg.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

public class SimpleGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<ResultBean.DataListBean> list;

    public SimpleGoodsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_simple, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs on every bind, recycled views included, so the old price is drawn struck
        // through whichever way the view was created.
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        // An old price of "99" shows as "¥99". An empty one hides the view with GONE, so it takes
        // up no space.
        if (!StringUtil.isEmpty(list.get(position).getProductOldPrice())){
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText("¥" + list.get(position).getProductOldPrice());
        }else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        }
        PicassoUtil.setImag(
                context,
                list.get(position).getProductImage(),
                holder.ivGoods);
        if (!StringUtil.isEmpty(list.get(position).getProductTitle())) {
            holder.tvGoodName.setText(list.get(position).getProductTitle());
        } else {
            holder.tvGoodName.setText("");
        }
        if (!StringUtil.isEmpty(list.get(position).getProductPrice())) {
            // A price of "59.9" shows as "¥59.9"; an empty price leaves the text blank.
            holder.tvGoodPrice.setText("¥" + list.get(position).getProductPrice());
        } else {
            holder.tvGoodPrice.setText("");
        }

        // The badge tvBp appears only when isHot is exactly "1". The null check comes first, so
        // equals is never called on null, and any other value hides the badge.
        if (list.get(position).getIsHot() != null && list.get(position).getIsHot().equals("1")) {
            holder.tvBp.setVisibility(View.VISIBLE);
        } else {
            holder.tvBp.setVisibility(View.GONE);

        }
        // tvZy follows the same rule with shopType: shown for "1", gone for null or any other
        // value.
        if (list.get(position).getShopType()!=null && list.get(position).getShopType().equals("1")) {
            holder.tvZy.setVisibility(View.VISIBLE);
        } else {
            holder.tvZy.setVisibility(View.GONE);

        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_bp)
        TextView tvBp;
        @BindView(R.id.tv_goodName)
        TextView tvGoodName;
        @BindView(R.id.tv_zy)
        TextView tvZy;
        @BindView(R.id.tv_goodPrice)
        TextView tvGoodPrice;
        @BindView(R.id.tv_originalPrice)
        TextView tvOriginalPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
