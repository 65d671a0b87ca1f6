// Stands in for BGANormalRefreshViewHolder (cn.bingoogolapple:bga-refreshlayout): the text header and load-more footer of BGARefreshLayout.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BGANormalRefreshViewHolder {
    static final int STATE_PULL_DOWN = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;

    private final boolean mIsLoadingMoreEnabled;
    private final TextView mHeaderView;
    private final TextView mLoadMoreFooterView;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
        mHeaderView = newTextView(context);
        mLoadMoreFooterView = newTextView(context);
        mLoadMoreFooterView.setText("加载中...");
        showState(STATE_PULL_DOWN);
    }

    private static TextView newTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        return textView;
    }

    boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    TextView getRefreshHeaderView() {
        return mHeaderView;
    }

    TextView getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    void showState(int state) {
        if (state == STATE_REFRESHING) {
            mHeaderView.setText("加载中...");
        } else if (state == STATE_RELEASE) {
            mHeaderView.setText("释放更新");
        } else {
            mHeaderView.setText("下拉刷新");
        }
    }
}
