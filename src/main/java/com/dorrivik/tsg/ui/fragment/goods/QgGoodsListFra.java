/*
 * Shows the rush-purchase goods for one hour slot, given in the "hour" argument, as a one-column
 * paged list under a countdown. initViews inflates and binds the layout. initData builds the
 * adapter over listBeans, wires pull-to-refresh and load-more to rushToPurchase, then starts the
 * countdown and requests page 1. Each response replaces the list on page 1 and appends on later
 * pages, and the server's page count decides when load-more stops. timeRefrsh restarts itself from
 * the timer's finish listener, so the countdown keeps switching between time-to-start and
 * time-to-end.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.QgGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.OkHttpHelper;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.LazyFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class QgGoodsListFra extends LazyFragment {
    Unbinder unbinder;
    /**
     * The 1-based page that the next request asks for; onLoadMore raises it before the request and
     * onError lowers it again.
     */
    private int page = 1;
    private List<ResultBean.DataListBean> listBeans;
    private String hour;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.rushBuyCountDownTimerView)
    SnapUpCountDownTimerView rushBuyCountDownTimerView;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    QgGoodsAdapter adapter;
    /**
     * The page count last reported by the server; it starts at 1, so load-more stops until a
     * response says there are more pages.
     */
    private int totalPage = 1;


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_goods_qg, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    protected void initData() {
        // hour must be an integer string, because timeRefrsh passes it to parseInt and builds a
        // clock time from it.
        hour = getArguments().getString("hour");
        listBeans = new ArrayList<>();
        // The adapter holds this same list object, so rushToPurchase changes listBeans in place
        // and then notifies the adapter; assigning a new list would leave the adapter showing the
        // old one.
        adapter = new QgGoodsAdapter(getContext(),listBeans,hour);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess clear the list. Load-more is turned back on
                // because onLoadMore may have turned it off on the last page.
                page = 1;
                rushToPurchase();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3 and page 3 there is nothing left to load, so load-more is
                // turned off and no request is sent.
                if(page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }

                page++;
                rushToPurchase();
            }
        });

        mRecyclerView.setAdapter(adapter);
        
        // Starts the countdown before the first list request.
        timeRefrsh();
        rushToPurchase();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    /**
     * Compares the current hour of day with the slot hour. If the slot has already started, it
     * counts down to 24:00:00 of today. Otherwise it counts down to the slot's start. Example:
     * with hour "10" at 08:30:00 the timer gets 1h30m, and at 14:00 it counts to the end of the
     * day. The timer is set only when the formatted duration splits into exactly three
     * colon-separated fields, which go to setTime in order.
     */
    private void timeRefrsh(){
        if (Integer.parseInt(TimeUtil.getDateString("HH:mm:ss").split(":")[0]) >= Integer.parseInt(hour)){
            tvHint.setText("距离结束");
            String date = TimeUtil.getDateString("yyyy-MM-dd");
            try {
                String  endTime = TimeUtil.dateToStamp(date +" 24:00:00");
                String currentTime = System.currentTimeMillis()+"";
                String s = TimeUtil.formatDuring(Long.parseLong(endTime) - Long.parseLong(currentTime));
                String[] split = s.split(":");
                if (split.length == 3){
                    rushBuyCountDownTimerView.setTime(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
                    rushBuyCountDownTimerView.start();
                    rushBuyCountDownTimerView.setOnFinishListener(new SnapUpCountDownTimerView.OnFinishListener() {
                        @Override
                        public void onfinish() {
                            // Recomputes the target when the timer ends. Once the new day begins
                            // the current hour is 0, so a slot such as "10" takes the else branch
                            // and counts to 10:00:00.
                            timeRefrsh();
                            // Announces through the shared EventCenter that the slot has ended, so
                            // any listeners for EVT_REFRSHQG can reload.
                            GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_REFRSHQG);
                        }
                    });
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            tvHint.setText("距离开始");
            String date = TimeUtil.getDateString("yyyy-MM-dd");
            try {
                String  startTime = TimeUtil.dateToStamp(date +" "+hour+":00:00");
                String currentTime = System.currentTimeMillis()+"";
                String s = TimeUtil.formatDuring(Long.parseLong(startTime) - Long.parseLong(currentTime));
                String[] split = s.split(":");
                if (split.length == 3){
                    rushBuyCountDownTimerView.setTime(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
                    rushBuyCountDownTimerView.start();
                    rushBuyCountDownTimerView.setOnFinishListener(new SnapUpCountDownTimerView.OnFinishListener() {
                        @Override
                        public void onfinish() {
                            // At the slot start the current hour equals hour, so this call takes
                            // the first branch and counts to the end of the day.
                            timeRefrsh();
                        }
                    });
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Posts cmd, hour and the current page, with the page sent as a string. The callback only
     * reads page when the response arrives.
     */
    private void rushToPurchase() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "rushToPurchase");
        params.put("hour",hour);
        params.put("page",page+"");
        OkHttpHelper.getInstance().post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage changes only when the server sends a non-empty value. A non-numeric
                // value makes parseInt throw.
                if(!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                // Both calls are made because either the refresh header or the load-more footer
                // may be spinning.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // A page 1 response replaces the list, so a refresh never keeps stale rows.
                if(page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    listBeans.addAll(resultBean.getDataList());
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Sends network failures through the same reset as server errors, with no response
                // and code 0.
                onError(null, 0, e);
            }
        });
    }
}
