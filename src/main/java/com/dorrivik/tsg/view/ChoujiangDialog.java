/*
 * Tells the user how many draw chances they won, taken from ResultBean.getPrize.
 */
package com.dorrivik.tsg.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;

/**
 * 支付后获得抽奖机会的提示，去抽奖(tv_qcj)和放弃(tv_fq)交给调用方的监听处理
 */
public class ChoujiangDialog extends Dialog {

    public ChoujiangDialog(Context context, ResultBean data, View.OnClickListener listener) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choujiang);
        ((TextView) findViewById(R.id.tv_content)).setText("恭喜您获得" + data.getPrize() + "次抽奖机会");
        // One listener serves both buttons, which it tells apart by view id. The dialog does not
        // close itself on these clicks, so the listener decides whether to dismiss it.
        findViewById(R.id.tv_qcj).setOnClickListener(listener);
        findViewById(R.id.tv_fq).setOnClickListener(listener);
    }
}
