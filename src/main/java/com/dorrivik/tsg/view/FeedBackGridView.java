/*
 * A GridView that reports the height of all its rows instead of scrolling inside itself.
 */
package com.dorrivik.tsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在ScrollView中使用的GridView，高度展开为全部条目
 */
public class FeedBackGridView extends GridView {

    public FeedBackGridView(Context context) {
        super(context);
    }

    public FeedBackGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two bits hold
        // the mode. AT_MOST with this size lets the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
