/*
 * Renders a user's orders in a RecyclerView and turns each order's status code into a label plus
 * the action buttons allowed in that state. onBindViewHolder switches on the bean's status string,
 * sets button text and visibility, and attaches click handlers. Some handlers open another
 * fragment through ActivitySwitcher with a Bundle of order fields; others show a confirmation
 * dialog and then call delayOrder or finishOrder. Those two methods post a JSON command to
 * Url.THE_SERVER_URL and show the server's note, and finishOrder also broadcasts a refresh event.
 * Taps on the whole row or on a product go to the listener given to setOnItemClickListener.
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

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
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
import com.dorrivik.tsg.ui.fragment.order.WuLiuInfoFra;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 订单列表
 */

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {


    /**
     * Held by reference; every bind and getItemCount read it, so the caller must notify the
     * adapter after changing it.
     */
    private List<ResultBean.DataListBean> list;
    /**
     * Set by the constructor but overwritten on every bind with the current row's status, so
     * afterwards it holds the status of the last row bound.
     */
    private String type;
    private Context context;

    /**
     * The row and product-list click handlers call this without a null check, so it must be set
     * before any row can be tapped.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OrderListAdapter(Context context, List<ResultBean.DataListBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Status codes are the strings "1" to "8". A null status skips the switch, and any other
        // value matches no case, leaving the label and buttons as the recycled holder last had
        // them.
        type = list.get(position).getStatus();
        if (type != null) {
            switch (type) {
                // Pending payment: the bottom bar is shown, the left button cancels the order and
                // the right button pays.
                case "1":
                    holder.tvOrderState.setText("待付款");
                    holder.llBottom.setVisibility(View.VISIBLE);
                    holder.tvWuliu.setVisibility(View.GONE);
                    // Hides the cancel button for hot orders.
                    if (list.get(position).getIsHot() != null && list.get(position).getIsHot().equals("1")) {
                        holder.tvLeft.setVisibility(View.GONE);
                    } else {
                        holder.tvLeft.setVisibility(View.VISIBLE);
                    }
                    holder.tvLeft.setText("取消订单");
                    holder.tvRight.setText("    付款    ");

                    holder.tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without an orderId there is nothing to cancel, so the click does
                            // nothing.
                            if (StringUtil.isEmpty(list.get(position).getOrderId())) return;
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", list.get(position).getOrderId());

                            // CancelOrderFra receives the id under the key "orderId".
                            ActivitySwitcher.startFragment(context, CancelOrderFra.class, bundle);
                        }
                    });
                    //付款
                    holder.tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // PayFra gets the order id and the amount string exactly as stored in
                            // the bean, unformatted.
                            bundle.putString("orderId", list.get(position).getOrderId());
                            bundle.putString("amount", list.get(position).getOrderAmount());
                            ActivitySwitcher.startFragment(context, PayFra.class, bundle);
                        }
                    });
                    break;
                // Awaiting shipment, like the final states 5 to 8 below, hides the bottom bar so
                // no action buttons are offered.
                case "2":
                    holder.tvOrderState.setText("待发货");
                    holder.llBottom.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.tvOrderState.setText("待收货");
                    holder.llBottom.setVisibility(View.VISIBLE);
                    // Only this state shows the logistics link.
                    holder.tvWuliu.setVisibility(View.VISIBLE);
                    // tvLeft is made visible explicitly because a recycled holder may have hidden
                    // it while showing state 1 or 4.
                    holder.tvLeft.setVisibility(View.VISIBLE);
                    holder.tvLeft.setText("延长收货");
                    holder.tvRight.setText("确认收货");
                    holder.tvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StyledDialog.init(context);
                            // setBtnText gives the first button the cancel label and the second
                            // the confirm label. onSecond is therefore the confirm path, and
                            // onFirst does nothing.
                            StyledDialog.buildIosAlert("确认延长收货时间？", "每笔订单只能延长一次哦～", new MyDialogListener() {
                                @Override
                                public void onFirst() {

                                }

                                @Override
                                public void onSecond() {
                                    // Only the confirm button reaches the server; the
                                    // once-per-order limit in the message is not checked in this
                                    // class.
                                    delayOrder(position);
                                }
                            }).setBtnColor(R.color.txt_lv4, R.color.main_color, 0).setBtnText("取消", "确定").show();
                        }
                    });
                    holder.tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StyledDialog.init(context);
                            StyledDialog.buildIosAlert("提示", "确认收货？", new MyDialogListener() {
                                @Override
                                public void onFirst() {

                                }

                                @Override
                                public void onSecond() {
                                    // Confirming receipt posts finishOrder for this row's order,
                                    // which triggers a list refresh on success.
                                    finishOrder(position);
                                }
                            }).setBtnColor(R.color.txt_lv4, R.color.main_color, 0).setBtnText("取消", "确定").show();
                        }
                    });
                    holder.tvWuliu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The delivery code and delivery number go to WuLiuInfoFra under the
                            // keys "orderCode" and "orderNum".
                            bundle.putString("orderCode", list.get(position).getDeliveryCode());
                            bundle.putString("orderNum", list.get(position).getDeliveryNo());
                            ActivitySwitcher.startFragment(context, WuLiuInfoFra.class, bundle);
                        }
                    });
                    break;
                // Awaiting review: only the right button remains, and it opens OrderEvaluateFra
                // with the order id.
                case "4":
                    holder.tvOrderState.setText("待评价");
                    holder.llBottom.setVisibility(View.VISIBLE);
                    holder.tvWuliu.setVisibility(View.GONE);
                    // Hidden so that a cancel or extend button left over from a recycled row
                    // cannot show.
                    holder.tvLeft.setVisibility(View.GONE);
                    holder.tvRight.setText("    评价    ");
                    //评价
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

        // Both row taps and product taps report the position captured at bind time, so the
        // listener receives the order's index, not the product's.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(position);
            }
        });

        holder.ivGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position1, the tapped product's index within the order, is ignored.
                onItemClickListener.OnItemClick(position);
            }
        });
        // A new UserOrderGoodsAdapter is built on each bind from this order's items, replacing
        // whatever a recycled row showed.
        holder.ivGoods.setAdapter(new UserOrderGoodsAdapter(context, list.get(position).getOrderItem()));
        holder.tvShopName.setText(list.get(position).getShopName());
        holder.tvTime.setText(list.get(position).getCreatedDate());
        // The total is shown as "合计：¥" plus the raw amount string, so "30.00" gives 合计：¥30.00.
        holder.tvOrderPrice.setText("合计：¥" + list.get(position).getOrderAmount());
    }

    /**
     * 延长收货
     */
    private void delayOrder(int position) {
        // The request carries cmd, the uid stored in SharedPreferences (an empty string if none is
        // stored) and this row's order id.
        Map<String, Object> payloads = new HashMap<>();
        payloads.put("cmd", "delayOrder");
        payloads.put("uid", SharePrefUtil.getString(context, "uid", ""));
        payloads.put("orderId", list.get(position).getOrderId());
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, payloads, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success the server's result note is shown; unlike finishOrder, no refresh
                // event is sent.
                ToastUtil.show(resultBean.getResultNote());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }


    /**
     * 确认收货
     */
    private void finishOrder(int position) {
        // Same payload shape as delayOrder, with cmd set to finishOrder.
        Map<String, Object> payloads = new HashMap<>();
        payloads.put("cmd", "finishOrder");
        payloads.put("uid", SharePrefUtil.getString(context, "uid", ""));
        payloads.put("orderId", list.get(position).getOrderId());
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, payloads, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Sends EVT_REFRESHORDER through the global EventCenter so screens listening for
                // it can reload. This adapter does not update its own list.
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
        return list.size();
    }

    /**
     * Its eleven fields are filled by ButterKnife.bind through
     * OrderListAdapter$ViewHolder_ViewBinding, which must list the same ids and types.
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
            ButterKnife.bind(this, itemView);
        }
    }
}
