/*
 * Shows a given QR code bitmap in a dialog without a title.
 */
package com.dorrivik.tsg.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Window;
import android.widget.ImageView;

import com.dorrivik.tsg.R;

/**
 * 核销二维码，点外面关闭
 */
public class EwmDialog extends Dialog {

    public EwmDialog(Context context, Bitmap bitmap) {
        super(context);
        // Requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ewm);
        ((ImageView) findViewById(R.id.iv_ewm)).setImageBitmap(bitmap);
        // A tap outside the dialog closes it, as well as the back key.
        setCanceledOnTouchOutside(true);
    }
}
