/*
 * Result screen after taking a free item; the "state" argument picks a success or failure look. On
 * success it shows an add-address button that opens AddMfAddressFra with the order id. The done
 * button closes the host activity.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.ui.fragment.TitleFragment;

/**
 * 购买免费商品回执
 */
public class BuyMfSuccessFra extends TitleFragment {
    @BindView(R.id.ivShow)
    ImageView ivShow;
    @BindView(R.id.tvHint1)
    TextView tvHint1;
    @BindView(R.id.tvHint2)
    TextView tvHint2;
    @BindView(R.id.tvAddAddress)
    TextView tvAddAddress;
    @BindView(R.id.tv_Done)
    TextView tvDone;
    Unbinder unbinder;
    /**
     * "0" means failure; null and any other value take the success path.
     */
    private String state;
    private String orderId;
    @Override
    public String getTitleName() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_success_mf, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        state = getArguments().getString("state");
        orderId = getArguments().getString("orderId");
        // The failure path overrides the layout's texts and icon; the success path keeps the
        // layout's own content.
        if(state!=null&&state.equals("0")){
            tvHint1.setText("");
            tvHint2.setText("抓取失败");
            ivShow.setImageResource(R.mipmap.ic_error);
            // INVISIBLE rather than GONE keeps the button's space, so the rest of the layout does
            // not move.
            tvAddAddress.setVisibility(View.INVISIBLE);
        }else {
            tvAddAddress.setVisibility(View.VISIBLE);
        }
        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sent under "orderid", the key AddMfAddressFra reads.
                bundle.putString("orderid",orderId);
                ActivitySwitcher.startFragment(act, AddMfAddressFra.class,bundle);
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finishSelf();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
