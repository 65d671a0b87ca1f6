/*
 * A waiting screen that polls the server for an offline order's status. A background thread posts
 * message 1 every five seconds to a Handler, and the Handler sends getOfflineOrderStatus. The
 * first successful reply closes this activity, opens PaySuccessFra with the order id and the
 * reply, and broadcasts EVT_PAYSUCCESS. The isGet flag is shared by the thread, the callbacks and
 * onDestroy, and setting it to true ends the polling.
 */
package com.dorrivik.tsg.ui.fragment.buy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述： 等待界面
 */
public class LoadingFra extends TitleFragment {

    Thread myThread;
    private String orderId;
    /**
     * Written on the Handler's thread and read by the polling thread; once true it stays true.
     */
    private boolean isGet=false;

    /**
     * With no explicit Looper, the Handler uses the looper of the thread that creates the
     * fragment, so requests start there and not on the polling thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what == 1 is handled; any other message is ignored.
                case 1:
                    getOfflineOrderStatus();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_loading, container, false);

        // A missing key gives a null orderId, which is still sent with every poll.
        orderId = getArguments().getString("orderId");

        // 定义一个线程（在android中，定义一个线程的方式之一就是实现Runnable接口）
        myThread = new Thread(new MyThread());
        // 启动线程
        myThread.start();

        return rootView;
    }

    // 每5秒轮询一次订单状态，直到获取成功或界面销毁
    public class MyThread implements Runnable {
        @Override
        public void run() {
            // The first poll is sent at once and then every 5000 ms. If success lands at 12 s, the
            // loop sees isGet after waking at 15 s and ends.
            while (isGet==false) {
                try {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取订单状态
     */
    private void getOfflineOrderStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getOfflineOrderStatus");
        map.put("orderId", orderId);
        // Errors and failures are ignored, so the next poll acts as the retry.
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Only the first success acts; polls already in flight, or a reply after destroy,
                // end here. Set first so the loop stops posting more requests.
                if (isGet) {
                    return;
                }
                isGet=true;
                act.finishSelf();
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putSerializable("data", resultBean);
                bundle.putString("tag", "SM");
                ActivitySwitcher.startFragment(act, PaySuccessFra.class, bundle);
                eventCenter.sendType(EventCenter.EventType.EVT_PAYSUCCESS);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop after its current sleep and makes the success guard drop any
        // reply still in flight.
        isGet=true;
    }

    @Override
    public String getTitleName() {
        // Title for the waiting screen.
        return "等待";
    }
}
