/*
 * Shows the point value of a user passed in by the caller. initView reads a serialized ResultBean
 * stored under the key "user" in the fragment arguments and puts its point string into the bound
 * TextView.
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
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.ui.fragment.TitleFragment;

public class MyJiFenFra extends TitleFragment{

    Unbinder unbinder;
    @BindView(R.id.tv_jf)
    TextView tvJf;

    private ResultBean user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_jifen_user, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The caller must set arguments before the view is created. getArguments() returning null
        // would throw here.
        user = ((ResultBean) getArguments().getSerializable("user"));

        // If the user or its point is missing, the TextView keeps whatever text the layout gave
        // it.
        if (user != null && user.getPoint() != null) {
            tvJf.setText(user.getPoint());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "积分等级";
    }
}
