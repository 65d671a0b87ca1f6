/*
 * Lets the user pick a cancellation reason for one order and submit it. On view creation it reads
 * the order id from the arguments, binds an empty reason list to the list view and posts a
 * getReasonList request whose rows are appended into that list. Tapping a row stores its reason
 * and marks that position chosen in the adapter. The confirm button posts cancelOrder only once a
 * reason is stored, and on success an order-refresh event is broadcast before the host is
 * finished.
 */
package com.dorrivik.tsg.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.ReasonAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class CancelOrderFra extends TitleFragment{
    @BindView(R.id.lv_reason)
    ListView lvReason;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    Unbinder unbinder;
    /**
     * Backing list shared with the adapter; it is filled in place, so the adapter shows new rows
     * after notifyDataSetChanged.
     */
    private List<ResultBean.DataListBean> listBeans;
    private ReasonAdapter adapter;
    /**
     * Stays null until a row is tapped, which is what the confirm button checks; each later tap
     * replaces it.
     */
    private String reason;
    private String orderId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_cancle_order, container, false);
       unbinder= ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new ReasonAdapter(mContext, listBeans);
        lvReason.setAdapter(adapter);
        // The order id must be passed as the "orderId" argument; it is read before either request
        // is sent.
        orderId = getArguments().getString("orderId");
        lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                reason=listBeans.get(position).getReason();
                // Only the tapped position is passed on, so the highlighted row and the stored
                // reason stay in step.
                adapter.setChoose(position);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reason!=null) {
                    cancelOrder();
                }else {
                    ToastUtil.show("请选择取消原因！");
                }
            }
        });
        // Runs last so the adapter and listeners are in place before any rows arrive.
        getReasonList();
        
    }
    private void getReasonList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getReasonList");
        map.put("uid", userId);
        map.put("orderId",  orderId);
        // On this first load no row has been tapped yet, so reason goes out as null.
        map.put("reason", reason);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty reply leaves the list as it was; rows are appended, and the list is new
                // for each created view, so they are not doubled.
                if (!ListUtil.isEmpty(resultBean.getDataList())){
                    listBeans.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    
    private void cancelOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "cancelOrder");
        map.put("uid", userId);
        map.put("orderId",  orderId);
        map.put("reason", reason);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("取消订单成功！");
                // The event goes out before the host finishes; the order detail screen listens for
                // it and closes itself too.
                eventCenter.sendType(EventCenter.EventType.EVT_REFRESHORDER);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "取消订单申请";
    }

}
