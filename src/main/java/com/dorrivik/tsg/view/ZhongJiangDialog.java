/*
 * Shows a title and a message with one button that closes the dialog.
 */
package com.dorrivik.tsg.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrivik.tsg.R;

/**
 * 抽奖结果
 */
public class ZhongJiangDialog extends Dialog {

    public ZhongJiangDialog(Context context, String title, String content) {
        super(context);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zhongjiang);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        // The button only dismisses; any follow-up belongs to the caller.
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
