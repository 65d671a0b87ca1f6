/*
 * Keeps cart selection flags and totals consistent across groups and the items in them, working in
 * place on the caller's list of DataListBean groups. Toggling the master box, one group or one
 * item changes the flags, and each of these returns the new select-all state. getShoppingCount
 * then walks the same flags to build count and price strings, and hasSelectedGoods relies on it.
 * Quantity changes are written to both the bean and its TextView, so later totals use the new
 * number.
 */
package com.dorrivik.tsg.shoppingcart.biz;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean.DataListBean;
import com.dorrivik.tsg.utils.DecimalUtil;

import java.util.List;

public class ShoppingCartBiz {

    //全选
    public static boolean selectAll(List<DataListBean> groups, boolean isSelectedAll, ImageView checkAll) {
        // The caller passes its current select-all flag, which is inverted here. The check-all
        // icon is redrawn, and every group and every item is set to the new value. That value is
        // returned for the caller to store; for example, passing false selects everything and
        // returns true.
        isSelectedAll = !isSelectedAll;
        checkItem(isSelectedAll, checkAll);
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setGroupSelected(isSelectedAll);
            for (int j = 0; j < groups.get(i).getCartList().size(); j++) {
                groups.get(i).getCartList().get(j).setChildSelected(isSelectedAll);
            }
        }
        return isSelectedAll;
    }
    //检测是否全选
    private static boolean isSelectAllGroup(List<DataListBean> groups) {
        // An empty group list counts as fully selected, so this returns true.
        for (int i = 0; i < groups.size(); i++) {
            if (!groups.get(i).isGroupSelected())
                return false;
        }
        return true;
    }

    private static boolean isSelectAllChild(List<DataListBean.CartListBean> group) {
        // An empty cart list also returns true, so selectOne marks a group with no items as
        // selected.
        for (int i = 0; i < group.size(); i++) {
            if (!group.get(i).isChildSelected())
                return false;
        }
        return true;
    }

    //点单个商品时
    public static boolean selectOne(List<DataListBean> groups, int groupPosition, int childPosition) {
        boolean isSelectedAll;
        // Toggles one item; groupPosition and childPosition must be valid indexes or get throws.
        boolean isSelected = !groups.get(groupPosition).getCartList().get(childPosition).isChildSelected();//我的选择   true选中   false未选中

        groups.get(groupPosition).getCartList().get(childPosition).setChildSelected(isSelected);

        //点击组合框条件
        isSelectedAll=isSelectAllChild(groups.get(groupPosition).getCartList());
        // The group flag follows its children: it is true only when every item in the group is
        // selected, so deselecting one item clears it.
        groups.get(groupPosition).setGroupSelected(isSelectedAll);

        //点击全选条件
        isSelectedAll=isSelectAllGroup(groups);

        // Whether every group is now selected, for the caller to redraw the select-all box.
        return isSelectedAll;
    }

    //点组合框时
    public static boolean selectGroup(List<DataListBean> groups, int groupPosition) {
        boolean isSelectedAll ;
        // Toggling a group forces all its items to the group's new value; the select-all result is
        // then recomputed from group flags alone.
        boolean isSelected = !groups.get(groupPosition).isGroupSelected();
        groups.get(groupPosition).setGroupSelected(isSelected);
        //遍历选中商店的商品
        for (int j = 0; j < groups.get(groupPosition).getCartList().size(); j++) {
            groups.get(groupPosition).getCartList().get(j).setChildSelected(isSelected);
        }
        //点击全选条件
        isSelectedAll=isSelectAllGroup(groups);
        return isSelectedAll;
    }

    /**
     * 选择ImageView状态
     */
    public static boolean checkItem(boolean isSelected, ImageView iv) {
        // The flag is returned unchanged so callers can set the icon and keep the value in one
        // expression.
        if (isSelected) {
            iv.setImageResource(R.mipmap.ic_xuanze);
        } else {
            iv.setImageResource(R.mipmap.ic_weixuan);
        }
        return isSelected;
    }

    public static String[] getShoppingCount(List<DataListBean> groups) {

        // res[0] is the number of selected lines and res[1] the sum of price times quantity, both
        // as strings built by DecimalUtil; with nothing selected they stay "0" and "0".
        String[] res = new String[2];
        String totalPrice = "0";
        String totalCount = "0";
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getCartList().size(); j++) {
                if (groups.get(i).getCartList().get(j).isChildSelected()) {
                    // Each selected line adds DecimalUtil.multiply(price, count) to the price
                    // total but only 1 to the count: price "2.5" with count "3" adds the product
                    // of those two strings and adds 1, not 3. Integer.parseInt throws
                    // NumberFormatException if count is not a whole number.
                    totalPrice = DecimalUtil.add(totalPrice, DecimalUtil.multiply(groups.get(i).getCartList().get(j).getPrice(), "" + Integer.parseInt(groups.get(i).getCartList().get(j).getCount())));
                    totalCount=DecimalUtil.add(totalCount,"1");
                }
            }

        }
        res[0] = totalCount;
        res[1] =  totalPrice ;

        return res;
    }

    /**
     * 更新购物车状态
     */
    public static void updateShopList(List<DataListBean> list) {
        // Null lists, null groups and null cart lists are skipped rather than throwing.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DataListBean dataListBean=list.get(i);
            if(dataListBean==null){
                continue;
            }
            List<DataListBean.CartListBean> cartListBeans=dataListBean.getCartList();
            if(cartListBeans==null){
                continue;
            }
            for(int j=0;j<cartListBeans.size();j++){
                DataListBean.CartListBean cartListBean=cartListBeans.get(j);
            }
        }

    }

    //判断商品时候被选中
    public static boolean hasSelectedGoods(List list) {
        // Selection is judged from the count string being exactly "0", which getShoppingCount
        // leaves untouched when no line is selected.
        String[] values=ShoppingCartBiz.getShoppingCount(list);
        String goodsNum=values[0];
        if ("0".equals(goodsNum)) {
            return false;
        }
        return true;
    }

    //增加和减少商品的数量
    public static void addOrReduceGoodsNum(boolean isAdd,DataListBean.CartListBean bean, TextView tvCount) {
        int res;
        // The count is kept as a string, and decreasing stops at 1. Example: count "4" with isAdd
        // false becomes "3", while count "1" stays "1".
        int goodsNum = Integer.parseInt(bean.getCount());
        if (isAdd) {
            res = goodsNum + 1;
        } else {
            if (goodsNum > 1) {
                res = goodsNum - 1;
            } else {
                res = 1;
            }
        }

        // Both the on-screen text and the bean are updated so the next getShoppingCount uses the
        // new quantity.
        tvCount.setText("" + res);
        bean.setCount(""+res);
    }
}
