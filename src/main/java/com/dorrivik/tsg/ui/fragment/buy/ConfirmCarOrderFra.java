/*
 * Builds the order-confirmation screen for one shop's cart items. It reads the cart bundle and the
 * stored VIP flag and discount, totals the item counts, goods price and freight, then asks the
 * server for the saved addresses and the shop's coupons. The payable amount is worked out in
 * stages: goodsTotalPrice, then the member discount in doChooseVip, then a picked coupon in
 * onActivityResult. The result is kept as payPrice and as its string amount, which the price
 * labels show and goPay submits. The address and coupon pickers are opened with request codes 0
 * and 2, and their results return through onActivityResult.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.OrderGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.address.ManageAddressFra;
import com.dorrivik.tsg.utils.AmountUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ConfirmCarOrderFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lv_goods)
    MyListView lvGoods;
    @BindView(R.id.tv_yh)
    TextView tvYh;
    @BindView(R.id.ll_yhq)
    LinearLayout llYhq;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.tv_num_goods)
    TextView tvNumGoods;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.tv_goPay)
    TextView tvGoPay;
    Unbinder unbinder;
    @BindView(R.id.tv_zkyh)
    TextView tvZkyh;
    @BindView(R.id.iv_zk)
    ImageView ivZk;
    @BindView(R.id.ll_hyzk)
    LinearLayout llHyzk;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.ll_freight)
    LinearLayout llFreight;
    /**
     * The "data" argument: carries the shop id, the shop name and the cart item list that
     * everything below is computed from.
     */
    private ResultBean.DataListBean dataListBean;

    private String addressId, amount, remark, productId, shopId;

    private String goodsImg, goodsName;
    /**
     * Sum of price × count over all cart items, without freight. The coupon check and the coupon
     * picker compare against this value.
     */
    private double goodsPrice;
    private int count;
    private String couponId;
    private double couponPrice;
    private String shopName;

    private List<String> cartId;
    private String type;

    private boolean isCommon = false;
    private boolean isVip = false;
    /**
     * Gates the member discount in doChooseVip. It starts true, and no shown code assigns it
     * again.
     */
    private boolean isChooseVip = true;
    /**
     * goodsTotalPrice is goods plus freight, rescaled in place by the discount. payPrice is what
     * remains after a coupon, and the coupon path clamps it at zero.
     */
    private double payPrice, goodsTotalPrice;
    /**
     * A value of 1 leaves prices unchanged. It is overwritten from the stored "discount"
     * preference, which also defaults to 1.
     */
    private float discount = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_confirm_car_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "确认订单";
    }

    private void initView() {
        dataListBean = (ResultBean.DataListBean) getArguments().getSerializable("data");
        isVip = SharePrefUtil.getBoolean(mContext, "isvip", false);
        discount = SharePrefUtil.getFloat(mContext, "discount", 1);


        // isCommon ends true only if every item's productType is "0". The first other value sets
        // it false and stops the loop, and an empty list leaves it false. The freight label keeps
        // the last non-empty freight seen before the loop ends.
        for (int i = 0; i < dataListBean.getCartList().size(); i++) {
            if (!StringUtil.isEmpty(dataListBean.getCartList().get(i).getFreight())) {
                tvFreight.setText("¥" + dataListBean.getCartList().get(i).getFreight());
            }
            if (dataListBean.getCartList().get(i).getProductType() != null && dataListBean.getCartList().get(i).getProductType().equals("0")) {
                isCommon = true;
            } else {
                isCommon = false;
                break;
            }
        }

        if (isCommon) {
            llYhq.setVisibility(View.VISIBLE);
            llHyzk.setVisibility(View.VISIBLE);
        } else {
            llHyzk.setVisibility(View.GONE);
            llYhq.setVisibility(View.VISIBLE);
        }

        // This check decides llHyzk in the end, overriding the block above. The member discount
        // row appears only for a VIP user whose items are all type "0", while the coupon row stays
        // visible in both cases.
        if (isVip == true && isCommon == true) {
            llHyzk.setVisibility(View.VISIBLE);
        } else {
            llHyzk.setVisibility(View.GONE);
        }


        type = getArguments().getString("type");
        cartId = new ArrayList<>();


        if (dataListBean != null) {

            shopId = dataListBean.getShopId();
            tvName.setText(dataListBean.getShopName());
            lvGoods.setAdapter(new OrderGoodsAdapter(mContext, dataListBean.getCartList()));
            // Counts and prices are parsed from strings, so a non-numeric value throws. Each pass
            // restarts goodsTotalPrice from goodsPrice, so only the last item's freight remains in
            // it. Example: (10 × 2, freight 5) then (3.5 × 1, no freight) gives count 3,
            // goodsPrice 23.5 and goodsTotalPrice 23.5.
            for (int i = 0; i < dataListBean.getCartList().size(); i++) {
                count += Integer.parseInt(dataListBean.getCartList().get(i).getCount());
                cartId.add(dataListBean.getCartList().get(i).getCartId());
                goodsPrice += Double.parseDouble(dataListBean.getCartList().get(i).getPrice()) * Integer.parseInt(dataListBean.getCartList()
                        .get(i).getCount());
                goodsTotalPrice = goodsPrice;
                if (!StringUtil.isEmpty(dataListBean.getCartList().get(i).getFreight())) {
                    goodsTotalPrice += Double.parseDouble(dataListBean.getCartList().get(i).getFreight());
                }
            }
            tvNumGoods.setText("共计" + count + "件商品");
            tvPriceTotal.setText("¥" + AmountUtil.get2Double(goodsTotalPrice));
            tvPrice.setText("¥" + AmountUtil.get2Double(goodsTotalPrice));
            // payPrice starts as the undiscounted total, and doChooseVip adjusts it right after.
            payPrice = goodsTotalPrice;
            amount = AmountUtil.get2Double(payPrice);
        }

        rlAddress.setOnClickListener(this);
        llYhq.setOnClickListener(this);

        // doChooseVip runs at once on the totals computed above. The two requests complete later.
        // getCouponList relies on shopId, which was set in the block above.
        getAddressList();
        doChooseVip();
        getCouponList();
    }

    private void getAddressList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getAddressList");
        map.put("uid", userId);
        map.put("page", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The reply can arrive after onDestroyView has nulled the bound views. Returning
                // here avoids touching a null label.
                if (tvInfo == null) {
                    return;
                }
                if (resultBean.getDataList() != null) {
                    List<ResultBean.DataListBean> dataList = resultBean.getDataList();
                    for (int i = 0; i < dataList.size(); i++) {
                        // If several entries are marked "1", the last one wins. If none is,
                        // addressId stays null and the labels keep their layout text.
                        if (dataList.get(i).getIsDefault().equals("1")) {
                            addressId = dataList.get(i).getAddressId();
                            tvInfo.setText(dataList.get(i).getName() + "    " + dataList.get(i).getPhone());
                            tvAdd.setText(dataList.get(i).getAddress() + dataList.get(i).getDetail());
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void getCouponList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getCouponList");
        map.put("uid", userId);
        map.put("shopId", shopId);
        map.put("type", "0");
        map.put("page", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (tvYh == null) {
                    return;
                }
                if (resultBean.getDataList() != null) {
                    // isEnough becomes true when any coupon's couponPrice is at most goodsPrice,
                    // which excludes freight and discount. A null list skips the check. An empty
                    // list shows the "no usable coupon" text.
                    boolean isEnough = false;
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        if (resultBean.getDataList().get(i).getCouponPrice() != null) {
                            if (Double.parseDouble(resultBean.getDataList().get(i).getCouponPrice()) <= goodsPrice) {
                                isEnough = true;
                            }
                        }
                    }
                    if (!isEnough) {
                        tvYh.setText("无可使用优惠券");
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @OnClick(R.id.tv_goPay)
    void goPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addCartOrder");
        map.put("uid", userId);
        map.put("cartId", cartId);
        map.put("addressId", addressId);
        // couponId and remark are sent only when present. amount is whatever string the last
        // discount or coupon step produced.
        if (couponId != null) {
            map.put("couponId", couponId);
        }

        map.put("amount", amount);
        if (!StringUtil.isEmpty(etMessage.getText().toString())) {
            map.put("remark", etMessage.getText().toString());
        }
        map.put("type", type);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A reply without an orderId does nothing. Otherwise the pay screen opens with the
                // order id and the same amount, this screen's activity finishes, and a
                // cart-refresh event is broadcast.
                if (resultBean.getOrderId() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", resultBean.getOrderId());
                    bundle.putString("amount", amount);
                    ActivitySwitcher.startFragment(act, PayFra.class, bundle);
                    act.finishSelf();
                    eventCenter.sendType(EventCenter.EventType.EVT_REFRESHCAR);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the request callbacks check for null before updating
        // labels.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_address:
                bundle.putString("tag", "choose");
                // Request code 0 must match the address branch in onActivityResult.
                ActivitySwitcher.startFrgForResult(getActivity(), ManageAddressFra.class, bundle, 0);
                break;
            case R.id.ll_yhq:
                bundle.putString("shopId", shopId);
                // The picker receives goodsPrice without freight or discount, the same base
                // getCouponList checks against.
                bundle.putDouble("price", goodsPrice);
                ActivitySwitcher.startFrgForResult(getActivity(), SelectTicketFra.class, bundle, 2);
                break;
            default:
                break;
        }
    }

    /**
     * 选择会员
     */
    private void doChooseVip() {
        // Example: a goodsTotalPrice of 100 with a discount of 0.9 shows 10 off, and the total,
        // payPrice and amount all become 90. The coupon is reset to zero, and goodsTotalPrice
        // itself is rescaled, so later coupon math starts from the discounted total.
        if (isChooseVip == true && isVip == true && isCommon == true) {
            ivZk.setImageResource(R.mipmap.ic_xuanze);
            tvZkyh.setText("- ¥" + AmountUtil.get2Double(goodsTotalPrice * (1 - discount)));
            tvYh.setText("¥" + 0.0);
            couponPrice = 0;
            goodsTotalPrice = goodsTotalPrice * discount;
            payPrice = goodsTotalPrice;

            amount = AmountUtil.get2Double(payPrice);
            tvPrice.setText("¥" + amount);
            tvPriceTotal.setText("¥" + amount);

        } else {
            // Without the member discount, the total passes through unchanged as the payable
            // amount.
            ivZk.setImageResource(R.mipmap.ic_weixuan);
            tvZkyh.setText("折扣0.0");
            payPrice = goodsTotalPrice;
            amount = AmountUtil.get2Double(payPrice);
            tvPrice.setText("¥" + amount);
            tvPriceTotal.setText("¥" + amount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers must return result code 1 with a non-null Intent. The address extra is used
        // without a null check.
        if (requestCode == 0 && resultCode == 1 && data != null) {
            ResultBean.DataListBean address = (ResultBean.DataListBean) data.getSerializableExtra("address");
            addressId = address.getAddressId();
            tvInfo.setText(address.getName() + "    " + address.getPhone());
            tvAdd.setText(address.getAddress() + address.getDetail());
        }
        if (requestCode == 2 && resultCode == 1 && data != null) {
            ResultBean.DataListBean ticket = (ResultBean.DataListBean) data.getSerializableExtra("ticket");
            if (ticket != null) {
                couponId = ticket.getCoupondId();
                if (ticket.getCouponAmount() != null) {
                    tvYh.setText("- ¥" + ticket.getCouponAmount());
                    couponPrice = Double.parseDouble(ticket.getCouponAmount());
                    // A coupon is subtracted from goodsTotalPrice, not from payPrice, so a new
                    // pick replaces the previous one rather than stacking. Example: 90 − 100 =
                    // −10, which is clamped to 0.
                    payPrice = goodsTotalPrice - couponPrice;
                    if (payPrice < 0) {
                        payPrice = 0;
                    }
                    amount = AmountUtil.get2Double(payPrice);
                    tvPrice.setText("¥" + amount);
                    tvPriceTotal.setText("¥" + amount);
                }
            } else {
                // A null ticket clears any previously chosen coupon, and the payable amount
                // returns to goodsTotalPrice.
                if (couponId != null) {
                    couponId = null;
                    tvYh.setText("- ¥" + 0.0);
                    couponPrice = 0;
                    payPrice = goodsTotalPrice - couponPrice;
                    amount = AmountUtil.get2Double(payPrice);
                    tvPrice.setText("¥" + amount);
                    tvPriceTotal.setText("¥" + amount);
                }
            }

        }
    }


}
