/*
 * Reuses ComGoodsAdapter unchanged for a list of collected goods; the constructor only passes the
 * context and the list on.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;

import com.dorrivik.tsg.bean.ResultBean;

import java.util.List;

/**
 * 商品收藏：与 ComGoodsAdapter 相同的商品行
 */
public class GoodsCollectedAdapter extends ComGoodsAdapter {

    public GoodsCollectedAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
