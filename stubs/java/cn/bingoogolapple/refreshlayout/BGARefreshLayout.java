// Stands in for BGARefreshLayout (cn.bingoogolapple:bga-refreshlayout): pull down on its content to refresh, pull up at the end to load more.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {
    private BGARefreshLayoutDelegate mDelegate;
    private BGANormalRefreshViewHolder mRefreshViewHolder;
    private View mContentView;
    private boolean mPullDownRefreshEnable = true;
    private boolean mIsShowLoadingMoreView = true;
    private boolean mIsRefreshing;
    private boolean mIsLoadingMore;
    private boolean mLoadingMoreAsked;
    private final int mTouchSlop;
    private final int mRefreshHeight;
    private float mDownY;
    private int mPullDistance;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContentView == null && (mRefreshViewHolder == null
                || (child != mRefreshViewHolder.getRefreshHeaderView() && child != mRefreshViewHolder.getLoadMoreFooterView()))) {
            // The content takes all the room the header and footer leave.
            mContentView = child;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        mPullDownRefreshEnable = pullDownRefreshEnable;
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (mRefreshViewHolder != null) {
            removeView(mRefreshViewHolder.getRefreshHeaderView());
            removeView(mRefreshViewHolder.getLoadMoreFooterView());
        }
        mRefreshViewHolder = refreshViewHolder;
        addView(refreshViewHolder.getRefreshHeaderView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshViewHolder.getLoadMoreFooterView(), new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight));
        refreshViewHolder.getLoadMoreFooterView().setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLoadingMoreAsked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && canPullDown()) {
                    return true;
                }
                if (dy < -mTouchSlop && !mLoadingMoreAsked && mContentView != null && !mContentView.canScrollVertically(1)) {
                    mLoadingMoreAsked = true;
                    beginLoadingMore();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return canPullDown();
            case MotionEvent.ACTION_MOVE:
                if (!canPullDown()) {
                    return false;
                }
                mPullDistance = Math.max(0, (int) ((event.getY() - mDownY) / 2));
                mRefreshViewHolder.showState(mPullDistance >= mRefreshHeight
                        ? BGANormalRefreshViewHolder.STATE_RELEASE : BGANormalRefreshViewHolder.STATE_PULL_DOWN);
                setHeaderHeight(mPullDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDistance >= mRefreshHeight) {
                    beginRefreshing();
                } else if (!mIsRefreshing) {
                    setHeaderHeight(0);
                }
                mPullDistance = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean canPullDown() {
        return mPullDownRefreshEnable && !mIsRefreshing && mRefreshViewHolder != null
                && mContentView != null && !mContentView.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        View header = mRefreshViewHolder.getRefreshHeaderView();
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    /**
     * Shows the header as refreshing and tells the delegate, as a pull past the header height does.
     */
    public void beginRefreshing() {
        if (mIsRefreshing || mRefreshViewHolder == null) {
            return;
        }
        mIsRefreshing = true;
        mRefreshViewHolder.showState(BGANormalRefreshViewHolder.STATE_REFRESHING);
        setHeaderHeight(mRefreshHeight);
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        if (!mIsRefreshing) {
            return;
        }
        mIsRefreshing = false;
        mRefreshViewHolder.showState(BGANormalRefreshViewHolder.STATE_PULL_DOWN);
        setHeaderHeight(0);
    }

    private void beginLoadingMore() {
        if (mIsRefreshing || mIsLoadingMore || mDelegate == null || mRefreshViewHolder == null
                || !mRefreshViewHolder.isLoadingMoreEnabled()) {
            return;
        }
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            if (mIsShowLoadingMoreView) {
                mRefreshViewHolder.getLoadMoreFooterView().setVisibility(VISIBLE);
            }
        }
    }

    public void endLoadingMore() {
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            mRefreshViewHolder.getLoadMoreFooterView().setVisibility(GONE);
        }
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
