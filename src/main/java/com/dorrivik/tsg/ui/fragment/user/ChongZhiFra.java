/*
 * Recharges a user's balance. The pay button sends the amount to the server, which returns an
 * order number, and that number goes to BeeCloud together with the amount in fen as a WeChat or
 * Alipay app payment. The channel field, switched by the two option rows, picks the payment path,
 * and orderId carries the server's answer into pay. The BeeCloud callback fills toastMsg and posts
 * to mHandler, which shows the toast and, on success, broadcasts EVT_RECHARGE and closes the
 * activity.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 用户     充值
 */
public class ChongZhiFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    Unbinder unbinder;

    private ProgressDialog loadingDialog;

    private String toastMsg;

    private String orderId;

    /**
     * Runs when BeeCloud finishes a payment request. It closes the progress dialog, turns the
     * result string into a user message in the shared toastMsg field, and hands off to mHandler
     * for the UI work.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            loadingDialog.dismiss();
            String payResult = bcPayResult.getResult();
            Message message = mHandler.obtainMessage();
            // Non-success is the default. Only the SUCCESS branch changes it to 1, the value
            // mHandler checks before finishing the page.
            message.what = 2;

            if (payResult.equals("SUCCESS")) {

                message.what = 1;
                toastMsg = "用户支付成功";

            } else if (payResult.equals("CANCEL")) {
                toastMsg = "用户取消支付";
            } else if (payResult.equals("FAIL")) {
                // Error code -12 is reported as Alipay not being installed. Any other failure
                // shows the code, message and detail joined by " # ".
                if (bcPayResult.getErrCode() == -12) {
                    toastMsg = "您尚未安装支付宝";
                } else {
                    toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() +
                            " # " + bcPayResult.getErrMsg() +
                            " # " + bcPayResult.getDetailInfo();
                }

                // Replaces the failure text set just above when BeeCloud reports
                // PAY_FACTOR_NOT_SET with Alipay detail text.
                if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                        && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                    toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                }
                Log.e("error", toastMsg);
            } else if (payResult.equals("UNKNOWN")) {
                toastMsg = "订单状态未知";
            } else {
                toastMsg = "invalid return";
            }
            // toastMsg is written before the message is sent, so the handler shows the text for
            // this result.
            mHandler.sendMessage(message);
        }


    };

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the fragment, and bcCallback's messages are handled there. Every message shows toastMsg.
     * Only what == 1 also fires the recharge event and closes the host activity.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
            if (message.what == 1) {
                //充值成功，发送充值事件并关闭页面
                ToastUtil.show("充值成功");
                eventCenter.sendType(EventCenter.EventType.EVT_RECHARGE);
                act.finishSelf();
            }
            return true;
        }
    });

    @Override
    public String getTitleName() {
        return "会员充值";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_chongzhi, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Keys and WeChat registration are set on each view creation, before any pay call can
        // reach BeeCloud. A non-null return from initWechatPay is error text and is only shown.
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        String err = BCPay.initWechatPay(getContext(), "YOUR_WECHAT_APP_ID");
        if (err != null) {
            ToastUtil.show("微信初始化失败：" + err);
        }
        initView();
        return rootView;
    }

    private void initView() {
        // Shown when a payment starts and dismissed by bcCallback or by the WeChat-not-installed
        // branch. Being cancelable, it can also be closed by the user.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        llAlipay.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The option rows set channel and swap the selected and unselected icons. Without a tap,
        // channel stays "wx".
        switch (v.getId()) {
            case R.id.ll_wechat:
                channel = "wx";
                ivAlipay.setImageResource(R.mipmap.ic_weixuan);
                ivWechat.setImageResource(R.mipmap.ic_xuanze);
                break;
            case R.id.ll_alipay:
                channel = "alipay";
                ivAlipay.setImageResource(R.mipmap.ic_xuanze);
                ivWechat.setImageResource(R.mipmap.ic_weixuan);
                break;
            case R.id.btn_pay:
                userRecharge();
                break;
        }
    }

    private void userRecharge() {
        // Only an empty field is rejected here. The text is parsed as a number later, after the
        // server returns an order.
        if (TextUtils.isEmpty(etAmount.getText().toString())) {
            ToastUtil.show("请输入充值金额");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "userRecharge");
        params.put("uid", userId);
        params.put("amount", etAmount.getText().toString());
        // BeeCloud is called only if the reply carries a non-empty order number. Otherwise the
        // flow ends with no message.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // etAmount is null once onDestroyView has unbound the views, so a reply arriving
                // after the page is gone is dropped here.
                if (etAmount == null) {
                    return;
                }
                if (!StringUtil.isEmpty(bean.getOrderNumber())) {
                    orderId = bean.getOrderNumber();

                    try {
                        // Text that Double.parseDouble rejects lands in the catch, which shows a
                        // format toast and skips payment.
                        amount = Double.parseDouble(etAmount.getText().toString());
                        pay(amount);
                    } catch (Exception e) {
                        ToastUtil.show("输入金额格式不对！");
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Either "wx" or "alipay". pay has no branch for any other value.
     */
    private String channel = "wx";
    private double amount;


    /**
     * Converts yuan to fen with Math.round. An input of 19.9 gives about 1990.0 after the multiply
     * and 1990 after rounding. A plain cast would lose a fen whenever the double product falls
     * just below the whole number.
     */
    private void pay(double amount) {

        switch (channel) {
            case "wx":
                loadingDialog.show();
                // WeChat is requested only when the app is installed and supports payment.
                // Otherwise a long toast is shown and the dialog is closed here, since no callback
                // will follow.
                if (BCPay.isWXAppInstalledAndSupported() &&
                        BCPay.isWXPaySupported()) {

                    //金额转化为分为单位
                    //支付请求
                    BCPay.PayParams payParams = new BCPay.PayParams();
                    payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
                    //这里channelType请使用BCReqParams中包含有“WX”的参数 例如WX和WX_APP，不包含“WX”为支付宝支付
                    payParams.billTitle = "蓝湾商城订单支付";
                    payParams.billTotalFee = (int) Math.round(amount * 100);//以分为单位
                    payParams.billNum = orderId;

                    BCPay.getInstance(getContext()).reqPaymentAsync(
                            payParams,
                            bcCallback//BCCallback 回调处理类
                    );
                } else {
                    Toast.makeText(getContext(), "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }
                break;
            case "alipay":
                // No install check is made on this path. Install state is left to bcCallback,
                // which maps error code -12 to the Alipay-not-installed message.
                loadingDialog.show();
                //支付请求
                BCPay.PayParams aliPayParams = new BCPay.PayParams();
                aliPayParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                //这里channelType请使用BCReqParams中包含有“WX”的参数 例如WX和WX_APP，不包含“WX”为支付宝支付
                aliPayParams.billTitle = "蓝湾商城订单支付";
                aliPayParams.billTotalFee = (int) Math.round(amount * 100);//以分为单位
                aliPayParams.billNum = orderId;

                BCPay.getInstance(getContext()).reqPaymentAsync(
                        aliPayParams,
                        bcCallback//BCCallback 回调处理类
                );
                break;
        }
    }

}
