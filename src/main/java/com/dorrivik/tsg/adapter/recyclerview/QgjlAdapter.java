/*
 * Shows ResultBean.DataListBean entries as item_qgdd rows. Each row has a shop name, product name
 * and image, a creation date, a status label, and an image built by QRCode.createQRCode from the
 * order id. The caller passes the list to the constructor and may register an OnItemClickListener;
 * RecyclerView then calls onCreateViewHolder to inflate rows and onBindViewHolder to fill them by
 * position. Tapping the row reports its position to the listener, and tapping the code image opens
 * an EwmDialog with a newly built code for the same order.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.dorrivik.tsg.utils.QRCode;
import com.dorrivik.tsg.view.EwmDialog;

import java.util.List;

public class QgjlAdapter extends RecyclerView.Adapter<QgjlAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so getItemCount and binding read the caller's list directly. Any change
     * to it must be followed by notifying the adapter.
     */
    private List<ResultBean.DataListBean> list;
    /**
     * Optional; row taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public QgjlAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public QgjlAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_qgdd, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final QgjlAdapter.ViewHolder holder, final int position) {
        // Status is a string code, and a null status skips the label block entirely.
        if (list.get(position).getStatus() != null) {
            // Code 0 shows the awaiting-draw label and code 1 the not-won label; both use txt_lv3
            // and hide the code image. Codes 2 and 3 are both wins, differing in whether the prize
            // has been redeemed; they use the price color and show the image, so only those rows
            // can open the dialog.
            switch (list.get(position).getStatus()) {
                case "0":
                    holder.tvOrderState.setText("待开奖");
                    holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.txt_lv3));
                    holder.ivEwm.setVisibility(View.GONE);
                    break;
                case "1":
                    holder.tvOrderState.setText("未中奖");
                    holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.txt_lv3));
                    holder.ivEwm.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.tvOrderState.setText("已中奖，未核销");
                    holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.price));
                    holder.ivEwm.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    holder.tvOrderState.setText("已中奖，已核销");
                    holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.price));
                    holder.ivEwm.setVisibility(View.VISIBLE);
                    break;
            }

        }


        // The handler captures the position passed to this bind, and each bind replaces the
        // previous handler on the recycled view.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        // Image loading for the product picture is handed to PicassoUtil with this row's image
        // value.
        PicassoUtil.setImag(context, list.get(position).getProductImage(), holder.ivImg);
        holder.tvShopName.setText(list.get(position).getShopName());
        holder.tvName.setText(list.get(position).getProductName());
        holder.tvTime.setText(list.get(position).getCreatedDate());
        // The code bitmap is built from the order id on every bind, including rows where the image
        // is hidden.
        Bitmap bitmap = QRCode.createQRCode(list.get(position).getOrderId());
        holder.ivEwm.setImageBitmap(bitmap);
        holder.ivEwm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At tap time the dialog builds its own bitmap from the order id at the captured
                // position rather than reusing the one shown in the row.
                EwmDialog ewmDialog = new EwmDialog(context, QRCode.createQRCode(list.get(position).getOrderId()));
                ewmDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current list size, so an empty list shows no rows.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shopName)
        TextView tvShopName;
        @BindView(R.id.tv_orderState)
        TextView tvOrderState;
        @BindView(R.id.ll_shop)
        LinearLayout llShop;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ivEwm)
        ImageView ivEwm;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_main)
        LinearLayout llMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
