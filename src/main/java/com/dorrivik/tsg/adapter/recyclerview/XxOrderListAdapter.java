/*
 * Shows a user's orders one per row: shop name, creation time, total, a nested list of the order's
 * goods, and a status label with an optional action bar chosen by the order's status code.
 * onCreateViewHolder inflates the row and the ViewHolder binds its views. onBindViewHolder then
 * fills them from the list entry at that position and attaches click handlers that open the
 * cancel, pay or evaluate screens or pass the position to the registered item listener. delayOrder
 * and finishOrder post JSON commands to the server, each keyed by the stored uid and the order's
 * id, and report the server's note in a toast.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.UserOrderGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.OkHttpHelper;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.buy.PayFra;
import com.dorrivik.tsg.ui.fragment.order.CancelOrderFra;
import com.dorrivik.tsg.ui.fragment.order.OrderEvaluateFra;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class XxOrderListAdapter extends RecyclerView.Adapter<XxOrderListAdapter.ViewHolder> {
    /**
     * Receives the row position from both row taps and goods-item taps. It is called without a
     * null check, so setOnItemClickListener must run before any row can be tapped.
     */
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Replaced by each bound row's status in onBindViewHolder, so the constructor's value only
     * lasts until the first bind.
     */
    private String type;

    public XxOrderListAdapter(Context context, List<ResultBean.DataListBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Status codes drive the row. Code 1 awaits payment and shows a pay button, 2 and 3 share
        // the awaiting-confirmation label, and 4 offers an evaluate button. Codes 5 to 8 are final
        // or refund states whose action bar is hidden.
        type = list.get(position).getStatus();
        if (type != null) {
            switch (type) {
                case "1":
                    holder.tvOrderState.setText("待付款");
                    holder.llBottom.setVisibility(View.VISIBLE);
                    if (list.get(position).getIsHot() != null && list.get(position).getIsHot().equals("1")) {//爆款商品
                        holder.tvLeft.setVisibility(View.GONE);
                    }
                    holder.tvLeft.setVisibility(View.GONE);
                    holder.tvRight.setText("    付款    ");
                    // This handler stays attached even though the left button is hidden just
                    // above. It opens the cancel screen for the order.
                    holder.tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without an order id there is nothing to cancel, so the tap is
                            // ignored.
                            if (StringUtil.isEmpty(list.get(position).getOrderId())) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", list.get(position).getOrderId());
                            ActivitySwitcher.startFragment(context, CancelOrderFra.class, bundle);
                        }
                    });

                    // Passes the order id and amount to the payment screen, then records GOODTYPE
                    // as 1 in shared preferences after starting it.
                    holder.tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", list.get(position).getOrderId());
                            bundle.putString("amount", list.get(position).getOrderAmount());
                            ActivitySwitcher.startFragment(context, PayFra.class, bundle);
                            SharePrefUtil.saveString(context, "GOODTYPE", "1");
                        }
                    });
                    break;
                case "2":
                    holder.tvOrderState.setText("待确认");
                    holder.llBottom.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.tvOrderState.setText("待确认");
                    holder.llBottom.setVisibility(View.GONE);
                    break;
                case "4":
                    holder.tvOrderState.setText("待评价");
                    holder.llBottom.setVisibility(View.VISIBLE);
                    holder.tvLeft.setVisibility(View.GONE);
                    holder.tvRight.setText("    评价    ");
                    // Opens the evaluation screen, passing only the order id.
                    holder.tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", list.get(position).getOrderId());
                            ActivitySwitcher.startFragment(context, OrderEvaluateFra.class, bundle);
                        }
                    });
                    break;
                case "5":
                    holder.llBottom.setVisibility(View.GONE);
                    holder.tvOrderState.setText("交易成功");
                    break;
                case "6":
                    holder.llBottom.setVisibility(View.GONE);
                    holder.tvOrderState.setText("已取消");
                    break;
                case "7":
                    holder.llBottom.setVisibility(View.GONE);
                    holder.tvOrderState.setText("退款中");
                    break;
                case "8":
                    holder.llBottom.setVisibility(View.GONE);
                    holder.tvOrderState.setText("退款成功");
                    break;
            }
        }
        //整条被点击item
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handlers capture the position from bind time, not the holder's current adapter
                // position.
                onItemClickListener.OnItemClick(position);
            }
        });
        //商品条目点击事件
        holder.ivGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position1, the tapped goods item, is ignored. Any goods tap reports the whole
                // order's position, just like a row tap.
                onItemClickListener.OnItemClick(position);
            }
        });
        // A new goods adapter is built on every bind from this order's item list.
        holder.ivGoods.setAdapter(new UserOrderGoodsAdapter(context, list.get(position).getOrderItem()));
        holder.tvShopName.setText(list.get(position).getShopName());
        holder.tvTime.setText(list.get(position).getCreatedDate());
        // The amount is shown as received; an orderAmount of "25.50" becomes 合计：¥25.50.
        holder.tvOrderPrice.setText("合计：¥" + list.get(position).getOrderAmount());
    }

    //延长收货
    private void delayOrder(int position) {
        // Sends cmd delayOrder with the saved uid, or an empty string if none is saved, plus the
        // order's id. On success the server's resultNote is toasted, and onError does nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "delayOrder");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("orderId", list.get(position).getOrderId());
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.getResultNote());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }

    private void finishOrder(int position) {
        // Same request shape as delayOrder but with cmd finishOrder. On success it broadcasts
        // EVT_REFRESHORDER before the toast so subscribers reload their orders.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "finishOrder");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("orderId", list.get(position).getOrderId());
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                //刷新订单列表
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_REFRESHORDER);
                ToastUtil.show(resultBean.getResultNote());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so changes to it need a notify call on this adapter
        // before the RecyclerView sees them.
        return list.size();
    }


    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Fields stay package-visible because the generated _ViewBinding class assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shopName)
        TextView tvShopName;
        @BindView(R.id.tv_orderState)
        TextView tvOrderState;
        @BindView(R.id.ll_shop)
        LinearLayout llShop;
        @BindView(R.id.iv_goods)
        MyListView ivGoods;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_orderPrice)
        TextView tvOrderPrice;
        @BindView(R.id.tv_wuliu)
        TextView tvWuliu;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;
        @BindView(R.id.ll_main)
        LinearLayout llMain;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class and fills every @BindView
            // field from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
