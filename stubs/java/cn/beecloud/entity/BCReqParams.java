// Stands in for BeeCloud's BCReqParams (cn.beecloud:beecloud-android): the payment channels the app asks for.
package cn.beecloud.entity;

public class BCReqParams {
    public enum BCChannelTypes {
        WX_APP,
        ALI_APP
    }
}
