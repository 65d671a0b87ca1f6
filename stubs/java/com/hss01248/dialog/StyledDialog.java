// Stands in for StyledDialog (com.hss01248.dialog): alerts, bottom item dialogs and a loading dialog on the current activity.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class StyledDialog {
    private static Application registeredApp;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /**
     * Dialogs open on the activity last created or resumed; an activity given here becomes the
     * current one.
     */
    public static void init(Context context) {
        if (context instanceof Activity) {
            currentActivity = new WeakReference<>((Activity) context);
        }
        Application app = (Application) context.getApplicationContext();
        if (app == registeredApp) {
            return;
        }
        registeredApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_ALERT);
        bean.title = title;
        bean.msg = msg;
        bean.listener = listener;
        return bean;
    }

    public static ConfigBean buildBottomItemDialog(List<? extends CharSequence> words, CharSequence bottomTxt, MyItemDialogListener listener) {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_ITEMS);
        bean.words = words;
        bean.bottomTxt = bottomTxt;
        bean.itemListener = listener;
        return bean;
    }

    public static ConfigBean buildLoading() {
        ConfigBean bean = new ConfigBean(ConfigBean.TYPE_LOADING);
        bean.msg = "加载中...";
        return bean;
    }

    public static class ConfigBean {
        static final int TYPE_ALERT = 0;
        static final int TYPE_ITEMS = 1;
        static final int TYPE_LOADING = 2;

        private final int type;
        private CharSequence title;
        private CharSequence msg;
        private MyDialogListener listener;
        private List<? extends CharSequence> words;
        private CharSequence bottomTxt;
        private MyItemDialogListener itemListener;
        private CharSequence text1 = "取消";
        private CharSequence text2 = "确定";
        private int btn1Color;
        private int btn2Color;

        ConfigBean(int type) {
            this.type = type;
        }

        /**
         * Colour resources of the first and second buttons (0 keeps the default); an alert has no
         * third button.
         */
        public ConfigBean setBtnColor(int btn1Color, int btn2Color, int btn3Color) {
            this.btn1Color = btn1Color;
            this.btn2Color = btn2Color;
            return this;
        }

        public ConfigBean setBtnText(CharSequence text1, CharSequence text2) {
            this.text1 = text1;
            this.text2 = text2;
            return this;
        }

        public Dialog show() {
            Activity activity = currentActivity.get();
            if (type == TYPE_LOADING) {
                ProgressDialog loading = new ProgressDialog(activity);
                loading.setMessage(msg);
                loading.show();
                return loading;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (type == TYPE_ALERT) {
                builder.setTitle(title)
                        .setMessage(msg)
                        .setNegativeButton(text1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onFirst();
                            }
                        })
                        .setPositiveButton(text2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onSecond();
                            }
                        });
            } else {
                final CharSequence[] items = words.toArray(new CharSequence[words.size()]);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        itemListener.onItemClick(items[which], which);
                    }
                }).setNegativeButton(bottomTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        itemListener.onBottomBtnClick();
                    }
                });
            }
            AlertDialog dialog = builder.show();
            if (type == TYPE_ITEMS) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            if (btn1Color != 0) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, btn1Color));
            }
            if (btn2Color != 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, btn2Color));
            }
            return dialog;
        }
    }
}
