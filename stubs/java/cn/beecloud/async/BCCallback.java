// Stands in for BeeCloud's BCCallback (cn.beecloud:beecloud-android): told the outcome of a payment request.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
