/*
 * Shows the page after a payment and steers the user to the order detail or follow-up screens,
 * reading orderId, a serialized ResultBean and an optional tag from the fragment arguments. When
 * the bean's prize is anything but "0", it keeps the shop id and shows a ChoujiangDialog that is
 * given this fragment, and onClick handles the tv_qcj and tv_fq ids. After setup it posts
 * checkOrderIsHot to the server and shows a HongBaoDialog if the reply marks the order hot.
 * Tapping the detail text opens ComOrderDetailFra for the same order and calls finishSelf on the
 * host.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.ChouJiangFra;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.order.ComOrderDetailFra;
import com.dorrivik.tsg.view.ChoujiangDialog;
import com.dorrivik.tsg.view.HintDialog;
import com.dorrivik.tsg.view.HongBaoDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 支付成功页面
 */
public class PaySuccessFra extends TitleFragment implements View.OnClickListener {

    /**
     * Read from the arguments, sent with the server request and passed on to the detail screen.
     */
    private String orderId;


    @BindView(R.id.tv_seeDetail)
    TextView tvSeeDetail;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private ResultBean data;
    /**
     * Only its nullness matters here: non-null gives type "4" in the detail bundle, null gives
     * "2"; it is forwarded as is in either case.
     */
    private String tag;
    /**
     * Set only when the prize dialog is shown, otherwise null, and onClick then skips opening
     * ChouJiangFra.
     */
    private String shopId;
    /**
     * Exists only when the prize differs from "0".
     */
    ChoujiangDialog choujiangDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_paysuccess, container, false);
        // Binding runs before initView so tvSeeDetail is non-null when its listener is attached.
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        // The caller must supply arguments; a null bundle would throw on this line.
        orderId = getArguments().getString("orderId");
        data = (ResultBean) getArguments().getSerializable("data");
        tag = getArguments().getString("tag");

        // The prize is compared as a string: "0" shows no dialog, any other value such as "1"
        // does; a null data skips the block, but a null prize inside non-null data would throw.
        if (data != null && !data.getPrize().equals("0")) {
            shopId = data.getShopId();
            choujiangDialog = new ChoujiangDialog(mContext, data, this);
            choujiangDialog.show();
        }
        tvSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                if (tag != null) {
                    bundle.putString("type", "4");
                } else {
                    bundle.putString("type", "2");
                }
                bundle.putString("tag", tag);
                ActivitySwitcher.startFragment(act, ComOrderDetailFra.class, bundle);
                // Called after startFragment, so the detail screen is requested before the host is
                // asked to finish.
                act.finishSelf();
            }
        });

        // Runs on every onCreateView, so recreating the view sends the request again.
        checkOrderIsHot();
    }

    //获取热卖订单的现金红包金额
    private void getHotAmount() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", "getHotAmount");
        hashMap.put("orderId", orderId);
        mOkHttpHelper.post_json(
                getContext(),
                Url.THE_SERVER_URL,
                hashMap,
                new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean.getIsHot() != null && resultBean.getIsHot().equals("1")) {
                            new HintDialog(mContext, "恭喜您", "获得现金红包" + resultBean.getAmount(), "我知道了").show();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                }
        );
    }

    //验证订单是否热卖
    private void checkOrderIsHot() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", "checkOrderIsHot");
        hashMap.put("orderId", orderId);
        mOkHttpHelper.post_json(
                getContext(),
                Url.THE_SERVER_URL,
                hashMap,
                new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Only the exact string "1" counts as hot; null or any other value shows
                        // no dialog.
                        if (resultBean.getIsHot() != null && resultBean.getIsHot().equals("1")) {
                            new HongBaoDialog(mContext, resultBean.getAmount(), orderId).show();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qcj:
                if (shopId != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("shopId", shopId);
                    ActivitySwitcher.startFragment(act, ChouJiangFra.class, bundle2);
                }
                // Runs whether or not shopId was set, so tv_qcj always ends the host even when no
                // ChouJiangFra is opened.
                act.finishSelf();
                break;
            case R.id.tv_fq:
                choujiangDialog.dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; it must not be called twice, because the binding throws on
        // a second unbind.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "支付";
    }
}
