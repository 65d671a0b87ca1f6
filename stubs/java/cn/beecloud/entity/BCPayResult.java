// Stands in for BeeCloud's BCPayResult (cn.beecloud:beecloud-android): a payment's outcome ("SUCCESS", "CANCEL", "FAIL" or "UNKNOWN") and why.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {
    private final String result;
    private final int errCode;
    private final String errMsg;
    private final String detailInfo;

    public BCPayResult(String result, int errCode, String errMsg, String detailInfo) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() {
        return result;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }
}
