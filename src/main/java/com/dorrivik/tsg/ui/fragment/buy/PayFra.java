/*
 * Shows an order's amount and lets the user pay it by WeChat or Alipay through the BeeCloud SDK,
 * by wallet balance, or, when the stored goods type is "1", by card or cash on delivery. The row
 * clicks in onClick set the shared channel field, and the pay button hands it to pay, which either
 * starts an SDK request or posts a JSON command to the server. SDK results come back through
 * bcCallback, which fills toastMsg and sends a message to mHandler; server replies arrive in
 * SpotsCallBack handlers. Each success path fires the same refresh events and picks a success
 * screen from tag and goodsType. The orderId, amount and tag arguments must be set before
 * onCreateView runs.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class PayFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.iv_qb)
    ImageView ivQb;
    @BindView(R.id.tv_yve)
    TextView tvYve;
    @BindView(R.id.ll_qb)
    LinearLayout llQb;
    @BindView(R.id.btn_pay)
    Button btnPay;
    Unbinder unbinder;
    @BindView(R.id.tv_rzpay)
    TextView tvRzpay;
    @BindView(R.id.iv_sk)
    ImageView ivSk;
    @BindView(R.id.ll_sk)
    LinearLayout llSk;
    @BindView(R.id.iv_xj)
    ImageView ivXj;
    @BindView(R.id.ll_xj)
    LinearLayout llXj;
    @BindView(R.id.tv_xx_remind)
    TextView tvXxRemind;
    /**
     * Read from the fragment arguments; orderId also forms the prefix of every SDK bill number.
     */
    private String orderId;
    private String amount;
    /**
     * Selected payment method key that pay switches on: "wx", "alipay", "wallet", "sk" or "xj".
     */
    private String channel = "wx";
    /**
     * Balance text from the server; it stays null until getUserBalance succeeds, and until then a
     * wallet payment reports insufficient balance.
     */
    private String wallet;
    private String tag;
    private ProgressDialog loadingDialog;
    /**
     * Written by bcCallback and read by mHandler, so the toast shows the text of the most recent
     * SDK result.
     */
    private String toastMsg;
    /**
     * Refreshed from shared preferences in initView; "1" adds the delivery payment rows and sends
     * SDK successes to getOfflineOrderStatus.
     */
    private String goodsType = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The SDK app id, secret and WeChat registration are set here, before any pay call can
        // build a request.
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        String error = BCPay.initWechatPay(getContext(), "YOUR_WECHAT_APP_ID");//请填入您的微信appID
        if (error != null) {
            ToastUtil.show("微信初始化失败：" + error);
        }
        // getArguments() is dereferenced directly, so the fragment must be created with a Bundle.
        orderId = getArguments().getString("orderId");
        amount = getArguments().getString("amount");
        tag = getArguments().getString("tag");
        // Only the "sqrz" tag reveals the extra tvRzpay text; other tags change only the flow
        // after payment succeeds.
        if (tag != null) {
            if (tag.equals("sqrz")) {
                tvRzpay.setVisibility(View.VISIBLE);
            }
        }
        if (amount != null) {
            tvPrice.setText("¥" + amount);
        }
        initView();
        return rootView;
    }

    private void initView() {

        // The stored value is compared as a string, so only exactly "1" shows the card and cash
        // rows.
        goodsType = SharePrefUtil.getString(mContext, "GOODTYPE", "0");
        if (goodsType.equals("1")) {
            llSk.setVisibility(View.VISIBLE);
            llXj.setVisibility(View.VISIBLE);
        }
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        // The dialog can be cancelled by the user, but the SDK request keeps running and its
        // callback still dismisses the dialog and posts a result.
        loadingDialog.setCancelable(true);
        llWechat.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        llQb.setOnClickListener(this);
        llSk.setOnClickListener(this);
        llXj.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        // Started before the zero-amount check below, but its reply arrives asynchronously, so
        // channel is already "wallet" when the zero-amount auto-pay in getUserBalance runs.
        getUserBalance();
        // A zero amount such as "0.00" parses to 0 and preselects the wallet, so no external
        // payment app is opened.
        if (Double.parseDouble(amount) == 0) {
            channel = "wallet";
            ivAlipay.setImageResource(R.mipmap.ic_weixuan);
            ivWechat.setImageResource(R.mipmap.ic_weixuan);
            ivSk.setImageResource(R.mipmap.ic_weixuan);
            ivXj.setImageResource(R.mipmap.ic_weixuan);
            ivQb.setImageResource(R.mipmap.ic_xuanze);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Each row branch stores its channel key and switches every icon to ic_weixuan except its
        // own, which gets ic_xuanze, so exactly one option appears selected.
        switch (view.getId()) {
            case R.id.ll_wechat:
                channel = "wx";
                ivAlipay.setImageResource(R.mipmap.ic_weixuan);
                ivWechat.setImageResource(R.mipmap.ic_xuanze);
                ivQb.setImageResource(R.mipmap.ic_weixuan);
                ivSk.setImageResource(R.mipmap.ic_weixuan);
                ivXj.setImageResource(R.mipmap.ic_weixuan);
                break;
            case R.id.ll_alipay:
                channel = "alipay";
                ivAlipay.setImageResource(R.mipmap.ic_xuanze);
                ivWechat.setImageResource(R.mipmap.ic_weixuan);
                ivQb.setImageResource(R.mipmap.ic_weixuan);
                ivSk.setImageResource(R.mipmap.ic_weixuan);
                ivXj.setImageResource(R.mipmap.ic_weixuan);
                break;
            case R.id.ll_qb:
                channel = "wallet";
                ivAlipay.setImageResource(R.mipmap.ic_weixuan);
                ivWechat.setImageResource(R.mipmap.ic_weixuan);
                ivSk.setImageResource(R.mipmap.ic_weixuan);
                ivXj.setImageResource(R.mipmap.ic_weixuan);
                ivQb.setImageResource(R.mipmap.ic_xuanze);
                break;

            case R.id.ll_sk:
                channel = "sk";
                ivAlipay.setImageResource(R.mipmap.ic_weixuan);
                ivWechat.setImageResource(R.mipmap.ic_weixuan);
                ivSk.setImageResource(R.mipmap.ic_xuanze);
                ivXj.setImageResource(R.mipmap.ic_weixuan);
                ivQb.setImageResource(R.mipmap.ic_weixuan);
                break;

            case R.id.ll_xj:
                channel = "xj";
                ivAlipay.setImageResource(R.mipmap.ic_weixuan);
                ivWechat.setImageResource(R.mipmap.ic_weixuan);
                ivSk.setImageResource(R.mipmap.ic_weixuan);
                ivXj.setImageResource(R.mipmap.ic_xuanze);
                ivQb.setImageResource(R.mipmap.ic_weixuan);
                break;

            case R.id.btn_pay:
                // Without an amount nothing happens, because each channel in pay parses it as a
                // number.
                if (amount != null) {
                    pay(channel);
                }

                break;
        }
    }

    private void pay(String channel) {
        switch (channel) {
            case "wx":
                loadingDialog.show();
                // The WeChat check runs before the request is built; if it fails, the dialog shown
                // just above is dismissed again.
                if (BCPay.isWXAppInstalledAndSupported() &&
                        BCPay.isWXPaySupported()) {

                    BCPay.PayParams payParam = new BCPay.PayParams();
                    payParam.channelType = BCReqParams.BCChannelTypes.WX_APP;

                    if (!StringUtil.isEmpty(tag) && tag.equals("sqrz")) {
                        payParam.billTitle = "商家入驻保证金";
                    } else {
                        payParam.billTitle = "蓝湖商城订单支付";
                    }

                    // The SDK takes the fee in cents: "12.34" gives 1233.9999…, and Math.round
                    // brings it to 1234 before the int cast.
                    payParam.billTotalFee = (int) Math.round(Double.parseDouble(amount) * 100); //订单金额(分)

                    // Math.random() is in [0,1), so (r*9+1)*1000 falls in [1000,10000) and x is a
                    // four-digit number from 1000 to 9999.
                    int x = (int) ((Math.random() * 9 + 1) * 1000);
                    // Each attempt appends a new four-digit suffix, e.g. orderId "A100" with x =
                    // 5382 gives "A1005382", so repeated tries on one order send different bill
                    // numbers.
                    payParam.billNum = orderId + x;        //订单号

                    BCPay.getInstance(getContext()).reqPaymentAsync(
                            payParam,
                            bcCallback);     //BCCallback 回调函数
                } else {
                    Toast.makeText(getContext(), "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }
                break;
            // Unlike WeChat, this branch checks for no installed app first; a missing app comes
            // back as a FAIL result in bcCallback.
            case "alipay":


                loadingDialog.show();

                BCPay.PayParams payParam = new BCPay.PayParams();
                payParam.channelType = BCReqParams.BCChannelTypes.ALI_APP;



                if (!StringUtil.isEmpty(tag) && tag.equals("sqrz")) {
                    payParam.billTitle = "商家入驻保证金";
                } else {
                    payParam.billTitle = "蓝湖商城订单支付";
                }

                payParam.billTotalFee = (int) Math.round(Double.parseDouble(amount) * 100); //订单金额(分)

                int y = (int) ((Math.random() * 9 + 1) * 1000);
                payParam.billNum = orderId + y;        //订单号

                BCPay.getInstance(getContext()).reqPaymentAsync(
                        payParam,
                        bcCallback);     //BCCallback 回调函数

                break;

            case "wallet":
                // Both strings are compared as doubles; with balance "50" and amount "49.9" the
                // payment goes ahead, and with amount "50.1" it is refused.
                if (wallet != null && Double.parseDouble(wallet) >= Double.parseDouble(amount)) {

                    payByBalance();
                } else {
                    ToastUtil.show("余额不足");
                }
                break;

            case "sk":

                // The offline type codes follow payOffline's contract: "2" for card at the door
                // and "1" for cash.
                payOffline("2");
                break;

            case "xj":

                payOffline("1");

                break;


        }

    }

    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {

            // The result is cast to BCPayResult and the dialog dismissed before the outcome is
            // examined, so every outcome closes the dialog.
            BCPayResult bcPayResult = (BCPayResult) bcResult;
            loadingDialog.dismiss();
            String result = bcPayResult.getResult();
            Message message = mHandler.obtainMessage();
            // what starts as 2 and becomes 1 only on "SUCCESS", so the handler runs the success
            // flow just for that case and shows only the toast for the others.
            message.what = 2;
            if (result.equals("SUCCESS")) {
                message.what = 1;
                toastMsg = "用户支付成功";
            } else if (result.equals("CANCEL")) {
                toastMsg = "用户取消支付";
            } else if (result.equals("FAIL")) {

                if (bcPayResult.getErrCode() == -12) {
                    toastMsg = "您尚未安装支付宝";
                } else {
                    toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() +
                            " # " + bcPayResult.getErrMsg() + " # " + bcPayResult.getDetailInfo();
                }

                // For a FAIL result this check can replace the message built just above.
                if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") &&
                        bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                    toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                }
                Log.e("error", toastMsg);
            } else if (result.equals("UNKNOWN")) {
                toastMsg = "订单状态未知";
            } else {
                toastMsg = "invalid return";
            }

            // The UI work in mHandler runs on the looper of the thread that created the fragment,
            // not inside the SDK callback.
            mHandler.sendMessage(message);
        }
    };


    /**
     * Every message shows toastMsg; only what == 1 adds the success toast, the three refresh
     * events and the navigation.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
            if (msg.what == 1) {
                ToastUtil.show("支付成功");
                eventCenter.sendType(EventCenter.EventType.EVT_PAYSUCCESS);
                eventCenter.sendType(EventCenter.EventType.EVT_REFRESHORDER);
                eventCenter.sendType(EventCenter.EventType.EVT_REFRESHCAR);


                // goodsType takes priority over tag here, while payByBalance checks tag first.
                if (goodsType.equals("1")) {
                    getOfflineOrderStatus();
                } else {
                    if (tag != null && tag.equals("sqrz")) {
                        ActivitySwitcher.startFragment(act, EnterPaySuccessFra.class);
                        act.finishSelf();
                    } else if (tag != null && tag.equals("group")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        ActivitySwitcher.startFragment(act, GroupBuySuccessFra.class, bundle);
                    } else if (tag != null && tag.equals("vip")) {
                        act.finishSelf();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        ActivitySwitcher.startFragment(act, PaySuccessFra.class, bundle);
                        act.finishSelf();
                    }
                }
            }
            return true;
        }
    });

    private void getUserBalance() {
        String cmd = "getUserBalance";
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", cmd);
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The reply can arrive after onDestroyView has unbound the views; the null check
                // stops the update once the text view is gone.
                if (tvYve == null) {
                    return;
                }
                tvYve.setText("（余额：¥" + resultBean.getBalance() + "）");
                wallet = resultBean.getBalance();
                // 0 元订单在余额到达后自动用余额支付
                if (Double.parseDouble(amount) == 0) {
                    pay(channel);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    private void payByBalance() {
        String cmd = "payByBalance";
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", cmd);
        map.put("uid", userId);
        map.put("orderId", orderId);

        // The server deducts the balance; this method is reached only after pay has compared
        // wallet with amount.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("支付成功");
                eventCenter.sendType(EventCenter.EventType.EVT_PAYSUCCESS);
                eventCenter.sendType(EventCenter.EventType.EVT_REFRESHORDER);
                eventCenter.sendType(EventCenter.EventType.EVT_REFRESHCAR);

                // The tag checks come before goodsType here, so "sqrz", "vip" and "group" orders
                // skip getOfflineOrderStatus even when goodsType is "1".
                if (tag != null && tag.equals("sqrz")) {
                    ActivitySwitcher.startFragment(act, EnterPaySuccessFra.class);
                    act.finishSelf();
                } else if (tag != null && tag.equals("vip")) {
                    act.finishSelf();
                } else if (tag != null && tag.equals("group")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    ActivitySwitcher.startFragment(act, GroupBuySuccessFra.class, bundle);
                    act.finishSelf();
                } else {

                    if (goodsType.equals("1")) {
                        getOfflineOrderStatus();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        ActivitySwitcher.startFragment(act, PaySuccessFra.class, bundle);
                        act.finishSelf();
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 派送线下支付
     *
     * @param type 传1 现金。2 上门刷卡
     */
    private void payOffline(String type) {
        String cmd = "payOffline";
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", cmd);
        map.put("type", type);
        map.put("orderId", orderId);

        // No uid is sent, only the order id and the type code; on success the user is sent to
        // LoadingFra for that order and this screen closes.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(act, LoadingFra.class, bundle);
                act.finishSelf();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取线下付款 的状态
     */
    private void getOfflineOrderStatus() {
        String cmd = "getOfflineOrderStatus";
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", cmd);
        map.put("orderId", orderId);

        // On success the whole reply bean goes to PaySuccessFra as "data", with tag "SM" to mark
        // this path.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putSerializable("data", resultBean);
                bundle.putString("tag", "SM");
                ActivitySwitcher.startFragment(act, PaySuccessFra.class, bundle);

                eventCenter.sendType(EventCenter.EventType.EVT_PAYSUCCESS);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public String getTitleName() {
        return "支付";
    }
}
