/*
 * Callback contract for updated cart count and price strings, and select-all state.
 */
package com.dorrivik.tsg.shoppingcart.biz;

public interface OnShoppingCartChangeListener {
    //动态改变shoppingCart的组件
    void onDataChange(String count, String price);
    //true选中, false未选择
    void onSelectItem(boolean isSelectedAll);
}
