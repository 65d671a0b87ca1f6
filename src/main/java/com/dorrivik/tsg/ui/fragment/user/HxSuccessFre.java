/*
 * Shows a success page with the order id passed in the arguments under "orderId". Tapping the done
 * label closes the host activity. Views are bound on creation and released in onDestroyView.
 */
package com.dorrivik.tsg.ui.fragment.user;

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
import com.dorrivik.tsg.ui.fragment.TitleFragment;

/**
 * 用户
 */
public class HxSuccessFre extends TitleFragment {


    @BindView(R.id.tv_Done)
    TextView tvDone;
    @BindView(R.id.tvOrderId)
    TextView tvOrderId;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_success_hx, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Arguments must be set before the view is created. A missing "orderId" key gives null,
        // which leaves the label empty.
        tvOrderId.setText(getArguments().getString("orderId"));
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

    @Override
    public String getTitleName() {
        return "";
    }
}
