/*
 * Confirms a completed withdrawal; TiXianFra opens it after the server accepts the request. Its
 * single button closes the host activity.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.ui.fragment.TitleFragment;

/**
 * 提现成功.
 */
public class TixianSuccessFra extends TitleFragment {
    @BindView(R.id.tv_see)
    Button tvSee;

    @Override
    public String getTitleName() {
        return "提现成功";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_tixian_success, container, false);
        // Binding must happen before tvSee is used on the next line.
        ButterKnife.bind(this, rootView);
        tvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity leaves this screen and returns to whatever activity
                // lies beneath it.
                act.finishSelf();
            }
        });
        return rootView;
    }
}
