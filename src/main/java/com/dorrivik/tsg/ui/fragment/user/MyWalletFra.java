/*
 * Shows the user's wallet balance and a paged balance history. Buttons open ChongZhiFra and
 * TiXianFra, and a title-bar action opens XfmxFra. initView registers for recharge and cash
 * events, sets up the list with pull-refresh off, and sends two separate requests: getUserBalance
 * for the total and balanceDetail for page 1. Load-more advances page until totalPage is reached.
 * onEvent resets to page 1 and reloads both the balance and the history. onDestroyView unbinds the
 * views and removes the same two event registrations that initView adds.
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
import com.dorrivik.tsg.actlink.NaviRightListener;
import com.dorrivik.tsg.adapter.recyclerview.QianBaoAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的钱包
 */

public class MyWalletFra extends TitleFragment implements View.OnClickListener, NaviRightListener, EventCenter.EventListener {

    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_chongzhi)
    TextView tvChongzhi;
    @BindView(R.id.tv_tx)
    TextView tvTx;
    Unbinder unbinder;
    QianBaoAdapter adapter;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    private List<ResultBean.DataListBean> dataListBeans;
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_wallet, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Each event type registered here has a matching unregistration in onDestroyView.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_RECHARGE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_CASH);
        act.right.setTextColor(getResources().getColor(R.color.txt_lv4));
        tvChongzhi.setOnClickListener(this);
        tvTx.setOnClickListener(this);
        dataListBeans = new ArrayList<>();
        adapter = new QianBaoAdapter(getContext(), dataListBeans);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-refresh is switched off below, so this handler fetches nothing and only
                // ends the refresh state.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 2, the first load-more fetches page 2, and the next
                // attempt disables load-more.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                balanceDetail();
            }
        });
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setAdapter(adapter);
        getUserBalance();
        balanceDetail();
    }

    /**
     * Fetches only the balance, independent of page. Errors are ignored, so the label keeps its
     * last value.
     */
    private void getUserBalance() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getUserBalance");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Returns early when the views were unbound before the response arrived.
                if (tvAllMoney == null) {
                    return;
                }
                // The balance string is shown exactly as returned.
                tvAllMoney.setText(resultBean.getBalance());
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void balanceDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "balanceDetail");
        map.put("uid", userId);
        map.put("page", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Page 1 replaces the history, while other pages append to it.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                // A response without a total leaves totalPage unchanged.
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
                // A failed load-more gives back the incremented page.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Network failures are passed to onError, so spinners stop and a load-more page is
                // rolled back.
                onError(null, 0, e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views that both callbacks check before updating the screen.
        unbinder.unbind();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_RECHARGE);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_CASH);
    }

    @Override
    public void onClick(View view) {
        // Only the recharge and withdrawal buttons use this listener; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_chongzhi:
                ActivitySwitcher.startFragment(act, ChongZhiFra.class);
                break;
            case R.id.tv_tx:
                ActivitySwitcher.startFragment(act, TiXianFra.class);
                break;
        }
    }


    @Override
    public String getTitleName() {
        return "我的钱包";
    }

    @Override
    public int rightText() {
        // String resource for the right title-bar text, whose taps reach onRightClicked.
        return R.string.mingxi;
    }

    @Override
    public void onRightClicked(View rightTv) {
        ActivitySwitcher.startFragment(act, XfmxFra.class);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch (event.type) {
            // A recharge or withdrawal reloads the balance and the history from its first page.
            case EVT_RECHARGE:
            case EVT_CASH:
                getUserBalance();
                page = 1;
                // Load-more is re-enabled because it may have been turned off after the last page
                // was reached.
                mRecyclerView.setLoadingMoreEnabled(true);
                balanceDetail();
                break;
        }
    }
}
