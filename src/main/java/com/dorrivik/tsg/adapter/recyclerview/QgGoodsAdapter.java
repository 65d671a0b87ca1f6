/*
 * Lists flash-sale goods, one item_goods_qg row per entry, showing an image, a title, the current
 * price, the struck-through old price and a buy button. The constructor parses the session hour
 * once. Each bind reads the current clock hour into the shared now field and compares the two. The
 * result chooses the button text and whether the button opens the goods detail screen with the
 * product id.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.TimeUtil;

import java.util.List;

/**
 * Binds flash-sale goods. A row can be bought once the current hour reaches the session hour
 * given to the constructor.
 */
public class QgGoodsAdapter extends RecyclerView.Adapter<QgGoodsAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;

    /**
     * curreHour must be a plain integer string: "14" gives 14, while "14:00" makes
     * Integer.parseInt throw NumberFormatException.
     */
    public QgGoodsAdapter(Context context, List<ResultBean.DataListBean> list, String curreHour) {
        this.context = context;
        this.list = list;
        this.hour = Integer.parseInt(curreHour);
    }

    /**
     * hour is fixed after construction; now is overwritten by every bind, so it holds the hour
     * seen by the most recent row.
     */
    int hour, now;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_qg,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Takes the hour part of the formatted time: "09:30:00" splits to "09" and parses to 9.
        now = Integer.parseInt(TimeUtil.getDateString("HH:mm:ss").split(":")[0]);
        // setFlags replaces the paint's flags with only the strike-through flag, rather than
        // adding it to those already set.
        holder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        PicassoUtil.setImag(context, list.get(position).getProductImage(), holder.ivGoods);
        holder.tvGoodName.setText(list.get(position).getProductTitle());
        holder.tvGoodPrice.setText("¥" + list.get(position).getProductPrice());
        holder.tvOriginalPrice.setText("¥" + list.get(position).getProductOldPrice());
        // With hour 14, rows bound at 14:xx show "马上抢" and open. The else branch does not clear
        // the click listener, so a recycled holder that was bound as open stays clickable.
        if (now >= hour) {
            holder.tvGoBuy.setText("马上抢");
            holder.tvGoBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the product id under key id, read from list when
                    // the button is tapped.
                    bundle.putString("id", list.get(position).getProductId());
                    ActivitySwitcher.startFragment(context, ComGoodsDetailFra.class, bundle);
                }
            });
        } else {
            holder.tvGoBuy.setText("即将开抢");
        }
        // The null check comes first, so a missing shop type hides tvZy instead of throwing; both
        // branches set visibility, so a recycled holder never keeps an old state.
        if (list.get(position).getShopType() != null && list.get(position).getShopType().equals("1")) {
            holder.tvZy.setVisibility(View.VISIBLE);
        } else {
            holder.tvZy.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goodName)
        TextView tvGoodName;
        @BindView(R.id.tv_zy)
        TextView tvZy;
        @BindView(R.id.tv_goodPrice)
        TextView tvGoodPrice;
        @BindView(R.id.tv_originalPrice)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_goBuy)
        TextView tvGoBuy;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        public void OnItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
