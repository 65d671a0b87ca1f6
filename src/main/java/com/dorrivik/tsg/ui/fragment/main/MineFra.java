/*
 * Shows the signed-in user's profile tab: header, membership level, order-count badges and a grid
 * of recommended goods, and sends each tapped entry to its screen. initView registers four event
 * types, wires the click listeners, and starts two loads: recommendations always, and user info
 * only when a uid is present. Pull-to-refresh and the registered events re-run the same loads. The
 * user-info callback fills userBean, inviteCode and shopStatus, which onClick later reads to
 * decide whether and where to navigate, and it also writes phone, isvip and discount to shared
 * preferences. Scan-to-verify goes through an MPermissions camera request with code 1003, which is
 * resolved back into pmsCameraSuccess or pmsCameraError.
 */
package com.dorrivik.tsg.ui.fragment.main;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.GvComGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.address.ManageAddressFra;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.ui.fragment.order.MyOrderFra;
import com.dorrivik.tsg.ui.fragment.order.TuikuanOrderFra;
import com.dorrivik.tsg.ui.fragment.scan.ScanFra;
import com.dorrivik.tsg.ui.fragment.system.FeedbackFra;
import com.dorrivik.tsg.ui.fragment.system.LxwmFra;
import com.dorrivik.tsg.ui.fragment.system.QuestionsFra;
import com.dorrivik.tsg.ui.fragment.system.SettingFra;
import com.dorrivik.tsg.ui.fragment.user.BusinessEnterFra;
import com.dorrivik.tsg.ui.fragment.user.ChooseVipFra;
import com.dorrivik.tsg.ui.fragment.user.MyCjjlFra;
import com.dorrivik.tsg.ui.fragment.user.MyEvaluateFra;
import com.dorrivik.tsg.ui.fragment.user.MyGoodsCollectFra;
import com.dorrivik.tsg.ui.fragment.user.MyJiFenFra;
import com.dorrivik.tsg.ui.fragment.user.MyShopCollectFra;
import com.dorrivik.tsg.ui.fragment.user.MyTicketFra;
import com.dorrivik.tsg.ui.fragment.user.MyTuiGuangFra;
import com.dorrivik.tsg.ui.fragment.user.MyWalletFra;
import com.dorrivik.tsg.ui.fragment.user.QgjlFra;
import com.dorrivik.tsg.ui.fragment.user.SignFra;
import com.dorrivik.tsg.ui.fragment.user.TuanPinFra;
import com.dorrivik.tsg.ui.fragment.user.UserInfoFra;
import com.dorrivik.tsg.ui.fragment.user.UserLvFra;
import com.dorrivik.tsg.ui.fragment.user.VipFra;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.CircleImageView;
import com.dorrivik.tsg.view.HintDialog;
import com.dorrivik.tsg.view.MyGridView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as click listener for the tappable entries, as listener for the payment, login, order and
 * ticket events, and as the pull-to-refresh delegate. userId, eventCenter, mOkHttpHelper and
 * mImmersionBar are not declared here; they come from CachableFrg.
 */
public class MineFra extends CachableFrg implements View.OnClickListener, EventCenter.EventListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.iv_Vip)
    ImageView ivVip;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.tv_hyType)
    TextView tvHyType;
    @BindView(R.id.tv_allorder)
    TextView tvAllorder;
    @BindView(R.id.tv_order_dfk)
    TextView tvOrderDfk;
    @BindView(R.id.tv_order_dfh)
    TextView tvOrderDfh;
    @BindView(R.id.tv_order_dsh)
    TextView tvOrderDsh;
    @BindView(R.id.tv_order_pj)
    TextView tvOrderPj;
    @BindView(R.id.tv_order_sh)
    TextView tvOrderSh;
    @BindView(R.id.tv_wdqb)
    TextView tvWdqb;
    @BindView(R.id.tv_wdjf)
    TextView tvWdjf;
    @BindView(R.id.tv_yhq)
    TextView tvYhq;
    @BindView(R.id.tv_wdpj)
    TextView tvWdpj;
    @BindView(R.id.tv_wdpt)
    TextView tvWdpt;
    @BindView(R.id.tv_wdtg)
    TextView tvWdtg;
    @BindView(R.id.bgRefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.tv_cjjl)
    TextView tvCjjl;
    @BindView(R.id.tv_spsc)
    TextView tvSpsc;
    @BindView(R.id.tv_dpsc)
    TextView tvDpsc;
    @BindView(R.id.tv_cjwt)
    TextView tvCjwt;
    @BindView(R.id.tv_yhfk)
    TextView tvYhfk;
    @BindView(R.id.tv_dzgl)
    TextView tvDzgl;
    @BindView(R.id.tv_lxwm)
    TextView tvLxwm;
    @BindView(R.id.tv_sjrz)
    TextView tvSjrz;
    @BindView(R.id.gv_goods)
    MyGridView gvGoods;
    @BindView(R.id.tv_smhx)
    TextView tvSmhx;
    @BindView(R.id.ll_dengji)
    LinearLayout llDengji;
    @BindView(R.id.ll_psdj)
    LinearLayout llPsdj;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_dfk)
    TextView tvDfk;
    @BindView(R.id.tv_dfh)
    TextView tvDfh;
    @BindView(R.id.tv_dsh)
    TextView tvDsh;
    @BindView(R.id.tv_pj)
    TextView tvPj;
    @BindView(R.id.tv_sh)
    TextView tvSh;
    @BindView(R.id.tv_yhq_num)
    TextView tvYhqNum;
    /**
     * Set from each successful user-info response and null before the first one. While it is null,
     * the promotion entry ignores taps.
     */
    String inviteCode;
    /**
     * Merchant state copied from the user-info response. onClick maps it as follows: "0" and "3"
     * reopen the application, "1" shows under review, and "2" means already a merchant. It is null
     * until the first response, and the merchant entry does nothing while it is null.
     */
    String shopStatus;
    @BindView(R.id.tvQgjl)
    TextView tvQgjl;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Last successful user-info response, null until one arrives. The head, level, points and
     * membership entries pass it on as "user" and ignore taps while it is null.
     */
    private ResultBean userBean;
    /**
     * Holds the ButterKnife binding created in onCreateView.
     */
    Unbinder unbinder;

    @Override
    protected int rootLayout() {
        return R.layout.fra_mine;
    }

    /**
     * Backing list shared with tuiJAdapter. Loads refill it in place and then notify the adapter,
     * so this same instance must be kept.
     */
    private List<ResultBean.DataListBean> tJList;
    private GvComGoodsAdapter tuiJAdapter;

    @Override
    protected void initView() {

        // Each registration here is paired with an unregistration in onDestroy, so adding an event
        // type means adding both calls.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_REFRESHORDER);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_GETTICKET);
        ivHead.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        tvSign.setOnClickListener(this);

        llCenter.setOnClickListener(this);
        tvAllorder.setOnClickListener(this);
        tvOrderDfk.setOnClickListener(this);
        tvOrderDfh.setOnClickListener(this);
        tvOrderDsh.setOnClickListener(this);
        tvOrderPj.setOnClickListener(this);
        tvOrderSh.setOnClickListener(this);
        tvWdqb.setOnClickListener(this);
        tvWdjf.setOnClickListener(this);
        tvYhq.setOnClickListener(this);
        tvWdpt.setOnClickListener(this);
        tvWdpj.setOnClickListener(this);
        tvWdtg.setOnClickListener(this);
        tvCjjl.setOnClickListener(this);
        tvSpsc.setOnClickListener(this);
        tvDpsc.setOnClickListener(this);
        tvCjwt.setOnClickListener(this);
        tvYhfk.setOnClickListener(this);
        tvDzgl.setOnClickListener(this);
        tvLxwm.setOnClickListener(this);
        tvSjrz.setOnClickListener(this);
        tvQgjl.setOnClickListener(this);
        llDengji.setOnClickListener(this);

        tvSmhx.setOnClickListener(this);


        // The adapter is built on this list, so a click position indexes tJList directly.
        tJList = new ArrayList<>();
        tuiJAdapter = new GvComGoodsAdapter(getContext(), tJList, false);
        gvGoods.setAdapter(tuiJAdapter);
        gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The tapped product's id is passed to ComGoodsDetailFra under the key "id".
                bundle.putString("id", tJList.get(i).getProductId());
                ActivitySwitcher.startFragment(getActivity(), ComGoodsDetailFra.class, bundle);
            }
        });

        // User info needs a uid. When no one is logged in, only recommendations load, and the
        // header waits until an EVT_LOGIN event triggers getUserInfo.
        if (userId != null) {
            getUserInfo();
        }
        getRecommend();


        // Pull-down calls onBGARefreshLayoutBeginRefreshing. Load-more is never offered, because
        // onBGARefreshLayoutBeginLoadingMore returns false.
        mRefreshLayout.setPullDownRefreshEnable(true);
        // 设置正在加载更多时不显示加载更多控件
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mRefreshLayout.setDelegate(this);
        // 使用默认的下拉刷新头部
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

    }

    /**
     * 用户个人信息
     */
    private void getUserInfo() {
        // Posts the "userInfo" command with the uid to the single server URL. The reply updates
        // this screen, the shared preferences, and the fields that onClick relies on.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "userInfo");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean userBean) {
                // All three callbacks (success, error and failure) stop the refresh header, so a
                // pull-down never stays spinning whatever the outcome.
                mRefreshLayout.endRefreshing();
                // Assigned through MineFra.this because the callback parameter has the same name
                // and shadows the field.
                MineFra.this.userBean = userBean;
                inviteCode = userBean.getInviteCode();

                SharePrefUtil.saveString(getContext(), "phone", userBean.getPhone());

                // If StringUtil.isEmpty reports vip as empty, or vip is neither "0" nor "1", the
                // badge, level text, member label and stored isvip flag all keep their previous
                // values.
                if (!StringUtil.isEmpty(userBean.getVip()))
                    switch (userBean.getVip()) {
                        // "0" hides the VIP badge and stores isvip false. "1" shows the badge and
                        // stores true. Both set the level text from getExpLevel.
                        case "0"://普通用户
                            ivVip.setVisibility(View.GONE);
                            tvLv.setText(userBean.getExpLevel());
                            tvHyType.setText("普通会员");
                            SharePrefUtil.saveBoolean(getContext(), "isvip", false);
                            break;
                        case "1"://VIP
                            ivVip.setVisibility(View.VISIBLE);
                            tvLv.setText(userBean.getExpLevel());
                            tvHyType.setText("VIP会员");
                            SharePrefUtil.saveBoolean(getContext(), "isvip", true);
                            break;
                    }

                // Stores the discount as a float factor, so "0.9" is saved as 0.9f and an empty
                // value saves 1. A non-numeric string makes Float.parseFloat throw, and then the
                // shop and badge updates below do not run.
                if (!StringUtil.isEmpty(userBean.getDiscount())) {
                    SharePrefUtil.saveFloat(getContext(), "discount", Float.parseFloat(userBean.getDiscount()));
                } else {
                    SharePrefUtil.saveFloat(getContext(), "discount", 1);
                }

                // A missing shopStatus (never applied) leaves the entry as it is. The
                // scan-to-verify entry is only ever made visible, never hidden again.
                shopStatus = userBean.getShopStatus();
                if (shopStatus != null) {
                    switch (shopStatus) {
                        case "2"://已入驻
                            tvSmhx.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                // Every order-count badge follows the same rule. The count text is set, then the
                // badge is hidden for "0" and shown otherwise; for example, "3" shows a badge
                // reading 3. An empty count leaves the badge's previous text and visibility.
                if (!StringUtil.isEmpty(userBean.getPayCount())) {
                    tvDfk.setText(userBean.getPayCount());
                    // The check is a string comparison with "0", so only that exact text hides the
                    // badge.
                    if (userBean.getPayCount().equals("0")) {
                        tvDfk.setVisibility(View.GONE);
                    } else {
                        tvDfk.setVisibility(View.VISIBLE);
                    }
                }

                if (!StringUtil.isEmpty(userBean.getSendCount())) {
                    tvDfh.setText(userBean.getSendCount());
                    if (userBean.getSendCount().equals("0")) {
                        tvDfh.setVisibility(View.GONE);
                    } else {
                        tvDfh.setVisibility(View.VISIBLE);
                    }
                }

                if (!StringUtil.isEmpty(userBean.getReceiveCount())) {
                    tvDsh.setText(userBean.getReceiveCount());
                    if (userBean.getReceiveCount().equals("0")) {
                        tvDsh.setVisibility(View.GONE);
                    } else {
                        tvDsh.setVisibility(View.VISIBLE);
                    }
                }

                if (!StringUtil.isEmpty(userBean.getCommentCount())) {
                    tvPj.setText(userBean.getCommentCount());
                    if (userBean.getCommentCount().equals("0")) {
                        tvPj.setVisibility(View.GONE);
                    } else {
                        tvPj.setVisibility(View.VISIBLE);
                    }
                }

                if (!StringUtil.isEmpty(userBean.getServiceCount())) {
                    tvSh.setText(userBean.getServiceCount());
                    if (userBean.getServiceCount().equals("0")) {
                        tvSh.setVisibility(View.GONE);
                    } else {
                        tvSh.setVisibility(View.VISIBLE);
                    }
                }

                // The coupon-count badge uses the same show-unless-"0" rule as the order badges.
                if (!StringUtil.isEmpty(userBean.getCouponCount())) {
                    tvYhqNum.setText(userBean.getCouponCount());
                    if (userBean.getCouponCount().equals("0")) {
                        tvYhqNum.setVisibility(View.GONE);
                    } else {
                        tvYhqNum.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A server error only stops the refresh header. Everything already on screen and
                // in the fields is kept.
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // super.onFailure runs first so SpotsCallBack keeps its own failure handling, and
                // then the refresh header is stopped.
                super.onFailure(request, e);
                mRefreshLayout.endRefreshing();
            }
        });
    }

    /**
     * 商城推荐商品
     */
    private void getRecommend() {
        // Sends "getRecommend" with no uid, so recommendations load whether or not anyone is
        // logged in.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getRecommend");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // When ListUtil.isEmpty reports the list as empty, the goods already in the grid
                // are kept rather than cleared.
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    tJList.clear();
                    // Clearing and then adding all items keeps the adapter's list reference the
                    // same one it was built with.
                    tJList.addAll(resultBean.getDataList());
                    tuiJAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onResume() {
        // Status-bar colour and dark font are applied again each time the tab resumes.
        super.onResume();
        //初始化沉浸式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.main_color);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
        // The header name and avatar are read from the "username" and "userhead" preferences
        // rather than from userBean. They therefore appear on resume even before the user-info
        // reply, and an empty string is used when a key is missing.
        if (userId != null) {
            String pic = SharePrefUtil.getString(getContext(), "userhead", "");
            PicassoUtil.setImag(getContext(), pic, ivHead);
            tvName.setText(SharePrefUtil.getString(getContext(), "username", ""));
        }
    }


    @Override
    public void onClick(View view) {
        // A fresh bundle is created on every click, and most branches never use it. Every entry
        // except common questions and contact-us first checks userId and sends logged-out users to
        // LoginFra.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_head://头像

                if (userId != null) {
                    // With a uid but no userBean yet, for example while the request is pending or
                    // after it failed, the tap does nothing.
                    if (userBean != null) {
                        bundle.putSerializable("user", userBean);
                        ActivitySwitcher.startFragment(getActivity(), UserInfoFra.class, bundle);
                    }
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }

                break;
            case R.id.iv_set://设置

                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), SettingFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }


                break;
            case R.id.tv_sign://签到
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), SignFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }

                break;
            case R.id.ll_center:

                if (userId != null) {
                    if (userBean != null) {
                        // Only a vip value of "1" opens VipFra with the user data. Any other
                        // value, including null, opens ChooseVipFra.
                        if ("1".equals(userBean.getVip())) {
                            bundle.putSerializable("user", userBean);
                            ActivitySwitcher.startFragment(getActivity(), VipFra.class, bundle);
                        } else {
                            ActivitySwitcher.startFragment(getActivity(), ChooseVipFra.class);
                        }
                    }
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }


                break;

            case R.id.ll_dengji:
                if (userId != null) {
                    if (userBean != null) {
                        bundle.putSerializable("user", userBean);
                        ActivitySwitcher.startFragment(getActivity(), UserLvFra.class, bundle);
                    }
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_allorder:
                if (userId != null) {
                    // MyOrderFra gets position 0 for all orders and 1 to 4 for the next four order
                    // entries in the order they appear below. The refund entry opens
                    // TuikuanOrderFra instead and passes no position.
                    bundle.putInt("position", 0);
                    ActivitySwitcher.startFragment(getActivity(), MyOrderFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_order_dfk:
                if (userId != null) {
                    bundle.putInt("position", 1);
                    ActivitySwitcher.startFragment(getActivity(), MyOrderFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_order_dfh:
                if (userId != null) {
                    bundle.putInt("position", 2);
                    ActivitySwitcher.startFragment(getActivity(), MyOrderFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_order_dsh:
                if (userId != null) {
                    bundle.putInt("position", 3);
                    ActivitySwitcher.startFragment(getActivity(), MyOrderFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_order_pj:
                if (userId != null) {
                    bundle.putInt("position", 4);
                    ActivitySwitcher.startFragment(getActivity(), MyOrderFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_order_sh://退款
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), TuikuanOrderFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_wdqb:
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), MyWalletFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }

                break;
            case R.id.tv_wdjf:
                if (userId != null) {
                    if (userBean != null) {
                        bundle.putSerializable("user", userBean);
                        ActivitySwitcher.startFragment(getActivity(), MyJiFenFra.class, bundle);
                    }
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }

                break;
            case R.id.tv_yhq:
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), MyTicketFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }

                break;
            case R.id.tv_wdpt://我的拼团
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), TuanPinFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }

                break;
            case R.id.tv_wdpj://我的评价
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), MyEvaluateFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_wdtg://我的推广
                if (userId != null) {
                    // inviteCode is null until user info loads, so this tap is ignored until then.
                    if (inviteCode != null) {
                        bundle.putString("inviteCode", inviteCode);
                        ActivitySwitcher.startFragment(getActivity(), MyTuiGuangFra.class, bundle);
                    }
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_cjjl://抽奖记录
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), MyCjjlFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tvQgjl://秒杀
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), QgjlFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_spsc://商品收藏
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), MyGoodsCollectFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_dpsc://店铺收藏
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), MyShopCollectFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            // Common questions, and contact-us below, open without a login check.
            case R.id.tv_cjwt://常见问题
                ActivitySwitcher.startFragment(getActivity(), QuestionsFra.class);
                break;
            case R.id.tv_yhfk://用户反馈
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), FeedbackFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_dzgl:
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), ManageAddressFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }

                break;
            case R.id.tv_lxwm://联系我们
                ActivitySwitcher.startFragment(getActivity(), LxwmFra.class);
                break;
            case R.id.tv_sjrz://商家入驻
                if (userId != null) {
                    // 用户信息尚未加载时不做处理
                    if (shopStatus != null) {
                        switch (shopStatus) {
                            // "0" and "3" both open the application form again. "1" and "2" only
                            // show a dialog, and any other code does nothing.
                            case "0"://待入驻
                            case "3"://审核拒绝
                                ActivitySwitcher.startFragment(getActivity(), BusinessEnterFra.class);
                                break;
                            case "1"://入驻审核中
                                new HintDialog(getContext(), "提示", "正在审核中，请耐心等待", "我知道了")
                                        .show();
                                break;
                            case "2"://已入驻
                                new HintDialog(getContext(), "提示", "您已是商家，不能再次入驻", "我知道了")
                                        .show();
                                break;
                        }
                    }
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }

                break;
            case R.id.tv_smhx://扫码核销
                if (userId != null) {
                    // The camera permission is requested first. The scan screen opens only from
                    // pmsCameraSuccess, once the permission is granted.
                    checkPmsCamera();
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
        }
    }

    private void checkPmsCamera() {
        // Request code 1003 must match the @PermissionGrant and @PermissionDenied values below and
        // the case in MineFra$$PermissionProxy.
        MPermissions.requestPermissions(this, 1003, Manifest.permission.CAMERA);
    }

    @PermissionGrant(1003)
    public void pmsCameraSuccess() {
        Bundle bundle = new Bundle();
        // ScanFra is started with the extra "HX" set to "HX".
        bundle.putString("HX", "HX");
        ActivitySwitcher.startFragment(getActivity(), ScanFra.class, bundle);
    }

    @PermissionDenied(1003)
    public void pmsCameraError() {
        ToastUtil.show("权限被拒绝，无法使用该功能");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions hands the result to the proxy, which calls pmsCameraSuccess or
        // pmsCameraError for code 1003. Without this call neither method runs.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the four registrations made in initView, one unregistration per event type.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_REFRESHORDER);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_GETTICKET);

    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Payment success and login re-read the uid from the "uid" preference before reloading, so
        // a new login takes effect. With nothing stored, the uid becomes null. Order-refresh and
        // ticket events reload with the current uid.
        switch (event.type) {
            case EVT_PAYSUCCESS:
            case EVT_LOGIN:
                userId = SharePrefUtil.getString(getContext(), "uid", null);
                getUserInfo();

                break;
            case EVT_REFRESHORDER:
            case EVT_GETTICKET:
                getUserInfo();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here and kept while the tab is detached, since CachableFrg reuses the
        // root view and the event listeners stay registered until onDestroy.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reloads both user info and recommendations, even when userId is null. Only the
        // user-info callbacks stop the refresh header.
        getUserInfo();
        getRecommend();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load, so pulling up never
        // pages the grid.
        return false;
    }

}
