/*
 * A plain message dialog whose title, text and button label are passed in.
 */
package com.dorrivik.tsg.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrivik.tsg.R;

/**
 * 提示框：标题、内容和一个关闭按钮
 */
public class HintDialog extends Dialog {

    /**
     * All three strings are shown as given.
     */
    public HintDialog(Context context, String title, String msg, String button) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hint);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        TextView tvBtn = (TextView) findViewById(R.id.tv_btn);
        tvBtn.setText(button);
        // The button only dismisses the dialog, and no result is reported to the caller.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
