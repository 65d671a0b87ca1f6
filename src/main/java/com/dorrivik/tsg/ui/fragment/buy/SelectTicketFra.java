/*
 * Lists a shop's coupons and hands the user's choice back to the calling activity. The shop id and
 * order total come from the arguments. A single getCouponList request fetches the coupons, and
 * each one is sorted into a usable or an unusable list by comparing its threshold price with the
 * total. Two SelectTicketAdapters are built over those same list objects and refreshed once the
 * lists are filled. Choosing a usable coupon sets result code 1 with the coupon under "ticket";
 * the no-use text sets result 1 with no extras; both then call finishSelf on the host.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.SelectTicketAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 使用优惠券页面
 */
public class SelectTicketFra extends TitleFragment {

    @BindView(R.id.xCanUseRecyclerView)
    MyListView xCanUseRecyclerView;
    @BindView(R.id.xNoUseRecyclerView)
    MyListView xNoUseRecyclerView;
    @BindView(R.id.tv_noUse)
    TextView tvNoUse;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    @BindView(R.id.llCanUse)
    LinearLayout llCanUse;
    @BindView(R.id.llNoUse)
    LinearLayout llNoUse;
    /**
     * This list and noUseList are shared with the adapters by reference, so they are filled in
     * place and must not be reassigned after initView.
     */
    private List<ResultBean.DataListBean> canUseList;
    private List<ResultBean.DataListBean> noUseList;
    private SelectTicketAdapter canUseAdapter;
    private SelectTicketAdapter noUseAdapter;
    Unbinder unbinder;
    private String shopId;
    /**
     * Taken from the "price" argument; Bundle.getDouble yields 0.0 if it is missing, and then only
     * coupons priced at 0 or below count as usable.
     */
    double totalPrice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_ticket, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        shopId = getArguments().getString("shopId");
        totalPrice = getArguments().getDouble("price");
        canUseList = new ArrayList<>();
        noUseList = new ArrayList<>();

        // Each adapter wraps the list instance created just above, so adding to the list plus
        // notifyDataSetChanged is enough to update the view.
        canUseAdapter = new SelectTicketAdapter(getContext(), canUseList, "0");
        noUseAdapter = new SelectTicketAdapter(getContext(), noUseList, "1");
        xCanUseRecyclerView.setAdapter(canUseAdapter);
        xNoUseRecyclerView.setAdapter(noUseAdapter);

        canUseAdapter.setOnItemClickListener(new SelectTicketAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // pos indexes canUseList, which holds the rows this adapter shows, in the same
                // order.
                bundle.putSerializable("ticket", canUseList.get(pos));
                intent.putExtras(bundle);
                // Both exits use result code 1; the caller tells a chosen coupon from no coupon by
                // whether the "ticket" extra is present.
                act.setResult(1, intent);
                act.finishSelf();
            }
        });
        tvNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An empty intent means that no coupon was picked.
                act.setResult(1, intent);
                act.finishSelf();
            }
        });
        getCouponList();

    }

    //获取优惠券列表
    private void getCouponList() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", "getCouponList");
        // userId and mOkHttpHelper come from the base fragment.
        hashMap.put("uid", userId);
        hashMap.put("shopId", shopId);
        hashMap.put("type", "0");
        hashMap.put("page", "1");
        // Asks for page 1 with a page count of 10000; no further pages are ever requested.
        hashMap.put("pageCount", 10000);
        mOkHttpHelper.post_json(
                getContext(),
                Url.THE_SERVER_URL,
                hashMap,
                new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // The reply can arrive after onDestroyView has unbound the views; a null
                        // scrollView means that happened, so nothing is touched.
                        if (scrollView == null) {
                            return;
                        }
                        // An empty list changes nothing, so the layout keeps its initial
                        // visibility for the lists and ivNone.
                        if (!ListUtil.isEmpty(resultBean.getDataList())) {
                            for (int i = 0; i < resultBean.getDataList().size(); i++) {
                                // A coupon is usable when the order total reaches its threshold
                                // price, e.g. "100.00" against 120.5; a null price, or a higher
                                // one, puts it in the unusable list. A price string that is not a
                                // number makes parseDouble throw.
                                if (resultBean.getDataList().get(i).getCouponPrice() != null && Double.parseDouble(resultBean.getDataList().get(i).getCouponPrice()) <= totalPrice) {
                                    canUseList.add(resultBean.getDataList().get(i));
                                } else {
                                    noUseList.add(resultBean.getDataList().get(i));
                                }

                            }

                            // Example: 3 usable and 0 unusable coupons show scrollView and
                            // llCanUse, hide ivNone, and leave llNoUse as laid out.
                            if (canUseList.size() > 0 || noUseList.size() > 0) {
                                scrollView.setVisibility(View.VISIBLE);
                                ivNone.setVisibility(View.GONE);
                            }

                            if (canUseList.size() > 0) {
                                llCanUse.setVisibility(View.VISIBLE);
                            }
                            if (noUseList.size() > 0) {
                                llNoUse.setVisibility(View.VISIBLE);
                            }

                            // Notified only after every add, so each adapter sees the full list in
                            // one refresh.
                            canUseAdapter.notifyDataSetChanged();
                            noUseAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                }
        );


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the seven bound view fields through SelectTicketFra_ViewBinding.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "使用优惠券";
    }
}
