/*
 * Shows one order's details and offers the actions its status allows. The arguments give a status
 * code, the order id, a tracking code and number and an optional tag. initView uses the status to
 * set the title-bar action and to hide the bottom bar or pay button, then posts getOrderDetail,
 * whose reply fills the goods list, receiver, prices, dates and shop phone and stores the order.
 * The cancel, refund, pay and call actions depend on that reply, while the tracking link uses only
 * the arguments. Extending and confirming receipt go through a confirm dialog; confirming
 * broadcasts an order-refresh event, and any such event makes this screen finish itself.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.dorrivik.tsg.ui.fragment.buy.PayFra;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.utils.AmountUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.TellUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.MyListView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 订单详情
 */
public class ComOrderDetailFra extends TitleFragment implements NaviRightListener, View.OnClickListener, EventCenter.EventListener {
    @BindView(R.id.tv_userInfo)
    TextView tvUserInfo;
    @BindView(R.id.tv_userAddress)
    TextView tvUserAddress;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.lv_goods)
    MyListView lvGoods;
    @BindView(R.id.tv_creatTime)
    TextView tvCreatTime;
    @BindView(R.id.tv_payTime)
    TextView tvPayTime;
    @BindView(R.id.tv_sendTime)
    TextView tvSendTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_lxmj)
    TextView tvLxmj;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_freight)
    LinearLayout llFreight;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_ZkPrice)
    TextView tvZkPrice;
    @BindView(R.id.ll_zk)
    LinearLayout llZk;
    @BindView(R.id.tv_wuliu)
    TextView tvWuliu;
    @BindView(R.id.tv_YhqPrice)
    TextView tvYhqPrice;
    @BindView(R.id.ll_yhq)
    LinearLayout llYhq;

    /**
     * Status code from the arguments; it picks the layout in initView and the title-bar action in
     * onRightClicked.
     */
    private String type;
    Unbinder unbinder;
    private List<ResultBean.DataListBean.OrderItem> list;
    private UserOrderGoodsAdapter adapter;
    /**
     * Detail reply; null until getOrderDetail succeeds, and the cancel, refund and pay actions do
     * nothing while it is null.
     */
    private ResultBean order;
    private String orderId;
    /**
     * Set when the reply has isHot "1"; it blanks the title-bar label and hides the discount and
     * coupon rows.
     */
    private boolean isHot;
    /**
     * Filled from the reply; the call button does nothing while it is empty.
     */
    private String shopPhone;
    private String orderCode;
    private String orderNum;
    /**
     * Optional; "SM" blanks the refund label for status "2", and any non-null tag hides the
     * delivery time.
     */
    private String tag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_detial_com, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        // Registered here and removed in onDestroy; while registered, any order-refresh event
        // finishes this screen.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REFRESHORDER);

        type = getArguments().getString("type");
        orderId = getArguments().getString("orderId");
        orderCode = getArguments().getString("orderCode");
        orderNum = getArguments().getString("orderNum");
        tag = getArguments().getString("tag");

        list = new ArrayList<>();
        adapter = new UserOrderGoodsAdapter(mContext, list);
        lvGoods.setAdapter(adapter);
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Opens the goods detail for the tapped line item, keyed by its product id.
                bundle.putString("id", list.get(i).getProductId());
                ActivitySwitcher.startFragment(mContext, ComGoodsDetailFra.class, bundle);
            }
        });
        // Default label, kept for status codes the switch does not handle.
        act.right.setText("取消订单");
        // Status "1" offers cancel, "2" and "3" offer a refund (except "2" with tag "SM"), "4"
        // offers an evaluation and "5" to "8" clear the label; every case but "1" hides the pay
        // button, and every case but "3" hides the bottom bar.
        switch (type) {
            case "1":
                act.right.setText("取消订单");
                llBottom.setVisibility(View.GONE);
                break;
            case "2":
                if (tag != null && tag.equals("SM")) {
                    act.right.setText("");
                } else {
                    act.right.setText("申请退款");
                }
                llBottom.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                break;
            case "3":
                btnPay.setVisibility(View.GONE);
                act.right.setText("申请退款");
                // Only status "3" keeps the bottom bar, using its two buttons to extend and to
                // confirm receipt.
                tvLeft.setText("延长收货");
                tvRight.setText("确认收货");
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StyledDialog.buildIosAlert("确认延长收货时间？", "每笔订单只能延长一次哦～",new MyDialogListener() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                delayOrder();
                            }
                        }).setBtnColor(R.color.txt_lv4,R.color.main_color, 0)
                                .setBtnText("取消", "确定").show();
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StyledDialog.buildIosAlert("提示", "确认收货？",new MyDialogListener() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                finishOrder();
                            }
                        }).setBtnColor(R.color.txt_lv4,R.color.main_color, 0)
                                .setBtnText("取消", "确定").show();
                    }
                });
                break;
            case "4":
                act.right.setText("去评价");
                btnPay.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                break;
            case "5":
                btnPay.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                act.right.setText("");
                break;
            case "6":
                btnPay.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                act.right.setText("");
                break;
            case "7":
                btnPay.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                act.right.setText("");
                break;
            case "8":
                btnPay.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                act.right.setText("");
                break;
        }
        tvLxmj.setOnClickListener(this);
        tvWuliu.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        // Sent after the views and listeners are set up, so the reply can fill them.
        getOrderDetail();
    }

    private void getOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getOrderDetail");
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // ButterKnife clears bound fields on unbind, so a null view means the reply
                // arrived after onDestroyView and is dropped.
                if (tvUserInfo == null) {
                    return;
                }
                order = resultBean;
                // Line items are appended to the adapter's list, which starts empty for each
                // created view.
                list.addAll(resultBean.getOrderItem());
                adapter.notifyDataSetChanged();

                tvUserInfo.setText(resultBean.getReceiverName() + "    " + resultBean.getReceiverPhone());
                tvUserAddress.setText(resultBean.getReceiverAddress());
                tvShopName.setText(resultBean.getShopName());
                tvPrice.setText("¥" + resultBean.getOrderAmount());
                // Overrides the label chosen in initView, so the title-bar action shows no text
                // for such orders.
                if (resultBean.getIsHot() != null && resultBean.getIsHot().equals("1")) {
                    act.right.setText("");
                    isHot = true;
                }

                if (resultBean.getPayType() != null) {
                    // Codes "0" to "4" map to fixed labels; any other code leaves the label as the
                    // layout set it.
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
                } else {
                    tvPayType.setText("暂无");
                }
                if (resultBean.freight != null) {
                    tvFreight.setText("¥" + resultBean.freight);
                }

                shopPhone = resultBean.getShopPhone();
                // Shows the order id from the arguments, not a field of the reply.
                tvOrderNum.setText("订单号：" + orderId);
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
                // The delivery time shows only when no tag was passed.
                if (!StringUtil.isEmpty(resultBean.getDeliveryDate()) && tag == null) {
                    tvSendTime.setText("发货时间：" + resultBean.getDeliveryDate());
                } else {
                    tvSendTime.setVisibility(View.GONE);
                }
                // Status "3" never shows the finish time, even when the reply has one.
                if (!StringUtil.isEmpty(resultBean.getFinishDate()) && !type.equals("3")) {
                    tvEndTime.setText("成交时间：" + resultBean.getFinishDate());
                } else {
                    tvEndTime.setVisibility(View.GONE);
                }

                if (isHot) {//是热销项目不显示折扣与优惠券......
                    llZk.setVisibility(View.GONE);
                    llYhq.setVisibility(View.GONE);
                }

                // The coupon row shows only for a positive amount, e.g. "5" shows "- ¥5" and "0"
                // hides the row.
                if (!StringUtil.isEmpty(resultBean.getCouponAmount()) && Double.parseDouble(resultBean.getCouponAmount()) > 0) {
                    tvYhqPrice.setText("- ¥" + resultBean.getCouponAmount());
                    llYhq.setVisibility(View.VISIBLE);
                } else {
                    llYhq.setVisibility(View.GONE);
                }
                // Discount is the order price minus what was paid plus the coupon, e.g. price 100,
                // paid 80, coupon 10 gives "- ¥10". A missing coupon amount counts as 0.
                double coupon = StringUtil.isEmpty(resultBean.getCouponAmount()) ? 0 : Double.parseDouble(resultBean.getCouponAmount());
                // Without both prices the discount row keeps whatever visibility it already had.
                if (!StringUtil.isEmpty(resultBean.getOrderPrice()) && !StringUtil.isEmpty(resultBean.getOrderAmount())) {
                    if (Double.parseDouble(resultBean.getOrderPrice()) > Double.parseDouble(resultBean.getOrderAmount()) + coupon) {//  有折扣
                        llZk.setVisibility(View.VISIBLE);
                        // With price 59.9, paid 50 and coupon 5 the difference is about 4.9, which
                        // AmountUtil.get2Double formats for display.
                        tvZkPrice.setText("- ¥" + AmountUtil.get2Double(Double.parseDouble(resultBean.getOrderPrice()) - (Double.parseDouble(resultBean.getOrderAmount()) + coupon)));
                    } else {
                        llZk.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void delayOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "delayOrder");
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Shows the server's result note whatever it says; the screen stays open and
                // nothing is reloaded.
                ToastUtil.show(resultBean.getResultNote());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void finishOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "finishOrder");
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Listeners for the refresh event are told before the host finishes, so order
                // lists can reload.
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
        unbinder.unbind();
    }


    @Override
    public String getTitleName() {
        return "订单详情";
    }

    @Override
    public int rightText() {
        // Initial title-bar text; initView replaces it according to the status.
        return R.string.none;
    }

    @Override
    public void onRightClicked(View view) {
        Bundle bundle = new Bundle();
        // Statuses "2" and "3" pass the whole reply as a Serializable along with the id; "4" needs
        // only the id, so it works before the detail loads; other codes do nothing.
        switch (type) {
            case "1":
                if (order != null) {
                    bundle.putString("orderId", orderId);
                    ActivitySwitcher.startFragment(act, CancelOrderFra.class, bundle);
                }
                break;
            case "2":
            case "3":
                if (order != null) {
                    bundle.putSerializable("order", order);
                    bundle.putString("orderId", orderId);
                    ActivitySwitcher.startFragment(act, ShenQingTkFra.class, bundle);
                }
                break;
            case "4":
                if (StringUtil.isEmpty(orderId)) {
                    return;
                }
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(act, OrderEvaluateFra.class, bundle);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lxmj:
                if (!StringUtil.isEmpty(shopPhone)) {
                    // From Android 6.0 CALL_PHONE is granted at run time, so the answer comes back
                    // through onRequestPermissionsResult to pmsTellSuccess or pmsTellError;
                    // earlier versions call straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        MPermissions.requestPermissions(this, AppConsts.PMS_TELL, "android.permission.CALL_PHONE");
                    } else {
                        pmsTellSuccess();
                    }
                }
                break;
            case R.id.btn_pay:
                // Ignored until the detail has loaded, as the title-bar action is.
                if (order == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("amount", order.getOrderAmount());
                ActivitySwitcher.startFragment(act, PayFra.class, bundle);
                break;
            case R.id.tv_wuliu:
                Bundle bundle1 = new Bundle();
                // Uses only argument values, so the tracking screen opens even before the detail
                // loads.
                bundle1.putString("orderCode", orderCode);
                bundle1.putString("orderNum", orderNum);
                ActivitySwitcher.startFragment(act, WuLiuInfoFra.class, bundle1);
                break;
        }
    }

    @PermissionGrant(AppConsts.PMS_TELL)
    public void pmsTellSuccess() {
        // Reached either after a grant or directly below Android 6.0; on both paths shopPhone was
        // checked non-empty first.
        TellUtil.tell(mContext, shopPhone);
    }

    @PermissionDenied(AppConsts.PMS_TELL)
    public void pmsTellError() {
        ToastUtil.show("请设置电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions first so the annotated grant or denial method runs.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so a destroyed fragment receives no more events.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REFRESHORDER);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch (event.type) {
            case EVT_REFRESHORDER:
                // Any order-refresh event, such as one sent after a cancel or a receipt
                // confirmation, closes this screen.
                act.finishSelf();
                break;
        }
    }
}
