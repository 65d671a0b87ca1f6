/*
 * Backs a two-level shopping cart list in which each group is a shop (DataListBean) and each child
 * is one of its cart entries, with selection, edit mode and quantities kept in the shared
 * mListGoods list. Row views carry position strings or CartListBean objects as tags, and one
 * shared click listener reads those tags, changes mListGoods through ShoppingCartBiz, pushes new
 * totals and the all-selected flag to the OnShoppingCartChangeListener, then redraws. Quantity
 * changes and deletions are also posted to the server, and a successful delete sends a refresh
 * event rather than editing the list here. setOnShoppingCartChangeListener has to be called before
 * setList, or the first totals are not reported.
 */
package com.dorrivik.tsg.shoppingcart.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.OkHttpHelper;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.shoppingcart.biz.OnShoppingCartChangeListener;
import com.dorrivik.tsg.shoppingcart.biz.ShoppingCartBiz;
import com.dorrivik.tsg.ui.fragment.buy.ConfirmCarOrderFra;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Shops in display order: group positions index this list and child positions index each
     * shop's getCartList(). setList stores the caller's list itself, so selection and quantity
     * changes mutate that same list.
     */
    private List<ResultBean.DataListBean> mListGoods = new ArrayList<>();
    private List accountGoods = new ArrayList<>();
    private Context mContext;
    /**
     * Last all-selected result from ShoppingCartBiz; it is passed back in as the current state
     * when the select-all button is clicked.
     */
    private boolean isSelectAll = false;
    private OnShoppingCartChangeListener mChangeListener;
    /**
     * When true, child rows show the quantity editor and delete button and hide the xN count.
     */
    private boolean isEdite = false;
    /**
     * Cart type sent with update and delete requests and passed to the order screen; the values
     * "0" and "1" are also stored under GOODTYPE at checkout.
     */
    private String type;
    private String uid;
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    public MyExpandableListAdapter(Context mContext, String type) {
        this.mContext = mContext;
        this.type = type;
    }

    public void setList(List<ResultBean.DataListBean> mListGoods) {
        // notifyDataSetChanged is not called here, so the list redraws only when the caller or a
        // later click triggers it; the totals are still recomputed and reported if a listener is
        // set.
        this.mListGoods = mListGoods;
        setSettleInfo();
    }

    /**
     * 设置编辑状态
     */
    public void setEdite(boolean edite) {
        isEdite = edite;
        notifyDataSetChanged();
    }

    /**
     * 设置用户选择商品的变化监听
     */
    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    /**
     * 获取适配器中需要用到的点击事件
     */
    public View.OnClickListener getAdapterListener() {
        // Returns the same listener that is bound to the row views, so the host can attach it to
        // its own buttons; the ids tv_go_pay, tv_delete_all and iv_select_all are handled in it
        // but never bound inside this adapter.
        return listener;
    }

    @Override
    public int getGroupCount() {
        return mListGoods.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A shop with an empty cart list shows its header with no children.
        return mListGoods.get(groupPosition).getCartList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListGoods.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListGoods.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when rows are deleted, so they are declared
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;
        // A recycled header view keeps its holder in its tag; only a new view is inflated and
        // looked up.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_shop, parent, false);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.ivCheckGroup = (ImageView) convertView.findViewById(R.id.iv_select_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The check icon is set from the shop's stored flag on every bind, so a recycled view
        // never keeps an earlier shop's state.
        ShoppingCartBiz.checkItem(mListGoods.get(groupPosition).isGroupSelected(), holder.ivCheckGroup);
        holder.tvShopName.setText(mListGoods.get(groupPosition).getShopName());
        // The group position is stored as an Integer tag; the iv_select_group case reads it back
        // through String.valueOf and parseInt.
        holder.ivCheckGroup.setTag(groupPosition);
        holder.ivCheckGroup.setOnClickListener(listener);
        holder.tvShopName.setOnClickListener(listener);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_list_item_item_layout, parent, false);
            holder = new ChildViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.llAdd = (LinearLayout) convertView.findViewById(R.id.ll_add);
            holder.llReduce = (LinearLayout) convertView.findViewById(R.id.ll_reduce);
            holder.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.tvHeavy = (TextView) convertView.findViewById(R.id.tv_heavy);
            holder.tvPriceNew = (TextView) convertView.findViewById(R.id.tvPriceNew);
            holder.tvRealNum = (TextView) convertView.findViewById(R.id.tv_real_num);
            holder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ResultBean.DataListBean.CartListBean cartListBean = mListGoods.get(groupPosition).getCartList().get(childPosition);
        boolean isChildSelected = mListGoods.get(groupPosition).getCartList().get(childPosition).isChildSelected();
        String price = "¥" + cartListBean.getPrice();
        // The count has to be a decimal integer string; parseInt throws NumberFormatException for
        // anything else, for example "" or "2.0".
        int count = Integer.parseInt(cartListBean.getCount());
        String skuName = cartListBean.getSkuName();
        String name = mListGoods.get(groupPosition).getCartList().get(childPosition).getProductName();

        // 设置TAG值
        holder.ivSelect.setTag(groupPosition + "," + childPosition);
        holder.tvName.setText(name);
        holder.tvPriceNew.setText(price);
        holder.tvGoodsNum.setText(count + "");
        holder.tvRealNum.setText("x" + count);
        holder.tvHeavy.setText(skuName);
        PicassoUtil.setImag(mContext, cartListBean.getImage(), holder.ivImg);
        // The add and reduce buttons carry the bean itself, so their clicks change this exact
        // object inside mListGoods. Select, delete and row clicks carry a "group,child" string
        // instead, for example "1,0" for the first item of the second shop.
        holder.llAdd.setTag(cartListBean);
        holder.llReduce.setTag(cartListBean);
        holder.ivDelete.setTag(groupPosition + "," + childPosition);
        holder.rlItem.setTag(groupPosition + "," + childPosition);


        ShoppingCartBiz.checkItem(isChildSelected, holder.ivSelect);

        // Edit mode swaps the read-only xN count for the quantity editor and delete button; both
        // branches set all three views because the row view may be recycled.
        if (isEdite) {
            holder.llEdit.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvRealNum.setVisibility(View.GONE);
        } else {
            holder.llEdit.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvRealNum.setVisibility(View.VISIBLE);
        }

        // Every row control shares one listener, which tells them apart by view id.
        holder.ivSelect.setOnClickListener(listener);
        holder.ivDelete.setOnClickListener(listener);
        holder.llAdd.setOnClickListener(listener);
        holder.llReduce.setOnClickListener(listener);
        holder.rlItem.setOnClickListener(listener);

        return convertView;
    }
    /**
     * Sends the bean's count as it stands when called, which the click handler has already changed
     * through ShoppingCartBiz. All callbacks are empty, so the server's answer never changes the
     * local count or the screen.
     */
    private void updateCart(ResultBean.DataListBean.CartListBean cartListBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "updateCart");
        params.put("uid", SharePrefUtil.getString(mContext, "uid", ""));
        params.put("cartId", cartListBean.getCartId());
        params.put("count", cartListBean.getCount());
        params.put("type",type);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    class GroupViewHolder {
        ImageView ivCheckGroup;
        TextView tvShopName;
    }

    class ChildViewHolder {

        ImageView ivDelete;
        ImageView ivSelect;
        TextView tvPriceNew, tvGoodsNum, tvRealNum, tvName, tvHeavy;
        ImageView ivImg;
        LinearLayout llAdd, llReduce, llEdit;
        RelativeLayout rlItem;
    }


    /**
     * Sends every id in the list in a single request under cartId. On success only EVT_REFRESHCAR
     * is sent through the EventCenter; mListGoods is not changed here, so the adapter's rows
     * change only when a new list is set.
     */
    private void delCart(List<String> list) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "delCart");
        params.put("uid", SharePrefUtil.getString(mContext, "uid", ""));
        params.put("cartId", list);
        params.put("type",type);

        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_REFRESHCAR);

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so ExpandableListView does not deliver child clicks; row
        // taps arrive through rl_item's own click listener instead.
        return false;
    }

    /**
     * 每个条目的点击事件
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Dispatch is by view id, so one listener serves the row controls bound in
            // getGroupView and getChildView as well as the host's buttons obtained from
            // getAdapterListener.
            switch (v.getId()) {

                case R.id.iv_select:
                    String tag = String.valueOf(v.getTag());
                    // A tag without a comma is ignored.
                    if (tag.contains(",")) {

                        String[] split = tag.split(",");
                        int groupPosition = Integer.parseInt(split[0]);
                        int childPosition = Integer.parseInt(split[1]);
                        // The selection change goes through ShoppingCartBiz and its boolean result
                        // becomes isSelectAll. The steps then run in order: report the flag,
                        // recompute totals, redraw.
                        isSelectAll = ShoppingCartBiz.selectOne(mListGoods, groupPosition, childPosition);
                        selectAll();
                        setSettleInfo();
                        MyExpandableListAdapter.this.notifyDataSetChanged();

                    }
                    break;
                case R.id.rl_item:
                    String tagRl = String.valueOf(v.getTag());
                    if (tagRl.contains(",")) {
                        String[] split = tagRl.split(",");
                        int groupPositionRl = Integer.parseInt(split[0]);
                        int childPositionRl = Integer.parseInt(split[1]);
                        Bundle bundle = new Bundle();
                        // The detail screen gets the product id, not the cart id.
                        bundle.putString("id", mListGoods.get(groupPositionRl).getCartList().get(childPositionRl).getProductId());
                        ActivitySwitcher.startFragment(mContext, ComGoodsDetailFra.class, bundle);

                    }
                    break;
                case R.id.tv_go_pay:
                    // payCount counts shops that are fully selected or have at least one selected
                    // item, and payGroupPosition ends at the last such shop. Example: items picked
                    // in shops 0 and 2 give payCount 2 and the toast.
                    int payCount = 0;
                    int payGroupPosition = 0;
                    for (int i = 0; i < mListGoods.size(); i++) {
                        if (mListGoods.get(i).isGroupSelected() == false) {
                            for (int j = 0; j < mListGoods.get(i).getCartList().size(); j++) {
                                if (mListGoods.get(i).getCartList().get(j).isChildSelected() == true) {
                                    payCount++;
                                    payGroupPosition = i;
                                    break;
                                }
                            }
                        } else {
                            payCount++;
                            payGroupPosition = i;
                        }
                    }
                    if (payCount > 1) {
                        ToastUtil.show("一次只能结算一个店铺");
                        return;
                    } else if (payCount == 0) {
                        ToastUtil.show("请选择要结算的商品");
                        return;
                    }
                    // The Gson round trip builds a separate copy of the chosen shop, so dropping
                    // unselected items below leaves mListGoods and the cart on screen untouched.
                    String str = new Gson().toJson(mListGoods.get(payGroupPosition));
                    ResultBean.DataListBean dataListBean = new Gson().fromJson(str, ResultBean.DataListBean.class);
                    for (int i = 0; i < dataListBean.getCartList().size(); i++) {
                        if (dataListBean.getCartList().get(i).isChildSelected() == false) {
                            // Stepping i back after a remove makes the item that shifted into slot
                            // i get checked too; for example [selected, unselected, unselected]
                            // removes index 1, checks index 1 again, removes it, and leaves one
                            // item.
                            dataListBean.getCartList().remove(i);
                            i--;
                        }
                    }
                    // Filtering uses only the child flags, and checkout continues only when
                    // exactly one selected item remains.
                    if (dataListBean.getCartList().size() <= 0) {
                        ToastUtil.show("请选择商品");
                        return;
                    }
                    if (dataListBean.getCartList().size() > 1) {
                        ToastUtil.show("一次只能结算一个商品");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", dataListBean);
                    bundle.putString("type", type);
                    ActivitySwitcher.startFragment(mContext, ConfirmCarOrderFra.class, bundle);
                    // GOODTYPE is written only for the types "0" and "1", and only after
                    // startFragment has been called; any other type leaves the stored value
                    // unchanged.
                    switch (type) {
                        case "0":
                            SharePrefUtil.saveString(mContext, "GOODTYPE", "0");
                            break;
                        case "1":
                            SharePrefUtil.saveString(mContext, "GOODTYPE", "1");
                            break;
                    }


                    break;
                case R.id.tv_delete_all:
                    // Only child flags are read, so the selected items of all shops go into one
                    // delete request.
                    List<String> delList = new ArrayList<>();
                    for (int i = 0; i < mListGoods.size(); i++) {
                        for (int j = 0; j < mListGoods.get(i).getCartList().size(); j++) {
                            if (mListGoods.get(i).getCartList().get(j).isChildSelected() == true) {
                                delList.add(mListGoods.get(i).getCartList().get(j).getCartId());
                            }
                        }
                    }
                    if (delList.size() > 0) {
                        delCart(delList);
                    } else {
                        ToastUtil.show("请选择要删除的商品");
                    }
                    break;
                case R.id.iv_delete:
                    String tagDel = String.valueOf(v.getTag());
                    if (tagDel.contains(",")) {
                        String[] split = tagDel.split(",");
                        int groupPositionDelete = Integer.parseInt(split[0]);
                        int childPositionDelete = Integer.parseInt(split[1]);
                        List<String> list = new ArrayList<>();
                        // Deletes only this row's cart entry.
                        list.add(mListGoods.get(groupPositionDelete).getCartList().get(childPositionDelete).getCartId());
                        delCart(list);
                        break;
                    }
                    break;
                case R.id.iv_select_group:
                    // The tag is the Integer set in getGroupView.
                    int groupPositionSelect = Integer.parseInt(String.valueOf(v.getTag()));
                    isSelectAll = ShoppingCartBiz.selectGroup(mListGoods, groupPositionSelect);
                    selectAll();
                    setSettleInfo();
                    MyExpandableListAdapter.this.notifyDataSetChanged();
                    break;
                case R.id.iv_select_all:
                    // The current isSelectAll and the clicked button go in, and the result
                    // replaces isSelectAll; unlike the other selection cases, onSelectItem is not
                    // called here.
                    isSelectAll = ShoppingCartBiz.selectAll(mListGoods, isSelectAll, (ImageView) v);
                    setSettleInfo();
                    MyExpandableListAdapter.this.notifyDataSetChanged();
                    break;
                case R.id.ll_add:

                    // The quantity TextView is searched for under the clicked view's parent, so
                    // tv_goods_num has to sit under the same parent as ll_add and ll_reduce. The
                    // row is redrawn before updateCart sends the new count, without waiting for
                    // the server.
                    ShoppingCartBiz.addOrReduceGoodsNum(true, (ResultBean.DataListBean.CartListBean) v.getTag(), (TextView) ((View) v.getParent()).findViewById(R.id.tv_goods_num));
                    setSettleInfo();
                    notifyDataSetChanged();
                    updateCart((ResultBean.DataListBean.CartListBean) v.getTag());
                    break;
                case R.id.ll_reduce:
                    // Same order as ll_add, with false passed to lower the count.
                    ShoppingCartBiz.addOrReduceGoodsNum(false, (ResultBean.DataListBean.CartListBean) v.getTag(), (TextView) ((View) v.getParent()).findViewById(R.id.tv_goods_num));
                    setSettleInfo();
                    notifyDataSetChanged();
                    updateCart((ResultBean.DataListBean.CartListBean) v.getTag());
                    break;

            }
        }
    };

    /**
     * 通知监听器全选状态
     */
    private void selectAll() {
        // This only reports isSelectAll through onSelectItem and changes no selection; nothing is
        // sent when no listener is set.
        if (mChangeListener != null) {
            mChangeListener.onSelectItem(isSelectAll);
        }
    }

    /**
     * 结算商品更改
     */
    private void setSettleInfo() {
        // getShoppingCount summarises mListGoods into a string array whose first two entries go to
        // onDataChange; a null result sends nothing.
        String[] count = ShoppingCartBiz.getShoppingCount(mListGoods);
        if (mChangeListener != null && count != null) {
            mChangeListener.onDataChange(count[0], count[1]);
        }
    }
}
