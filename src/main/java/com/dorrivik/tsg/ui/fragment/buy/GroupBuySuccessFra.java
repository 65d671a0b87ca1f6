/*
 * Shows a group-buy result screen. It reads orderId from the arguments, asks the server for the
 * group's status, and loads recommended goods into a two-column grid. The status reply either
 * switches the screen to the success state or shows how many members are still missing. It then
 * runs a countdown to the group's end date and closes the activity when time runs out or has
 * already passed. The detail link opens PinOrderDetailFra with orderId and the type field, which
 * the status reply can change from "1" to "2". Callbacks check bound views for null because a
 * reply can arrive after onDestroyView has unbound them.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aesion.snapupdowntimerview.SnapUpCountDownTimerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.ShopGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.order.PinOrderDetailFra;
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

/**
 * 类描述：拼团成功
 */
public class GroupBuySuccessFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_showDetail)
    TextView tvShowDetail;
    /**
     * Built over listBeans, so the grid shows whatever getRecommend copies into that list.
     */
    ShopGoodsAdapter goodsAdapter;
    @BindView(R.id.rushBuyCountDownTimerView)
    SnapUpCountDownTimerView rushBuyCountDownTimerView;//拼团倒计时
    @BindView(R.id.xRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.ll_people)
    LinearLayout llPeople;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    /**
     * Created once in initView and only cleared and refilled afterwards; reassigning it would
     * detach it from goodsAdapter.
     */
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Stays "1" unless the status reply reports a lack count of "0"; read when the detail link is
     * clicked.
     */
    private String type = "1";
    private String orderId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_group_success, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        // Arguments must be present or this throws; a missing "orderId" key just skips the status
        // request.
        orderId = getArguments().getString("orderId");

        listBeans = new ArrayList<>();
        goodsAdapter = new ShopGoodsAdapter(getContext(), listBeans, "");
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Paging is off and onLoadMore is empty, so pull-to-refresh only reloads the
        // recommendations.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                //获取推荐商品
                getRecommend();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecyclerView.setAdapter(goodsAdapter);
        if (orderId != null) {
            grouponDetail();
        }

        //获取推荐商品
        getRecommend();

        //查看详情
        tvShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Read at click time, so it reflects the status reply only if that reply has
                // already arrived.
                bundle.putString("type", type);
                bundle.putString("orderId", orderId);
                ActivitySwitcher.startFragment(act, PinOrderDetailFra.class, bundle);
            }
        });

    }

    private void grouponDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "grouponDetail");
        map.put("uid", userId);
        map.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null bound view means the view was unbound while the request was in flight.
                if (llPeople == null) {
                    return;
                }
                // An empty lack count returns before the countdown code, so neither the counts nor
                // the timer change.
                if (StringUtil.isEmpty(resultBean.getLackCount())) {
                    return;
                }
                //若拼团人数已经足够，则显示拼团成功
                if (resultBean.getLackCount().equals("0")) {
                    llPeople.setVisibility(View.GONE);
                    llTime.setVisibility(View.GONE);
                    tvSuccess.setVisibility(View.VISIBLE);
                    type = "2";
                } else {//否则显示还差的人数
                    tvPeopleNum.setText(resultBean.getLackCount() + "人");
                }
                try {
                    // The end date is converted to a millisecond stamp; a ParseException is only
                    // printed, which leaves the timer unstarted.
                    long time = Long.parseLong(TimeUtil.dateToStamp(resultBean.getGrouponEndDate()));
                    //若还在拼团时间内，则继续显示倒计时
                    if (time - System.currentTimeMillis() > 0) {
                        // The remaining time is formatted and split on ':'. Only a result with
                        // exactly three fields, such as "1:05:30", is passed in order to setTime;
                        // any other shape leaves the timer unstarted.
                        String[] times = TimeUtil.formatDuring(time - System.currentTimeMillis()).split(":");
                        if (times.length == 3) {
                            rushBuyCountDownTimerView.setTime(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
                            rushBuyCountDownTimerView.start();
                            rushBuyCountDownTimerView.setOnFinishListener(new SnapUpCountDownTimerView.OnFinishListener() {
                                @Override
                                public void onfinish() {
                                    act.finishSelf();
                                }
                            });
                        }
                    } else {
                        // An end date at or before now closes the activity straight away.
                        act.finishSelf();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the views keep their layout defaults.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取推荐商品
     **/
    private void getRecommend() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getRecommend");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (mRecyclerView == null) {
                    return;
                }
                // Called on every reply so the refresh header stops even when the list comes back
                // empty.
                mRecyclerView.refreshComplete();
                // An empty or null list keeps the items already shown rather than clearing them.
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    listBeans.clear();
                    listBeans.addAll(resultBean.getDataList());
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Routes transport failures into onError with a null response and code 0, so the
                // refresh header stops in that case too.
                onError(null, 0, e);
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
        // An empty title is shown for this screen.
        return "";
    }
}
