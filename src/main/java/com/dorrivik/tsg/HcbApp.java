/*
 * Application subclass that, when the process starts, stores itself in a static field and then
 * sets up, in order, analytics, social-login keys, push, dialogs, a crash handler and the
 * nine-grid image loader. A static helper finds the name of the current process by its pid.
 */
package com.dorrivik.tsg;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.hss01248.dialog.StyledDialog;
import com.dorrivik.tsg.biz.CrashHandler;
import com.dorrivik.tsg.imageloader.PicassoImageLoader;
import com.lzy.ninegrid.NineGridView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class HcbApp extends MultiDexApplication {
    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static Application self;
    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        /** 配置友盟：传入上下文、友盟后台的AppKey、渠道、设备类型（UMConfigure.DEVICE_TYPE_PHONE表示手机）、推送密钥
         **/

        UMConfigure.setLogEnabled(true);

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "" );

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //jpush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        StyledDialog.init(this);
        //初始化日志信息
        CrashHandler crashHandler = CrashHandler.getInstance();
        //注册异常捕捉器
        crashHandler.init(this);

        NineGridView.setImageLoader(new PicassoImageLoader());

    }
    public static String getCurProcessName(Context context){
        int pid=Process.myPid();
        ActivityManager am= (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Matches each running process against this pid and returns that process's name; it
        // returns null when no entry matches.
        for(ActivityManager.RunningAppProcessInfo info:am.getRunningAppProcesses()){
            if(info.pid==pid)return info.processName;
        }
        return null;
    }
}
