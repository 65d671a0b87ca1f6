/*
 * Shows one group-buy order's details and offers the actions that fit its state. initView reads
 * type, orderId, orderCode and orderNum from the arguments, wires the goods list and buttons, and
 * sets which widgets and right-button text show for each type "1" to "4". It then calls
 * grouponDetail, whose callback fills the views, stores order and shopPhone, and starts a
 * countdown to the group-buy end. The right button, the bottom buttons and the contact row act on
 * orderId through onRightClicked, finishOrder, delayOrder and a CALL_PHONE permission request. Any
 * EVT_REFRESHORDER event closes the screen, including the one finishOrder sends.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dorrivik.tsg.AppConsts;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.actlink.NaviRightListener;
import com.dorrivik.tsg.adapter.UserOrderGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.goods.GroupGoodsDetailFra;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.TellUtil;
import com.dorrivik.tsg.utils.TimeUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.HintDialog;
import com.dorrivik.tsg.view.MyListView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class PinOrderDetailFra extends TitleFragment implements NaviRightListener,EventCenter.EventListener {


    @BindView(R.id.tv_userInfo)
    TextView tvUserInfo;
    @BindView(R.id.tv_userAddress)
    TextView tvUserAddress;
    @BindView(R.id.tv_pinNum)
    TextView tvPinNum;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.lv_goods)
    MyListView lvGoods;
    @BindView(R.id.tv_yh)
    TextView tvYh;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_lxmj)
    TextView tvLxmj;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_creatTime)
    TextView tvCreatTime;
    @BindView(R.id.tv_payTime)
    TextView tvPayTime;
    @BindView(R.id.tv_successTime)
    TextView tvSuccessTime;
    @BindView(R.id.tv_sendTime)
    TextView tvSendTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_wuliu)
    TextView tvWuliu;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_Pining)
    LinearLayout llPining;
    @BindView(R.id.rushBuyCountDownTimerView)
    SnapUpCountDownTimerView rushBuyCountDownTimerView;
    @BindView(R.id.iv_pinSuccess)
    ImageView ivPinSuccess;
    /**
     * Backs the adapter created in initView. It is empty until the detail response appends the
     * order items, and the item click handler reads product ids from it by position.
     */
    private List<ResultBean.DataListBean.OrderItem> list;
    private UserOrderGoodsAdapter adapter;
    private String type;
    private String orderId;
    /**
     * Null until the detail response arrives, so tapping the contact row before that shows the
     * no-contact toast instead of dialing.
     */
    private String shopPhone;
    /**
     * The whole detail response, kept so onRightClicked can pass it on. While it is null, the
     * refund and review cases do nothing.
     */
    private ResultBean order;
    private String orderCode;
    private String orderNum;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls every bound view field.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_detail_pin, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Must run after binding, because initView reads and configures the bound views.
        initView();
        return rootView;
    }

    private void initView() {
        // Paired with the unregister call in onDestroyView. While registered, any EVT_REFRESHORDER
        // event reaches onEvent and closes the screen.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REFRESHORDER);
        // The arguments must hold a type, since a switch on a null String throws
        // NullPointerException. A value outside "1" to "4" keeps the layout's default visibility.
        type = getArguments().getString("type");
        orderId = getArguments().getString("orderId");
        orderCode = getArguments().getString("orderCode");
        orderNum = getArguments().getString("orderNum");
        list = new ArrayList<>();
        adapter = new UserOrderGoodsAdapter(mContext, list);
        lvGoods.setAdapter(adapter);
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                // The position indexes list, so it only resolves once the detail response has
                // filled it.
                args.putString("id", list.get(position).getProductId());
                ActivitySwitcher.startFragment(act, GroupGoodsDetailFra.class, args);
            }
        });
        // Default right-button text. Types "2", "3" and "4" overwrite it below, and type "1" keeps
        // it.
        act.right.setText("取消订单");
        switch (type) {
            case "1":
                llPining.setVisibility(View.VISIBLE);
                ivPinSuccess.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                break;

            case "2":
                llPining.setVisibility(View.GONE);
                ivPinSuccess.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                act.right.setText("申请退款");
                break;

            // Only this state leaves the bottom bar visible. It gets confirm and extend buttons,
            // and only here does the logistics row get a click handler.
            case "3":
                llPining.setVisibility(View.GONE);
                ivPinSuccess.setVisibility(View.VISIBLE);
                act.right.setText("申请退款");
                tvRight.setText("确认收货");
                tvLeft.setText("延长收货");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The second dialog button runs finishOrder and the first just closes the
                        // dialog. The same pattern below runs delayOrder.
                        StyledDialog.buildIosAlert("提示", "确认收货？", new MyDialogListener() {
                            @Override
                            public void onFirst() {
                            }

                            @Override
                            public void onSecond() {
                                finishOrder();
                            }
                        }).setBtnColor(R.color.txt_lv4,R.color.main_color,0).setBtnText("取消","确定").show();

                    }
                });
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StyledDialog.buildIosAlert("确认延长收货时间？", "每笔订单只能延长一次哦～", new MyDialogListener() {
                            @Override
                            public void onFirst() {
                            }

                            @Override
                            public void onSecond() {
                                delayOrder();
                            }
                        }).setBtnColor(R.color.txt_lv4,R.color.main_color,0).setBtnText("取消","确定").show();
                    }
                });
                tvWuliu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle args = new Bundle();
                        args.putString("orderCode", orderCode);
                        args.putString("orderNum", orderNum);
                        // Passes orderCode and orderNum from the arguments, not orderId.
                        ActivitySwitcher.startFragment(act, WuLiuInfoFra.class, args);
                    }
                });
                break;

            case "4":
                llPining.setVisibility(View.GONE);
                ivPinSuccess.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                act.right.setText("去评价");
                break;

        }


        tvLxmj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty check also covers the null value held before the detail response
                // arrives.
                if (StringUtil.isEmpty(shopPhone)) {
                    ToastUtil.show("暂无联系方式");
                } else {
                    // From API 23 on, CALL_PHONE is requested at runtime. The result comes back
                    // through request code PMS_TELL to pmsTellSuccess or pmsTellError. Earlier
                    // versions call directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        MPermissions.requestPermissions(PinOrderDetailFra.this, AppConsts.PMS_TELL, Manifest.permission.CALL_PHONE);
                    } else {
                        pmsTellSuccess();
                    }
                }
            }
        });
        // Sent last, after every view and listener is set up, so the response callback finds the
        // screen ready to fill.
        grouponDetail();
    }

    /**
     * The PMS_TELL code must match the request in initView and the generated proxy.
     */
    @PermissionGrant(AppConsts.PMS_TELL)
    public void pmsTellSuccess() {
        TellUtil.tell(mContext, shopPhone);
    }

    @PermissionDenied(AppConsts.PMS_TELL)
    public void pmsTellError() {
        ToastUtil.show("请设置电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions hands the result to the proxy. The proxy calls pmsTellSuccess or
        // pmsTellError when the request code matches.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //详情
    private void grouponDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "grouponDetail");
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Any bound view stands in for all of them here. After unbind they are all null,
                // so a late response changes nothing.
                if (tvUserInfo == null) {
                    return;
                }
                order = resultBean;
                list.addAll(resultBean.getOrderItem());
                adapter.notifyDataSetChanged();
                tvUserInfo.setText(resultBean.getReceiverName() + "    " + resultBean.getReceiverPhone());
                tvUserAddress.setText(resultBean.getReceiverAddress());
                tvShopName.setText(resultBean.getShopName());
                lvGoods.setAdapter(new UserOrderGoodsAdapter(mContext, resultBean.getOrderItem()));
                tvPrice.setText("¥" + resultBean.getOrderAmount());
                // Maps the server's pay-type code to a label. An unlisted code leaves the text as
                // the layout sets it.
                switch (resultBean.getPayType()) {
                    case "0":
                        tvPayType.setText("余额");
                        break;
                    case "1":
                        tvPayType.setText("支付宝");
                        break;
                    case "2":
                        tvPayType.setText("微信");
                        break;
                    case "3":
                        tvPayType.setText("现金");
                        break;
                    case "4":
                        tvPayType.setText("刷卡");
                        break;
                }
                shopPhone = resultBean.getShopPhone();
                // The order number row shows orderId, not the orderNum argument.
                tvOrderNum.setText("订单号：" + orderId);
                // Each optional date row, and the coupon row, is filled when its value is
                // non-empty and hidden otherwise.
                if (!StringUtil.isEmpty(resultBean.getCreatedDate())) {
                    tvCreatTime.setText("创建时间：" + resultBean.getCreatedDate());
                } else {
                    tvCreatTime.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(resultBean.getPayDate())) {
                    tvPayTime.setText("付款时间：" + resultBean.getPayDate());
                } else {
                    tvPayTime.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(resultBean.getSuccessDate())) {
                    tvSuccessTime.setText("拼团成功时间：" + resultBean.getSuccessDate());
                } else {
                    tvSuccessTime.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(resultBean.getDeliveryDate())) {
                    tvSendTime.setText("发货时间：" + resultBean.getDeliveryDate());
                } else {
                    tvSendTime.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(resultBean.getCouponAmount())) {
                    tvYh.setText(resultBean.getCouponAmount());
                } else {
                    tvYh.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(resultBean.getFinishDate())) {
                    tvEndTime.setText("成交时间：" + resultBean.getFinishDate());
                } else {
                    tvEndTime.setVisibility(View.GONE);
                }

                tvPinNum.setText(resultBean.getLackCount() + "人");

                try {
                    // The stamp is compared with System.currentTimeMillis, so it is read as
                    // milliseconds. A ParseException is only logged, and then no countdown starts.
                    long time = Long.parseLong(TimeUtil.dateToStamp(resultBean.getGrouponEndDate()));
                    // An end time at or before now skips the countdown, and the timer view keeps
                    // its layout state.
                    if (time - System.currentTimeMillis() > 0) {
                        String times = TimeUtil.formatDuring(time - System.currentTimeMillis());
                        // Only a three-part result starts the timer, its parts passed in order.
                        // For example, "02:15:30" gives 2, 15, 30. Any other shape leaves the
                        // timer idle.
                        String[] split = times.split(":");
                        if (split.length == 3) {
                            rushBuyCountDownTimerView.setTime(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                            rushBuyCountDownTimerView.start();
                            rushBuyCountDownTimerView.setOnFinishListener(new SnapUpCountDownTimerView.OnFinishListener() {
                                @Override
                                public void onfinish() {
                                    // When the group-buy window runs out on screen, the detail
                                    // page closes.
                                    act.finishSelf();
                                }
                            });
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //延长收货
    private void delayOrder() {
        Map<String, Object> map = new HashMap<>();
        // The server's result note is shown as a toast. The screen stays open and no refresh event
        // is sent.
        map.put("cmd", "delayOrder");
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.getResultNote());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //确认收货
    private void finishOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "finishOrder");
        map.put("uid", userId);
        map.put("orderId", orderId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // This fragment is itself registered for this event, so its own onEvent also
                // closes the screen, besides any other listener refreshing.
                eventCenter.sendType(EventCenter.EventType.EVT_REFRESHORDER);
                ToastUtil.show(resultBean.getResultNote());
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind before unregistering. A request answered after this point returns early.
        unbinder.unbind();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REFRESHORDER);
    }

    @Override
    public String getTitleName() {
        return "订单详情";
    }

    @Override
    public int rightText() {
        return R.string.sqtk;
    }

    @Override
    public void onRightClicked(View view) {
        Bundle args = new Bundle();
        // Type "1" only explains that cancelling is not possible. Types "2" and "3" open the
        // refund screen, and "4" opens the review screen. Each of those needs the loaded order,
        // and "2" also needs a non-empty orderId.
        switch (type) {
            case "1":
                new HintDialog(mContext, "暂时无法取消订单", "若未拼团成功，将自动取消订单并退款哦", "我知道了").show();
                break;

            case "2":

                if (StringUtil.isEmpty(orderId)) {
                    return;
                }
                if (order != null) {
                    args.putSerializable("order", order);
                    args.putString("orderId", orderId);
                    ActivitySwitcher.startFragment(act, ShenQingTkFra.class, args);
                }
                break;

            case "3":
                if (order != null) {
                    args.putSerializable("order", order);
                    args.putString("orderId", orderId);
                    ActivitySwitcher.startFragment(act, ShenQingTkFra.class, args);
                }
                break;

            case "4":
                if (order != null) {
                    args.putSerializable("order", order);
                    args.putString("orderId", orderId);
                    ActivitySwitcher.startFragment(act, OrderEvaluateFra.class, args);
                }
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch (event.type) {

            // Any refresh, whatever its source, closes this detail page instead of reloading it.
            case EVT_REFRESHORDER:
                act.finishSelf();
                break;
        }
    }
}
