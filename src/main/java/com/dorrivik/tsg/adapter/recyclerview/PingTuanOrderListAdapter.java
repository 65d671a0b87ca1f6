/*
 * Shows group-buy orders in a RecyclerView, one item_order_list row per list entry. The status
 * string given to the constructor chooses the label and bottom actions for every row alike: "1"
 * and "2" hide the bottom bar, "3" offers delay-receipt, confirm-receipt and logistics, and "4"
 * opens the evaluation screen. Delay and confirm each ask in a dialog first, then post a JSON
 * command carrying the saved uid and the row's order id to Url.THE_SERVER_URL. Taps on a row or on
 * its goods list are passed by row position to the item click listener.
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
import com.dorrivik.tsg.ui.fragment.order.OrderEvaluateFra;
import com.dorrivik.tsg.ui.fragment.order.WuLiuInfoFra;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class PingTuanOrderListAdapter extends RecyclerView.Adapter<PingTuanOrderListAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * Fixed for the adapter's life and matched against "1" to "4" in onBindViewHolder; other
     * values set no status views, and null throws when the switch runs.
     */
    private String type;

    public PingTuanOrderListAdapter(Context context, List<ResultBean.DataListBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each branch only sets the views it changes and none resets them, which holds because
        // every row of one adapter takes the same branch.
        switch (type) {
            case "1":
                holder.tvOrderState.setText("拼团中");
                holder.llBottom.setVisibility(View.GONE);
                break;
            case "2":
                holder.tvOrderState.setText("已拼团");
                holder.llBottom.setVisibility(View.GONE);
                break;
            case "3":
                holder.tvOrderState.setText("待收货");
                holder.tvWuliu.setVisibility(View.VISIBLE);
                holder.tvLeft.setText("延长收货");
                holder.tvRight.setText("确认收货");
                // The listeners capture the bind-time position and read list at that index only
                // when tapped.
                holder.tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StyledDialog.init(context);
                        // onFirst is empty, so only the second button calls delayOrder.
                        StyledDialog.buildIosAlert("确认延长收货时间？", "每笔订单只能延长一次哦～", new MyDialogListener() {
                            @Override
                            public void onFirst() {
                            }

                            @Override
                            public void onSecond() {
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
                                finishOrder(position);
                            }
                        }).setBtnColor(R.color.txt_lv4, R.color.main_color, 0).setBtnText("取消", "确定").show();
                    }
                });
                holder.tvWuliu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The logistics screen gets the delivery code under key orderCode and the
                        // delivery number under orderNum.
                        bundle.putString("orderCode", list.get(position).getDeliveryCode());
                        bundle.putString("orderNum", list.get(position).getDeliveryNo());
                        ActivitySwitcher.startFragment(context, WuLiuInfoFra.class, bundle);
                    }
                });
                break;
            case "4":
                holder.tvOrderState.setText("待评价");
                holder.tvLeft.setVisibility(View.GONE);
                holder.tvRight.setText("    评价    ");
                holder.tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The evaluation screen receives only the order id, under key orderId.
                        bundle.putString("orderId", list.get(position).getOrderId());
                        ActivitySwitcher.startFragment(context, OrderEvaluateFra.class, bundle);
                    }
                });
                break;
        }

        // The listener is called without a null check, so setOnItemClickListener must run before
        // any tap reaches a row.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(position);
            }
        });

        holder.ivGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reports the outer order position, not the tapped goods index i, so both tap
                // targets lead to the same callback value.
                onItemClickListener.OnItemClick(position);
            }
        });


        // A new UserOrderGoodsAdapter is built on each bind from this order's item list.
        holder.ivGoods.setAdapter(new UserOrderGoodsAdapter(context, list.get(position).getOrderItem()));


        holder.tvShopName.setText(list.get(position).getShopName());
        holder.tvTime.setText(list.get(position).getTime());
        // An order amount of 25.5 shows as "合计：¥25.5"; the value is concatenated without
        // formatting.
        holder.tvOrderPrice.setText("合计：¥" + list.get(position).getOrderAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the generated
     * ViewBinding class.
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Typed as OrderListAdapter.OnItemClickListener, so callers pass that interface; it has no
     * default value.
     */
    private OrderListAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OrderListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Posts the finishOrder command for the order at position, with the uid read from shared
     * preferences. On success it sends EVT_REFRESHORDER through the global event center to
     * receivers of that event, then toasts the server's result note; onError does nothing here.
     */
    private void finishOrder(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "finishOrder");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("orderId", list.get(position).getOrderId());
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_REFRESHORDER);
                ToastUtil.show(resultBean.getResultNote());
            }


            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Same request shape as finishOrder with command delayOrder, but on success it only toasts
     * getResult and sends no refresh event, so the shown list keeps its current data.
     */
    private void delayOrder(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "delayOrder");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("orderId", list.get(position).getOrderId());
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.getResult());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
