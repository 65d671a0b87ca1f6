/*
 * Inflates the map choice layout, gives both choice buttons the caller's one listener and sets up
 * a full-width popup; showing it is left to the caller.
 */
package com.dorrivik.tsg.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrivik.tsg.R;

/**
 * 底部弹出的地图选择：高德(btn_gd)和百度(btn_bd)交给调用方的监听处理，点外面关闭
 */
public class SelectMapPopupWindow extends PopupWindow {

    public SelectMapPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_select_map, null);
        // Both buttons share one listener, which tells them apart by view id.
        view.findViewById(R.id.btn_gd).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_bd).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A popup dismisses on outside taps only when it has a background, so a transparent one is
        // set along with focusable and outside-touchable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
