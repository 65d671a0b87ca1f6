// Stands in for XRecyclerView's CustomFooterViewCallBack (com.jcodecraeer:xrecyclerview): tells a custom footer the load-more states.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {
    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
