/*
 * Shows a cash red-packet amount and its order number.
 */
package com.dorrivik.tsg.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrivik.tsg.R;

/**
 * 热卖订单的现金红包
 */
public class HongBaoDialog extends Dialog {

    /**
     * The amount is prefixed with "¥", so "5.00" shows as "¥5.00". The order id is shown after a
     * fixed label.
     */
    public HongBaoDialog(Context context, String amount, String orderId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hongbao);
        ((TextView) findViewById(R.id.tv_amount)).setText("¥" + amount);
        ((TextView) findViewById(R.id.tv_orderNum)).setText("订单号：" + orderId);
        // The button only closes the dialog.
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
