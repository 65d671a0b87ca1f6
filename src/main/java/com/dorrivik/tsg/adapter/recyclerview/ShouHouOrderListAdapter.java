/*
 * Lists refund and after-sales orders in a RecyclerView, one row per entry of a list the caller
 * owns. Each row shows a state text, the shop, the date, the total, and the order's goods in a
 * nested MyListView fed by a UserOrderGoodsAdapter. Taps on the whole row and taps on any goods
 * line both go to the single OnItemClickListener with the order's position, so the caller cannot
 * tell them apart. The constructor also stores type, which the binding code does not read.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.UserOrderGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.view.MyListView;

import java.util.List;

/**
 * 退款售后订单列表
 */
public class ShouHouOrderListAdapter extends RecyclerView.Adapter<ShouHouOrderListAdapter.ViewHolder> {

    private Context context;
    private List<ResultBean.DataListBean> list;
    private String type;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShouHouOrderListAdapter(Context context, List<ResultBean.DataListBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_shouhou, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The status text is chosen as follows: "7" shows 退款中 (refund in progress), "8" shows 退款成功
        // (refund succeeded), and any other value shows 拒绝退款 (refund refused), null included.
        // Calling "7".equals(status) keeps a null status from throwing.
        String status = list.get(position).getStatus();
        if ("7".equals(status)) {
            holder.tvOrderState.setText("退款中");
        } else if ("8".equals(status)) {
            holder.tvOrderState.setText("退款成功");
        } else {
            holder.tvOrderState.setText("拒绝退款");
        }

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        // The goods list's own index, position1, is ignored. A tap on any goods line reports the
        // outer order position, the same as a tap on the row.
        holder.ivGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        // A new goods adapter is built on every bind, so a recycled row never keeps the previous
        // order's goods.
        holder.ivGoods.setAdapter(new UserOrderGoodsAdapter(context, list.get(position).getOrderItem()));
        holder.tvShopName.setText(list.get(position).getShopName());
        holder.tvTime.setText(list.get(position).getCreatedDate());
        // String concatenation turns the amount into text. For example, orderAmount "59.00" shows
        // 合计：¥59.00 (total: ¥59.00), and a null amount shows the word null.
        holder.tvOrderPrice.setText("合计：¥" + list.get(position).getOrderAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shopName)
        TextView tvShopName;
        @BindView(R.id.tv_orderState)
        TextView tvOrderState;
        @BindView(R.id.iv_goods)
        MyListView ivGoods;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_orderPrice)
        TextView tvOrderPrice;
        @BindView(R.id.ll_main)
        LinearLayout llMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
