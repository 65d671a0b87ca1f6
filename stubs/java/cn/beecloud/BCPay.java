// Stands in for BeeCloud's BCPay (cn.beecloud:beecloud-android): no WeChat or Alipay app is installed here, so every payment is answered unpaid.
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {
    private static BCPay instance;
    private static String wechatAppId;
    private static BCPayResult nextResult;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    /**
     * Keeps the WeChat app id; returns null as no error.
     */
    public static String initWechatPay(Context context, String appId) {
        wechatAppId = appId;
        return null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        return false;
    }

    public static boolean isWXPaySupported() {
        return false;
    }

    /**
     * For tests only: the answer to the next payment request instead of the unpaid one.
     */
    public static void setNextResultForTest(BCPayResult result) {
        nextResult = result;
    }

    /**
     * Answers later on the main thread, as the real request answers after its round trip.
     */
    public void reqPaymentAsync(PayParams params, final BCCallback callback) {
        final BCPayResult result;
        if (nextResult != null) {
            result = nextResult;
            nextResult = null;
        } else if (params.channelType == BCReqParams.BCChannelTypes.ALI_APP) {
            result = new BCPayResult("FAIL", -12, "ALIPAY_NOT_INSTALLED", "本机未安装支付宝，无法支付");
        } else {
            result = new BCPayResult("FAIL", -1, "WX_NOT_INSTALLED", "本机未安装微信，无法支付");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
