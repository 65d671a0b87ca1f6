/*
 * Runs a prize-wheel draw screen. initView sizes the wheel frame, wires clicks and a paged winners
 * list, then calls getPrizeInfo. Page 1 of the reply sets the draw count; when exactly eight
 * prizes arrive, setPanData loads each prize image on its own thread and posts it to mHandler,
 * which, once every slot has reported, gives the wheel its images in slot order and padded titles.
 * Tapping go while draws remain calls addPrize, whose reply names a prize id; the wheel spins to
 * the slot holding that id, and endAnimation shows a dialog for it. Later pages only append winner
 * entries for HjmdAdapter.
 */
package com.dorrivik.tsg.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.recyclerview.HjmdAdapter;
import com.dorrivik.tsg.bean.ChoujiangItemBean;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.user.MyCjjlFra;
import com.dorrivik.tsg.utils.DisplayUtil;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.GuizeDialog;
import com.dorrivik.tsg.view.LuckPanLayout;
import com.dorrivik.tsg.view.RotatePan;
import com.dorrivik.tsg.view.ZhongJiangDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 抽奖大转盘
 */

public class ChouJiangFra extends TitleFragment implements LuckPanLayout.AnimationEndListener, View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.rotatePan)
    RotatePan rotatePan;
    @BindView(R.id.luckpan_layout)
    LuckPanLayout luckpanLayout;
    @BindView(R.id.go)
    ImageView go;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.tv_times)
    TextView tvTimes;//剩余抽奖次数
    @BindView(R.id.tv_cjjl)
    TextView tvCjjl;
    @BindView(R.id.xRecyclerView)
    XRecyclerView mRecyclerView;
    HjmdAdapter adapter;
    @BindView(R.id.ll_times)
    LinearLayout llTimes;
    @BindView(R.id.fl_pan)
    FrameLayout flPan;

    /**
     * Read from the fragment arguments; when non-null it is sent with both requests, and the count
     * and rules views are hidden.
     */
    private String shopId;

    /**
     * Page being requested for the winners list; load-more raises it, and it is lowered again if
     * that request errors.
     */
    private int page = 1;
    /**
     * Taken from the server's totalPage when present; load-more stops once page reaches it.
     */
    private int totalPage = 1;

    /**
     * Winner entries shared with HjmdAdapter; each page's entries are appended, so the adapter is
     * notified after every reply.
     */
    private List<ResultBean.UserListBean> userListBeans;
    /**
     * Prizes from page 1 in wheel order: index i is wheel slot i, the same index addPrize rotates
     * to and endAnimation receives.
     */
    private List<ResultBean.DataListBean> dataListBeans;

    private String[] strs;

    /**
     * Set from the server's prize count on page 1 and lowered by one after each successful draw;
     * go only sends a request while it is above zero.
     */
    private int time = 0;//剩余抽奖次数

    /**
     * Prize images in slot order, built once every load has finished and handed to rotatePan;
     * entries are null for slots without an image.
     */
    final List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * One entry per finished image load, in whatever order the threads complete, each tagged with
     * its slot.
     */
    List<ChoujiangItemBean> items = new ArrayList<>();

    int loadedCount = 0;

    /**
     * Views are bound before initView runs because initView reads the bound fields straight away.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_choujiang, container, false);
        act.hindNaviBar();
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "";
    }

    private void initView() {

        // The fragment must be created with an arguments bundle; a missing shopId key yields null,
        // which leaves the count and rules visible.
        shopId = getArguments().getString("shopId");

        if (shopId != null) {
            llTimes.setVisibility(View.GONE);
            time = 1;//通过shopid控制 不显示 给他假数据 不影响结果
            tvGz.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flPan.getLayoutParams();
        // Frame height is 48% of the screen height less 45dp; on a 1920px-tall screen where 45dp
        // is 135px, this is 921.6 - 135 = 786.6, truncated to 786px.
        lp.height = (int) (ScreenUtil.getScreenHeight(mContext) * 0.48 - DisplayUtil.dip2px(mContext, 45));
        flPan.setLayoutParams(lp);

        userListBeans = new ArrayList<>();
        dataListBeans = new ArrayList<>();

        tvCjjl.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvGz.setOnClickListener(this);

        strs = getResources().getStringArray(R.array.names);
        luckpanLayout.setAnimationEndListener(this);


        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //玩一次 剩余次数减一，转完后弹出中奖info
                if (time > 0) {
                    // The count is not lowered here but when the server answers in addPrize, so
                    // the displayed number only changes after a reply.
                    addPrize();
                } else {
                    ToastUtil.show("抽奖次数已用完！");
                }
            }
        });

        adapter = new HjmdAdapter(getContext(), userListBeans);
        mRecyclerView.setRefreshProgressStyle(22);//下拉刷新样式
        mRecyclerView.setLoadingMoreProgressStyle(4);//上拉加载样式
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // With pull-to-refresh off, the list grows only through load-more; onRefresh is still
        // wired and resets to page 1.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getPrizeInfo();
                mRecyclerView.setLoadingMoreEnabled(true);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, the load-more after page 3 has arrived disables
                // further loading instead of requesting page 4.
                if (page >= totalPage) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                    return;
                }
                page++;
                getPrizeInfo();
            }
        });
        mRecyclerView.setAdapter(adapter);


        getPrizeInfo();


    }

    /**
     * 获取大转盘信息
     */

    private void getPrizeInfo() {
        // The request body holds cmd, uid, the optional shopId, and page as a string; one callback
        // handles both the first load and load-more, telling them apart by page.
        Map<String, Object> map = new HashMap();
        map.put("cmd", "getPrizeInfo");
        map.put("uid", userId);
        if (shopId != null) {
            map.put("shopId", shopId);
        }
        map.put("page", page + "");

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The view is gone once onDestroyView has unbound, and the reply is then ignored.
                if (mRecyclerView == null) {
                    return;
                }
                // Both calls are made so that whichever indicator started the request is stopped.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();

                // The count is read only from page 1 and must be a decimal integer, since parseInt
                // throws otherwise.
                if (resultBean.getPrizeCount() != null && page == 1) {
                    tvTimes.setText(resultBean.getPrizeCount() + "次");
                    time = Integer.parseInt(resultBean.getPrizeCount());
                }

                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                // Taken for an empty prize list on page 1 or for any later page, so later pages
                // never touch the wheel and only their winner entries are used.
                if (ListUtil.isEmpty(resultBean.getDataList()) || page != 1) {//没有奖品

                    if (page == 1) {
                        // The dialog cannot be dismissed by touch or back; its only button closes
                        // the hosting activity.
                        new CircleDialog.Builder(act)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setTitle("提示")
                                .setText("商家暂未设置奖品，无法抽奖！")
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        act.finishSelf();
                                    }
                                })
                                .show();
                    }

                } else {
                    if (page == 1) {
                        // Prizes are taken only from page 1; with any count other than eight the
                        // wheel is not built and the closing dialog below is shown instead.
                        dataListBeans.addAll(resultBean.getDataList());//奖品个数固定为8个

                        if (dataListBeans.size() == 8) {
                            setPanData();
                        } else {
                            if (page == 1) {
                                new CircleDialog.Builder(act)
                                        .setCanceledOnTouchOutside(false)
                                        .setCancelable(false)
                                        .setTitle("提示")
                                        .setText("商家奖品数量设置有误，无法抽奖！")
                                        .setPositive("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                act.finishSelf();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                }

                // Winners from every page accumulate, page 1 first.
                if (!ListUtil.isEmpty(resultBean.getUserList())) {//中奖人员
                    userListBeans.addAll(resultBean.getUserList());
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // Undoes the increment made by onLoadMore, so after a failed page 2 the next
                // load-more asks for page 2 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures go through the same cleanup as server errors, with no
                // response and code 0.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }

    /**
     * 抽奖
     */

    private void addPrize() {
        // The request carries cmd, uid and the optional shopId; the reply supplies the prize id.
        Map<String, Object> map = new HashMap();
        map.put("cmd", "addPrize");
        map.put("uid", userId);
        if (shopId != null) {
            map.put("shopId", shopId);
        }

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (tvTimes == null) {
                    return;
                }
                // The local count drops on every successful reply, even when no slot matches the
                // returned prize id, in which case the wheel does not turn.
                time--;
                tvTimes.setText(time + "次");

                String prizeId = bean.getPrizeId();
                // Each slot whose prizeId equals the returned one is passed to rotate;
                // luckpanLayout later reports the slot back through endAnimation.
                for (int i = 0; i < dataListBeans.size(); i++) {
                    if (dataListBeans.get(i).getPrizeId().equals(prizeId)) {
                        //指定中奖位置
                        luckpanLayout.rotate(i, 100);
                    }
                }
            }

            // Errors leave the count and the wheel unchanged.
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Starts one thread per prize; each posts exactly one message whose what is its slot, carrying
     * a bitmap or null, so mHandler always receives dataListBeans.size() messages.
     */
    private void setPanData() {

        for (int i = 0; i < dataListBeans.size(); i++) {
            final int position = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!StringUtil.isEmpty(dataListBeans.get(position).getPrizeImage())) {
                            // Picasso's get loads synchronously, which is why this runs on a
                            // worker thread instead of the UI thread.
                            Bitmap bitmap = Picasso.with(mContext).load(dataListBeans.get(position).getPrizeImage()).get();
                            Message message = new Message();
                            message.what = position;
                            Bundle data = new Bundle();
                            data.putParcelable("bitmap", bitmap);
                            message.setData(data);
                            mHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = position;
                            Bundle data = new Bundle();
                            data.putParcelable("bitmap", null);
                            message.setData(data);
                            mHandler.sendMessage(message);

                        }
                    } catch (IOException e) {

                        // The empty message still counts toward loadedCount; its data is an empty
                        // Bundle, so the slot's bitmap reads as null.
                        e.printStackTrace();
                        //加载失败时该位置不显示图片
                        mHandler.sendEmptyMessage(position);

                    }
                }
            }).start();
        }
    }

    //数据准备完成进行奖品设置
    private Handler mHandler = new Handler() {

        // Runs on the UI thread, where the fragment and mHandler were created, and pairs each
        // message's bitmap with its slot.
        @Override
        public void handleMessage(Message msg) {
            // After unbind the wheel is gone, so late image results are dropped.
            if (rotatePan == null) {
                return;
            }
            super.handleMessage(msg);

            ChoujiangItemBean choujiangItemBean = new ChoujiangItemBean();
            Bundle data = msg.getData();
            choujiangItemBean.setBitmap((Bitmap) data.getParcelable("bitmap"));
            choujiangItemBean.setPositon(msg.what);

            items.add(choujiangItemBean);

            // loadedCount counts finished loads. After dataListBeans.size() messages, titles and
            // images are passed to the wheel. Neither loadedCount nor items is ever reset, so a
            // second setPanData would add to these totals.
            loadedCount++;

            if (loadedCount >= dataListBeans.size()) {
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < dataListBeans.size(); i++) {

                    // Pads short titles with spaces on both sides: lengths 1 to 3 get six spaces
                    // on each side, length 4 gets four, and longer titles stay as they are, so a
                    // 4-character title becomes 12 characters. The padded text is written back
                    // into dataListBeans, so endAnimation's dialog shows it too.
                    switch (dataListBeans.get(i).getPrizeTitle().length()) {

                        case 1:
                            dataListBeans.get(i).setPrizeTitle("      " + dataListBeans.get(i).getPrizeTitle() + "      ");
                            break;
                        case 2:
                            dataListBeans.get(i).setPrizeTitle("      " + dataListBeans.get(i).getPrizeTitle() + "      ");
                            break;
                        case 3:
                            dataListBeans.get(i).setPrizeTitle("      " + dataListBeans.get(i).getPrizeTitle() + "      ");
                            break;
                        case 4:
                            dataListBeans.get(i).setPrizeTitle("    " + dataListBeans.get(i).getPrizeTitle() + "    ");
                            break;
                    }
                    titles.add(dataListBeans.get(i).getPrizeTitle());
                }

                // Local array shadowing the field of the same name; it holds the padded titles in
                // slot order.
                String[] strs = new String[dataListBeans.size()];

                titles.toArray(strs);

                //按照奖品位置顺序添加到bitmaps
                for (int i = 0; i < dataListBeans.size(); i++) {
                    // Scans items for the entry tagged with slot i, so bitmaps ends up indexed by
                    // slot whatever order the loads finished in.
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).getPositon() == i) {
                            bitmaps.add(items.get(j).getBitmap());
                        }
                    }
                }

                if (bitmaps != null) {
                    rotatePan.setImages(bitmaps);
                }

                // Titles are set after images, with both arrays in slot order.
                rotatePan.setStr(strs);
            }


        }
    };


    /**
     * position is the slot the wheel stopped on; prize type "0" shows 谢谢惠顾 with empty text, and
     * any other type shows 恭喜您中奖了 with that slot's title.
     */
    @Override
    public void endAnimation(int position) {

        if (!dataListBeans.get(position).getPrizeType().equals("0")) {
            new ZhongJiangDialog(mContext, "恭喜您中奖了", dataListBeans.get(position).getPrizeTitle()).show();
        } else {
            new ZhongJiangDialog(mContext, "谢谢惠顾", "").show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; network callbacks and mHandler that run after this
        // return before touching them.
        unbinder.unbind();
    }

    /**
     * Routes the three views registered in initView: showing GuizeDialog, opening MyCjjlFra, and
     * closing the host activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gz:
                new GuizeDialog(mContext).show();
                break;

            case R.id.tv_cjjl:
                ActivitySwitcher.startFragment(act, MyCjjlFra.class);
                break;

            case R.id.iv_back:
                act.finishSelf();
                break;
        }
    }
}
