/*
 * Shows the user's invite code with a share button, the team's commission and member count, and a
 * paged list of team members fetched from the server. onCreateView binds the views and calls
 * initView, which sets up the list and requests page 1. Pull-to-refresh resets page to 1, and
 * load-more advances it until totalPage is reached. userTeam posts the current page, and its
 * callback replaces the list on page 1 or appends to it otherwise. The page, totalPage and
 * dataListBeans fields are shared between the loading listener and the request callback.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.TuiGuangAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.ShareUtils;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.view.SpacingTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的推广
 */

public class MyTuiGuangFra extends TitleFragment {

    @BindView(R.id.spacingTv_Yqm)
    SpacingTextView spacingTvYqm;
    @BindView(R.id.tv_share)
    TextView tvShare;
    Unbinder unbinder;
    @BindView(R.id.member)
    TextView member;
    @BindView(R.id.tv_yongjin)
    TextView tvYongjin;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    TuiGuangAdapter adapter;
    private String inviteCode;
    /**
     * The same list instance the adapter is built with; the callback clears and fills it and then
     * notifies the adapter.
     */
    private List<ResultBean.DataListBean> dataListBeans;
    /**
     * The page last requested, starting at 1; totalPage is updated from each response and caps
     * load-more.
     */
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_tuiguang_mine, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // getArguments() must be non-null here, so the fragment has to be started with a Bundle; a
        // missing inviteCode key only leaves the code view without text.
        inviteCode = bundle.getString("inviteCode");
        spacingTvYqm.setLetterSpacing(10f);
        if (inviteCode != null) {
            //获取推广码成功
            spacingTvYqm.setText(inviteCode);
        }
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareUtils(act).share(Url.DOWNLOAD, getString(R.string.share_title), getString(R.string.share_des));
            }
        });
        dataListBeans = new ArrayList<>();
        adapter = new TuiGuangAdapter(getContext(), dataListBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list, and load-more is
                // re-enabled in case it was switched off at the last page.
                page = 1;
                userTeam();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, load-more on page 2 moves to 3 and fetches it, while
                // load-more on page 3 disables further loading instead of requesting page 4.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                userTeam();
            }
        });
        mRecyclerView.setAdapter(adapter);
        userTeam();
    }

    private void userTeam() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userTeam");
        map.put("uid", userId);
        // The page number is sent as a string.
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after onDestroyView has unbound the views and set them
                // to null, so the callback returns without touching them.
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Only the first page clears the list and refreshes the commission and member
                // totals; later pages only append rows.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                    tvYongjin.setText("我的佣金：¥"+resultBean.getTeamAmount());
                    member.setText("成员数："+resultBean.getTeamCount());
                }
                // When the response carries no total, totalPage keeps its previous value.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    dataListBeans.addAll(resultBean.getDataList());

                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                // On failure the list stays as it was and a page++ from load-more is undone.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Network failures go through onError, so the spinners stop and the page is rolled
                // back the same way as for a server error.
                onError(null, 0, e);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the null checks in the request callbacks
        // rely on.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "邀请返利";
    }
}
