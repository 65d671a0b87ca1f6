// Stands in for BeeCloud (cn.beecloud:beecloud-android): keeps the app id and secret it is given.
package cn.beecloud;

public class BeeCloud {
    private static String appId;
    private static String appSecret;

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }
}
