/*
 * Measures the list tall enough for every row and raises a public flag from the start of measuring
 * until the next layout, so code outside can tell a measuring pass from a real one.
 */
package com.dorrivik.tsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在ScrollView中使用的ListView，高度展开为全部条目
 */
public class MyListView extends ListView {

    //测量期间为true，适配器据此跳过数据绑定
    public boolean isOnMeasure;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stays true through repeated measure passes until the next layout clears it.
        isOnMeasure = true;
        // The same huge AT_MOST height makes ListView measure every row rather than only what
        // fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared before super.onLayout, so rows bound during layout see false.
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
