/*
 * Extends ComGoodsAdapter so that a given shop type can override the two tag views after the base
 * bind. With a non-empty shopType, "1" shows tvJx and tvZy, and any other value makes them
 * invisible. With an empty shopType, whatever the base class set stays.
 */
package com.dorrivik.tsg.adapter.recyclerview;

import android.content.Context;
import android.view.View;

import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.List;

/**
 * 店铺商品 / 猜你喜欢：ComGoodsAdapter 的两列网格，标签按所给的店铺类型显示，为空时按每个商品自己的
 */
public class ShopGoodsAdapter extends ComGoodsAdapter {

    private String shopType;

    public ShopGoodsAdapter(Context context, List<ResultBean.DataListBean> list, String shopType) {
        super(context, list);
        this.shopType = shopType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base bind runs first, so the visibility set below wins over it.
        super.onBindViewHolder(holder, position);
        if (!StringUtil.isEmpty(shopType)) {
            // INVISIBLE hides the views but keeps their space; for example, shopType "2" hides
            // both tags and leaves the gap.
            int visibility = shopType.equals("1") ? View.VISIBLE : View.INVISIBLE;
            holder.tvJx.setVisibility(visibility);
            holder.tvZy.setVisibility(visibility);
        }
    }
}
