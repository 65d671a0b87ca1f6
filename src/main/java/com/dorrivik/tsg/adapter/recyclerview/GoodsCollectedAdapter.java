package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.graphics.Paint;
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
 * 商品收藏
 */
public class GoodsCollectedAdapter extends RecyclerView.Adapter<GoodsCollectedAdapter.ViewHolder> {

    private Context context;
    private List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodsCollectedAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_collect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.getProductImage(), holder.ivGoods);
        holder.tvGoodName.setText(bean.getProductTitle());
        holder.tvGoodPrice.setText(StringUtil.isEmpty(bean.getProductPrice()) ? "" : "¥" + bean.getProductPrice());
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (!StringUtil.isEmpty(bean.getProductOldPrice())) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText("¥" + bean.getProductOldPrice());
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        }
        holder.tvGoodSale.setText(StringUtil.isEmpty(bean.getProductSales()) ? "" : "已售" + bean.getProductSales());
        holder.tvGoodComment.setText(StringUtil.isEmpty(bean.getProductComment()) ? "" : "评论：" + bean.getProductComment());
        holder.tvGoodRate.setText(StringUtil.isEmpty(bean.getProductGoodComment()) ? "" : "好评率：" + bean.getProductGoodComment());
        if (bean.getShopType() != null && bean.getShopType().equals("1")) {
            holder.tvZy.setVisibility(View.VISIBLE);
            holder.tvJx.setVisibility(View.VISIBLE);
        } else {
            holder.tvZy.setVisibility(View.GONE);
            holder.tvJx.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goodName)
        TextView tvGoodName;
        @BindView(R.id.tv_goodPrice)
        TextView tvGoodPrice;
        @BindView(R.id.tv_originalPrice)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_goodSale)
        TextView tvGoodSale;
        @BindView(R.id.tv_zy)
        TextView tvZy;
        @BindView(R.id.tv_jx)
        TextView tvJx;
        @BindView(R.id.tv_goodComment)
        TextView tvGoodComment;
        @BindView(R.id.tv_goodRate)
        TextView tvGoodRate;
        @BindView(R.id.ll_goods)
        LinearLayout llGoods;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
