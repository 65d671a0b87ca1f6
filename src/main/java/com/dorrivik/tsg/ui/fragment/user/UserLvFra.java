/*
 * Shows the user's name and experience level, taken from a serialized ResultBean passed as the
 * "user" argument. Tapping the rules text opens the level rules page in a WebFra. Views are bound
 * in onCreateView and released in onDestroyView.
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
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.WebFra;

public class UserLvFra extends TitleFragment {

    @BindView(R.id.tv_djgz)
    TextView tvDjgz;
    private ResultBean user;
    Unbinder unbinder;
    @BindView(R.id.tv_expLevel)
    TextView tvExpLevel;
    @BindView(R.id.tv_userName)
    TextView tvUserName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @
            Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_jingyan, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment must be started with arguments holding "user". Both text views are filled
        // from it once, at view creation.
        user = (ResultBean) getArguments().getSerializable("user");
        tvUserName.setText(user.getUserName());
        tvExpLevel.setText(user.getExpLevel());
        tvDjgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The web page receives its address and title through the "url" and "title" keys.
                bundle.putString("url", Url.DJGZ);
                bundle.putString("title", "等级规则");
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound text views; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "经验等级";
    }
}
