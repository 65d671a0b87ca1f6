/*
 * Shows the result screen after an in-store payment, whose one action, the detail link, broadcasts
 * EVT_ENTERPAY and then closes the hosting activity. Views are bound with ButterKnife in
 * onCreateView and released in onDestroyView.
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
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.ui.fragment.TitleFragment;

/**
 * 类描述： 进店买单支付成功
 */
public class EnterPaySuccessFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_seeDetail)
    TextView tvSeeDetail;//查看详情

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay_success_enter, container, false);

        // Binding has to happen before initView, which dereferences tvSeeDetail; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {

        //查看详情
        tvSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event goes out before the activity is closed; eventCenter and act are
                // inherited fields.
                eventCenter.sendType(EventCenter.EventType.EVT_ENTERPAY);
                act.finishSelf();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields, so tvSeeDetail must not be touched after this.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "结果";
    }
}
