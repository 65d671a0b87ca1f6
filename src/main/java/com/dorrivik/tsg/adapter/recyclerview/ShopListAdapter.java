/*
 * Lists shops in a RecyclerView with an image, a name, an address, an optional tag and an optional
 * distance, and reports row taps to a listener. isShowDistance is fixed at construction and
 * applies to every row. Even when it is true, a row shows a distance only if its entry has one.
 * onBindViewHolder puts a click handler on ll_shop that captures the bound position, then fills
 * the row from the entry at that position. ShopCollectedAdapter builds on this class with the
 * distance turned off.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

/**
 * 店铺列表（附近店铺 / 名店推荐），isShowDistance 为 true 时显示距离
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> {

    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Set only by the constructor; no setter exists, so changing it takes a new adapter.
     */
    private boolean isShowDistance;
    /**
     * Null until setOnItemClickListener is called; taps do nothing until then.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShopListAdapter(Context context, List<ResultBean.DataListBean> list, boolean isShowDistance) {
        this.context = context;
        this.list = list;
        this.isShowDistance = isShowDistance;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.getShopImage(), holder.ivShop);
        holder.tvShopName.setText(bean.getShopName());
        holder.tvAddress.setText(bean.getShopAddress());
        // The null check comes first, so a missing shop type hides the tag instead of failing on
        // equals. Only the exact string "1" shows the tag.
        if (bean.getShopType() != null && bean.getShopType().equals("1")) {
            holder.tvZy.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the tag's space, unlike the INVISIBLE that ShopGoodsAdapter uses.
            holder.tvZy.setVisibility(View.GONE);
        }
        // Both conditions must hold. With isShowDistance true and an empty distance, the view is
        // hidden; with isShowDistance false, it is hidden whatever the entry holds.
        if (isShowDistance && !StringUtil.isEmpty(bean.getDistance())) {
            holder.tvDistance.setVisibility(View.VISIBLE);
            // The distance is shown exactly as the entry gives it, with no formatting.
            holder.tvDistance.setText(bean.getDistance());
        } else {
            // This branch matters for recycled rows, which may still show a previous shop's
            // distance.
            holder.tvDistance.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.ll_shop)
        LinearLayout llShop;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
