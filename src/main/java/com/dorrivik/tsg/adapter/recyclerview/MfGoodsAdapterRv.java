/*
 * Shows goods in a RecyclerView grid, with an image, a title, a needs/total count and an optional
 * price, and reports cell taps to a listener. onCreateViewHolder inflates item_goods_mf_rv and
 * makes the image a square half as wide as the screen less 40dp, so two cells fit side by side.
 * onBindViewHolder attaches a tap handler to the cell layout, which calls OnItemClick with the
 * bound position, and then fills the views from the entry at that position. The listener is read
 * when a tap happens, so it can be set at any time.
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
import com.dorrivik.tsg.utils.DisplayUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

/**
 * 免费专区商品，两列网格
 */
public class MfGoodsAdapterRv extends RecyclerView.Adapter<MfGoodsAdapterRv.ViewHolder> {

    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MfGoodsAdapterRv(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_mf_rv, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Sizing runs once per holder rather than once per bind, because the cell width depends
        // only on the screen.
        ViewGroup.LayoutParams layoutParams = holder.ivGoods.getLayoutParams();
        // For example, a screen 1080px wide at density 3 turns 40dp into 120px, so the width is
        // (1080 - 120) / 2 = 480px. The integer division drops any odd pixel.
        layoutParams.width = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 40)) / 2;
        // Copying the width into the height keeps the image square.
        layoutParams.height = layoutParams.width;
        holder.ivGoods.setLayoutParams(layoutParams);
        return holder;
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
        // getNeeds and the total field are joined with a slash; 3 and 10 give "3/10".
        holder.tvGoodsNum.setText(bean.getNeeds() + "/" + bean.total);
        // When StringUtil.isEmpty reports the price empty, the text is set to "" rather than a
        // bare "¥"; otherwise "9.9" shows as "¥9.9". The text is set in both cases, which clears
        // the old price of a recycled cell.
        holder.tvPrice.setText(StringUtil.isEmpty(bean.price) ? "" : "¥" + bean.price);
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
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tv_goodsNum)
        TextView tvGoodsNum;
        @BindView(R.id.ll_goods)
        LinearLayout llGoods;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
