/*
 * Shows the draw rules from a fixed layout.
 */
package com.dorrivik.tsg.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dorrivik.tsg.R;

/**
 * 抽奖规则
 */
public class GuizeDialog extends Dialog {

    public GuizeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_guize);
        // The only button just closes the dialog.
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
