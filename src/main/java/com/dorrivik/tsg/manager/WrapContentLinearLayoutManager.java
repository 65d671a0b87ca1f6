/*
 * LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and prints the trace, so
 * that pass is abandoned instead of the exception ending the app.
 */
package com.dorrivik.tsg.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据变化与刷新不同步时，RecyclerView 布局会抛出 IndexOutOfBoundsException，这里捕获掉
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
