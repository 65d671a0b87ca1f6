/*
 * Shows short toasts through the application context, so only one is on screen at a time. Each
 * show cancels the previous toast before it creates a new one.
 */
package com.dorrivik.tsg.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivik.tsg.HcbApp;

/**
 * 吐司工具，使用 Application 的上下文
 */
public class ToastUtil {

    /**
     * The toast now showing, if any. It is shared by both show methods and cleared by cancel.
     */
    private static Toast toast;

    public static void show(String text) {
        // Cancelling first makes rapid calls replace one another instead of waiting in a queue.
        cancel();
        toast = Toast.makeText(HcbApp.self, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 自定义布局的吐司，布局中 id 为 @android:id/message 的 TextView 显示文字
     */
    public static void show(String text, int layoutRes) {
        cancel();
        // Inflating with a null parent means the root's layout_* attributes are ignored.
        View view = LayoutInflater.from(HcbApp.self).inflate(layoutRes, null);
        TextView tvMessage = (TextView) view.findViewById(android.R.id.message);
        // A layout without that id still shows, just without the text.
        if (tvMessage != null) {
            tvMessage.setText(text);
        }
        toast = new Toast(HcbApp.self);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centred on screen, unlike the default bottom position of the plain show.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Safe to call when no toast is showing. It also drops the reference so the old toast can be
     * freed.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
