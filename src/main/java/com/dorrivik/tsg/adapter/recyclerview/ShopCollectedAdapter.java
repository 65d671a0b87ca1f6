/*
 * Reuses ShopListAdapter for collected shops. It passes false for isShowDistance, so every row
 * hides the distance view.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;

import com.dorrivik.tsg.bean.ResultBean;

import java.util.List;

/**
 * 店铺收藏：与店铺列表相同的行，不显示距离
 */
public class ShopCollectedAdapter extends ShopListAdapter {

    public ShopCollectedAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list, false);
    }
}
