/*
 * Shows an order-confirmation screen for a single product or a group-buy, computes the price to
 * pay and submits the order. initView reads the launch arguments and the stored VIP flag and
 * discount, decides which coupon and discount rows to show, and derives goodsAllPrice,
 * goodsTotalPrice, amount and payPrice before requesting the default address, the coupon list and,
 * for productType "6", the freight. The address and coupon pickers report back through
 * onActivityResult, and the discount row toggles through doChooseVip; each of these paths rewrites
 * amount, which goPay sends for single purchases and forwards to PayFra. The screen closes once
 * the server returns an order id, or when a payment-success event arrives.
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
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.address.ManageAddressFra;
import com.dorrivik.tsg.utils.AmountUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 功能描述：确认订单
 */

public class ConfirmOrderFra extends TitleFragment implements View.OnClickListener, EventCenter.EventListener {


    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.tv_goPay)
    TextView tvGoPay;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.tv_num_goods)
    TextView tvNumGoods;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_goodName)
    TextView tvGoodName;
    @BindView(R.id.tv_goodPrice)
    TextView tvGoodPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_yh)
    TextView tvYh;
    @BindView(R.id.ll_yhq)
    LinearLayout llYhq;
    @BindView(R.id.tv_zkyh)
    TextView tvZkyh;
    @BindView(R.id.iv_zk)
    ImageView ivZk;
    @BindView(R.id.ll_hyzk)
    LinearLayout llHyzk;
    @BindView(R.id.tv_hj)
    TextView tvHj;
    @BindView(R.id.tv_sku)
    TextView tvSku;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.ll_freight)
    LinearLayout llFreight;

    /**
     * Stays 1 unless the direct-buy path (tag null) reads the "count" argument, where
     * Bundle.getInt gives 0 when the key is absent.
     */
    private int count = 1;//商品数量
    private String goodsImg, goodsPrice, goodsName, goodsSku, shopName, shopId, addressId, freight;
    /**
     * amount is the total shown and sent, as a string; every pricing path rewrites it, and
     * payPrice holds the same value as a double.
     */
    private String couponId, remark, amount;
    /**
     * type is overwritten from the arguments in initView, so the "0" default does not survive to
     * goPay.
     */
    private String tag, skuId, productId, grouponId, type = "0", productType;//productType:0普通商品 6热門商品
    /**
     * goodsTotalPrice is the goods total after the member discount when chosen, while
     * goodsAllPrice keeps the undiscounted goods total for coupon matching.
     */
    private double payPrice, couponPrice, goodsTotalPrice, discountPrice, goodsAllPrice;
    /**
     * True only when productType and type are both "0"; it gates the coupon row and the
     * member-discount row.
     */
    private boolean isCommon = false;// 是否是普通商品
    private boolean isVip = false; // 是否是VIP
    /**
     * Starts true, so a VIP buying a common product sees the discount already applied on first
     * display.
     */
    private boolean isChooseVip = true;// 是否选中会员折扣
    private boolean isHot = false;
    /**
     * 1 means no reduction; it is used when no discount has been stored.
     */
    private float discount = 1;// 会员折扣
    /**
     * Kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_confirm_order, container, false);
        // Views must be bound before initView, because initView writes to them straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so events can still arrive after the
        // views are unbound.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);
        isVip = SharePrefUtil.getBoolean(mContext, "isvip", false);
        discount = SharePrefUtil.getFloat(mContext, "discount", 1);
        // The fragment must be started with an arguments bundle; every later read depends on it.
        Bundle bundle = getArguments();
        tag = bundle.getString("tag");
        productId = bundle.getString("productId");
        // grouponId is read only when no productId was passed.
        if (productId == null) {
            grouponId = bundle.getString("grouponId");// 拼团grouponId
        }
        // A null tag marks a direct purchase; goPay treats a non-null tag as a group-buy.
        if (tag == null) {
            //直接购买
            skuId = bundle.getString("skuId");
            count = bundle.getInt("count");
        } else {
            // Hidden for group-buy (productType "1"); the isCommon branch below keeps it hidden.
            llYhq.setVisibility(View.GONE);
        }
        goodsImg = bundle.getString("goodsImg");
        goodsName = bundle.getString("goodsName");
        goodsPrice = bundle.getString("goodsPrice");
        shopName = bundle.getString("shopName");
        shopId = bundle.getString("shopId");
        productType = bundle.getString("productType");//0普通商品 6热門商品
        goodsSku = bundle.getString("goodsSku");
        type = bundle.getString("type");
        freight = bundle.getString("freight");
        if (freight != null) {
            tvFreight.setText("¥" + freight);
        }
        if (!StringUtil.isEmpty(goodsSku)) {
            tvSku.setText(goodsSku);
        }
        // Both productType and type must be "0"; productType is null-checked first because it may
        // be absent.
        if (productType != null && productType.equals("0") && type.equals("0")) {
            //productType 0普通商品
            isCommon = true;
        }
        //普通商品
        if (isCommon) {
            llYhq.setVisibility(View.VISIBLE);
            llHyzk.setVisibility(View.VISIBLE);
        } else {
            llHyzk.setVisibility(View.GONE);
            llYhq.setVisibility(tag == null ? View.VISIBLE : View.GONE);
        }
        // Overrides the visibility set just above: the discount row shows only for a VIP buying
        // common goods.
        if (isVip && isCommon) {
            llHyzk.setVisibility(View.VISIBLE);
        } else {
            llHyzk.setVisibility(View.GONE);
        }
        if (shopName != null) {
            tvName.setText(shopName);
        }
        tvGoodName.setText(goodsName);
        PicassoUtil.setImag(mContext, goodsImg, ivImg);
        tvNum.setText("x" + count);
        tvNumGoods.setText("共计" + count + "件商品");
        // Without a goodsPrice argument, every price field stays 0 and amount stays null until
        // doChooseVip runs.
        if (goodsPrice != null) {
            //判断从什么地方进入
            if (tag != null) {
                tvGoodPrice.setText("¥" + goodsPrice);
                // The group-buy path takes goodsPrice as the whole goods total and ignores count;
                // for example, 50 plus freight 8 gives an amount of 58.
                goodsTotalPrice = Double.parseDouble(goodsPrice);
                goodsAllPrice = goodsTotalPrice;
                if (freight != null) {
                    amount = AmountUtil.get2Double(Double.parseDouble(goodsPrice) + Double.parseDouble(freight));
                } else {
                    amount = goodsPrice;
                }
                payPrice = Double.parseDouble(amount);
                tvPriceTotal.setText("¥" + payPrice);//总价
                tvPrice.setText("¥" + payPrice);
            } else {
                // 普通单个商品购买
                tvGoodPrice.setText("¥" + goodsPrice);
                // count × unit price, passed through AmountUtil.get2Double; for example, 3 × 19.9
                // gives 59.7, and freight is added only to amount.
                goodsTotalPrice = Double.parseDouble(AmountUtil.get2Double((double) count * Double.parseDouble(goodsPrice)));
                goodsAllPrice = goodsTotalPrice;
                if (freight != null) {
                    amount = AmountUtil.get2Double((double) count * Double.parseDouble(goodsPrice) + Double.parseDouble(freight));
                } else {
                    amount = AmountUtil.get2Double((double) count * Double.parseDouble(goodsPrice));
                }

                payPrice = Double.parseDouble(amount);
                tvPriceTotal.setText("¥" + payPrice);//总价
                tvPrice.setText("¥" + payPrice);
            }

        }

        // Runs after the base totals exist. It applies the member discount when it qualifies;
        // otherwise it resets amount to goodsAllPrice plus freight, which is the same value as
        // above.
        doChooseVip();
        // Hot products show zero prices, and getFreight later replaces amount with the freight
        // alone.
        if (productType != null && productType.equals("6")) {
            //热門商品不可以使用优惠券和折扣
            isHot = true;
            llHyzk.setVisibility(View.GONE);
            llYhq.setVisibility(View.GONE);
            tvGoodPrice.setText("¥0.00");
            tvPriceTotal.setText("¥0.00");
            tvPrice.setText("¥0.00");
            getFreight();
        }
        //选择地址
        rlAddress.setOnClickListener(this);
        //选择优惠券
        llYhq.setOnClickListener(this);
        // The listener is set even when the row is hidden; a GONE view receives no clicks.
        llHyzk.setOnClickListener(this);
        //获取收货地址
        getAddressList();
        //获取优惠券，用于判断是否有可以使用的优惠券
        getCouponList();

    }

    /**
     * 获取收货地址
     */
    private void getAddressList() {
        // Asks for the first page of addresses and picks the one flagged as default.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getAddressList");
        params.put("uid", userId);
        params.put("page", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null view means onDestroyView has already unbound this screen, so the response
                // is dropped.
                if (tvInfo == null) {
                    return;
                }
                if (resultBean.getDataList() != null) {
                    List<ResultBean.DataListBean> list = resultBean.getDataList();
                    // The loop does not stop at the first match, so if several entries are flagged
                    // "1", the last one wins.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsDefault().equals("1")) {
                            addressId = list.get(i).getAddressId();
                            tvInfo.setText(list.get(i).getName() + "    " + list.get(i).getPhone());
                            tvAdd.setText(list.get(i).getAddress() + list.get(i).getDetail());
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Stays 0 when the server returns no price, in which case amount becomes 0.
     */
    double sendPrice;

    /**
     * 获取运费
     */
    private void getFreight() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getFreight");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (tvPriceTotal == null) {
                    return;
                }
                if (resultBean.getPrice() != null) {
                    sendPrice = Double.parseDouble(resultBean.getPrice());
                }
                // For hot products, the payable amount is the freight only, and tvHj is relabelled
                // accordingly.
                amount = AmountUtil.get2Double(sendPrice);
                tvPriceTotal.setText("¥" + amount);//总价
                tvHj.setText("运费：");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 获取优惠券列表
     */
    private void getCouponList() {
        // Used only to set the coupon label; the actual choice happens in SelectTicketFra.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getCouponList");
        params.put("uid", userId);
        params.put("shopId", shopId);
        params.put("type", "0");
        params.put("page", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (tvYh == null) {
                    return;
                }
                if (resultBean.getDataList() != null) {
                    boolean isAvailable = false;
                    // A coupon counts as usable when its getCouponPrice value is at most the
                    // undiscounted goodsAllPrice; for example, 100 against goods of 99 is not
                    // usable. When a usable coupon exists, the label is left as it was.
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        if (resultBean.getDataList().get(i).getCouponPrice() != null &&
                                Double.parseDouble(resultBean.getDataList().get(i).getCouponPrice()) <= goodsAllPrice) {
                            isAvailable = true;
                        }
                    }
                    if (isAvailable == false) {
                        tvYh.setText("无可使用优惠券");
                    }
                } else {
                    tvYh.setText("无可使用优惠券");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
    /**
     * Requires an address. A group-buy sends joinGroupon when a grouponId is held and addGroupon
     * otherwise, without count, skuId, amount or couponId; a single purchase sends productBuy with
     * those fields.
     */
    @OnClick(R.id.tv_goPay)
    void goPay() {
        //跳转支付
        if (addressId == null) {
            ToastUtil.show("请选择收货地址！");
        } else {
            Map<String, Object> params = new HashMap<>();
            if (tag != null) {
                //拼团
                if (!StringUtil.isEmpty(grouponId)) {
                    //参加拼团
                    params.put("cmd", "joinGroupon");
                } else {
                    //新建拼团
                    params.put("cmd", "addGroupon");
                }
            } else {
                //单个商品
                params.put("cmd", "productBuy");
                params.put("count", count);
                if (couponId != null) {
                    params.put("couponId", couponId);
                }
                params.put("skuId", skuId);
                params.put("amount", amount);
            }
            params.put("uid", userId);
            // These fields are shared by all three commands, and the optional ones are sent only
            // when they are non-empty.
            if (!StringUtil.isEmpty(grouponId)) {
                params.put("grouponId", grouponId);
            }
            if (!StringUtil.isEmpty(productId)) {
                params.put("productId", productId);
            }
            params.put("addressId", addressId);
            params.put("type", type);
            if (!StringUtil.isEmpty(etMessage.getText().toString())) {
                params.put("remark", etMessage.getText().toString());
            }
            mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
                @Override
                public void onSuccess(Response response, ResultBean resultBean) {
                    // Proceeds only when the server returns an order id; PayFra receives the same
                    // amount string that was shown here.
                    if (resultBean.getOrderId() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", resultBean.getOrderId());
                        bundle.putString("amount", amount);
                        bundle.putString("tag", tag);
                        ActivitySwitcher.startFragment(act, PayFra.class, bundle);
                        // Closing here means going back from payment does not return to this
                        // screen.
                        act.finishSelf();
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound views; async callbacks that arrive after this return early.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // One bundle serves whichever picker is opened; the request codes 0 and 2 are matched in
        // onActivityResult.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_address:
                // 选择地址
                bundle.putString("tag", "choose");
                ActivitySwitcher.startFrgForResult(getActivity(), ManageAddressFra.class, bundle, 0);
                break;
            case R.id.ll_yhq:
                // 选择优惠券
                bundle.putString("shopId", shopId);
                // The picker gets the undiscounted total, the same figure getCouponList compares
                // against.
                bundle.putDouble("price", goodsAllPrice);
                ActivitySwitcher.startFrgForResult(getActivity(), SelectTicketFra.class, bundle, 2);
                break;
            case R.id.ll_hyzk:
                //是否选择会员折扣
                isChooseVip = !isChooseVip;
                doChooseVip();
                break;
        }
    }

    /**
     * Recomputes goodsTotalPrice from the undiscounted goodsAllPrice, and amount from it plus
     * freight, e.g. 100 becomes 90 at 0.9 however often the discount is toggled.
     */
    private void doChooseVip() {
        // Worked example: goodsAllPrice 100, discount 0.9, freight 10 shows "- ¥10" and gives an
        // amount of 100.
        if (isChooseVip && isVip && isCommon) {
            ivZk.setImageResource(R.mipmap.ic_xuanze);
            tvZkyh.setText("- ¥" + AmountUtil.get2Double(goodsAllPrice * (1 - discount)));
            // Applying the discount resets the shown coupon amount and couponPrice to 0.
            tvYh.setText("¥0.0");
            couponPrice = 0;
            //应用会员折扣
            goodsTotalPrice = goodsAllPrice * discount;
            if (freight != null) {
                amount = AmountUtil.get2Double(goodsTotalPrice + Double.parseDouble(freight));
            } else {
                amount = AmountUtil.get2Double(goodsTotalPrice);
            }
            payPrice = Double.parseDouble(amount);
            tvPrice.setText("¥" + amount);
            tvPriceTotal.setText("¥" + amount);
        } else {
            ivZk.setImageResource(R.mipmap.ic_weixuan);
            tvZkyh.setText("折扣0.0");
            goodsTotalPrice = goodsAllPrice;
            if (freight != null) {
                amount = AmountUtil.get2Double(goodsTotalPrice + Double.parseDouble(freight));
            } else {
                amount = AmountUtil.get2Double(goodsTotalPrice);
            }
            payPrice = Double.parseDouble(amount);
            tvPrice.setText("¥" + amount);
            tvPriceTotal.setText("¥" + amount);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 is the picker's success code, and a null intent is ignored.
        if (requestCode == 0 && resultCode == 1 && data != null) {
            ResultBean.DataListBean bean = (ResultBean.DataListBean) data.getSerializableExtra("address");
            addressId = bean.getAddressId();
            tvInfo.setText(bean.getName() + "    " + bean.getPhone());
            tvAdd.setText(bean.getAddress() + bean.getDetail());
        }
        if (requestCode == 2 && resultCode == 1 && data != null) {
            // 收到优惠券选择回调
            ResultBean.DataListBean bean = (ResultBean.DataListBean) data.getSerializableExtra("ticket");
            if (bean != null) {
                // getCoupondId is used exactly as spelled on the bean.
                couponId = bean.getCoupondId();
                if (bean.getCouponAmount() != null) {
                    tvYh.setText("- ¥" + bean.getCouponAmount());
                    couponPrice = Double.parseDouble(bean.getCouponAmount());
                    if (freight != null) {
                        // Starts from goodsTotalPrice, which is already discounted when the member
                        // discount is on, plus freight, then subtracts the coupon and clamps the
                        // result at 0. For example, 90 + 10 − 20 gives 80, while a coupon of 150
                        // gives 0.
                        payPrice = Double.parseDouble(AmountUtil.get2Double(goodsTotalPrice + Double.parseDouble(freight)));
                    }else {
                        payPrice = Double.parseDouble(AmountUtil.get2Double(goodsTotalPrice));
                    }
                    payPrice = payPrice - couponPrice;
                    if (payPrice < 0) {
                        payPrice = 0;
                    }
                    amount = AmountUtil.get2Double(payPrice);
                    tvPrice.setText("¥" + amount);
                    tvPriceTotal.setText("¥" + amount);
                }
            } else {
                // A null ticket while a coupon is held means the user deselected it, so the total
                // goes back to goodsTotalPrice plus freight.
                if (couponId != null) {
                    // 取消优惠券
                    couponId = null;
                    tvYh.setText("- ¥0.0");
                    couponPrice = 0;
                    payPrice = goodsTotalPrice - couponPrice;
                    if (freight != null) {
                        payPrice = payPrice + Double.parseDouble(freight);
                    }
                    amount = AmountUtil.get2Double(payPrice);
                    tvPrice.setText("¥" + amount);
                    tvPriceTotal.setText("¥" + amount);
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);
    }

    @Override
    public String getTitleName() {
        return "确认订单";
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch (event.type) {
            case EVT_PAYSUCCESS:
                //支付成功后关闭确认订单页面
                act.finishSelf();
                break;
        }
    }
}
