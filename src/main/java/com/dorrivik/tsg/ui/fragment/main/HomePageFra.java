/*
 * Builds the app's home screen: a notice marquee, an image banner, several product sections and a
 * nearby-shop list, each filled by its own JSON POST to the same server address with a different
 * "cmd" value. initView sizes the header images and creates one empty list per section. It hands
 * each list to that section's adapter, so response callbacks refill the shared list in place and
 * call notifyDataSetChanged instead of replacing adapters. Item clicks read the same list by
 * position and open a detail screen with an id or url in a Bundle. Pull-down refresh reissues four
 * of the requests. Callbacks test a bound view for null first, because they can arrive after
 * onDestroyView has unbound every @BindView field.
 */
package com.dorrivik.tsg.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.GvComGoodsAdapter;
import com.dorrivik.tsg.adapter.LvShopAdapter;
import com.dorrivik.tsg.adapter.MfGoodsAdapter;
import com.dorrivik.tsg.adapter.SimpleGoodsAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.BaseCallback;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.activity.ShopDetailActivity;
import com.dorrivik.tsg.ui.fragment.ChouJiangFra;
import com.dorrivik.tsg.ui.fragment.WebFra;
import com.dorrivik.tsg.ui.fragment.goods.ComGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.goods.HuiYuanzzGoodsFra;
import com.dorrivik.tsg.ui.fragment.goods.JinRitjGoodsFra;
import com.dorrivik.tsg.ui.fragment.goods.MfGoodsDetailFra;
import com.dorrivik.tsg.ui.fragment.goods.MfGoodsFra;
import com.dorrivik.tsg.ui.fragment.goods.QgGoodsFra;
import com.dorrivik.tsg.ui.fragment.goods.XinPinGoodsFra;
import com.dorrivik.tsg.ui.fragment.goods.ZheKouGoodsFra;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.ui.fragment.shop.RecommendShopListFra;
import com.dorrivik.tsg.utils.DisplayUtil;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.TimeUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.MyGridView;
import com.dorrivik.tsg.view.MyListView;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the click listener for the header images and "more" links and as the refresh-layout
 * delegate, so onClick and the two BGARefreshLayout callbacks at the end handle user actions
 * besides the item listeners set in initView.
 */
public class HomePageFra extends CachableFrg implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.iv_xsqg)
    ImageView ivXsqg;
    @BindView(R.id.iv_zq)
    ImageView ivZq;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.gv_goods_jrtj)
    GridView gvGoodsJrtj;
    @BindView(R.id.ll_jrtj)
    LinearLayout llJrtj;
    @BindView(R.id.tv_more_jrtj)
    TextView tvMoreJrtj;
    @BindView(R.id.gv_goods_hyzq)
    GridView gvGoodsHyzq;
    @BindView(R.id.ll_hyzq)
    LinearLayout llHyzq;
    @BindView(R.id.tv_more_hyzq)
    TextView tvMoreHyzq;
    @BindView(R.id.gv_zkzq)
    MyGridView gvZkzq;
    @BindView(R.id.ll_zkzq)
    LinearLayout llZkzq;
    @BindView(R.id.tv_more_zkzq)
    TextView tvMoreZkzq;
    @BindView(R.id.gv_xpss)
    MyGridView gvXpss;
    @BindView(R.id.ll_xpss)
    LinearLayout llXpss;
    @BindView(R.id.tv_more_xpss)
    TextView tvMoreXpss;
    @BindView(R.id.lv_mdtj)
    MyListView lvMdtj;
    @BindView(R.id.ll_mdtj)
    LinearLayout llMdtj;
    @BindView(R.id.tv_more_mdtj)
    TextView tvMoreMdtj;
    @BindView(R.id.gv_wntj)
    MyGridView gvWntj;
    @BindView(R.id.ll_wntj)
    LinearLayout llWntj;
    @BindView(R.id.gv_mfzq)
    MyGridView gvMfzq;
    @BindView(R.id.ll_mfzq)
    LinearLayout llMfzq;
    @BindView(R.id.tv_more_mfzq)
    TextView tvMoreMfzq;
    @BindView(R.id.bgRefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.tv_cj)
    ImageView tvCj;
    Unbinder unbinder, viewUnbinder;
    private SimpleGoodsAdapter tJAdapter;//今日推荐适配器
    private GvComGoodsAdapter xPAdapter;//新品好物适配器
    /**
     * Feeds the member-zone grid from hyzqList, using the same adapter class as the
     * today's-recommend grid.
     */
    private SimpleGoodsAdapter zQAdapter;
    /**
     * tuiJAdapter shows tJList and zKAdapter shows zKList; of the three GvComGoodsAdapter
     * instances, only the discount one is built with true as its last argument.
     */
    private GvComGoodsAdapter tuiJAdapter, zKAdapter;
    private LvShopAdapter shopAdapter;
    private MfGoodsAdapter mfGoodsAdapter;

    /**
     * Indexes here line up with marquee positions because getNotice builds the title list from
     * this list in the same order.
     */
    private List<ResultBean.DataListBean> noticeList;
    private List<ResultBean.DataListBean> banners;//广告条数据
    private List<ResultBean.DataListBean> jrtjList;//今日推荐
    private List<ResultBean.DataListBean> hyzqList;//会员专区
    private List<ResultBean.DataListBean> zKList;//折扣专区
    private List<ResultBean.DataListBean> xPList;//新品上市
    private List<ResultBean.DataListBean> shopList;//门店推荐
    /**
     * Filled only by getRecommend and shown in the gvWntj grid.
     */
    private List<ResultBean.DataListBean> tJList;
    private List<ResultBean.DataListBean> mFList;//免费专区

    /**
     * BGABanner passes each element of the list given to banner.setData as model, so the cast
     * holds as long as only banners (DataListBean items) is passed to setData.
     */
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
            ResultBean.DataListBean bean = (ResultBean.DataListBean) model;
            ImageView imageView = (ImageView) view;
            PicassoUtil.setImag(getContext(), bean.getImage(), imageView);
        }
    };

    /**
     * Layout the base class inflates; onCreateView then binds the fields above against that view.
     */
    @Override
    protected int rootLayout() {
        return R.layout.fra_homepage;
    }

    @Override
    protected void initView() {
        // The adapters created later keep these exact list objects, so callbacks must refill them
        // with clear/addAll and never reassign the fields, or the adapters would keep drawing the
        // old lists.
        noticeList = new ArrayList<>();
        banners = new ArrayList<>();
        jrtjList = new ArrayList<>();
        hyzqList = new ArrayList<>();
        zKList = new ArrayList<>();
        xPList = new ArrayList<>();
        tJList = new ArrayList<>();
        shopList = new ArrayList<>();
        mFList = new ArrayList<>();
        // Flash-sale image takes half the screen width with height at 0.82 of that width; on a
        // 1080px-wide screen that gives 540 by 442 (540 × 0.82 = 442.8, truncated by the int
        // cast).
        ViewGroup.LayoutParams layoutParams = ivXsqg.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) / 2;
        layoutParams.height = (int) (layoutParams.width * 0.82);
        ivXsqg.setLayoutParams(layoutParams);
        // Second header image is also half width but 0.4 as tall: 540 wide gives 216 high on a
        // 1080px screen.
        ViewGroup.LayoutParams layoutParams1 = ivZq.getLayoutParams();
        layoutParams1.width = ScreenUtil.getScreenWidth(getContext()) / 2;
        layoutParams1.height = (int) (layoutParams.width * 0.4);
        ivXsqg.setLayoutParams(layoutParams);
        ivZq.setLayoutParams(layoutParams1);
        // The lottery image receives the same LayoutParams object as ivZq, so both end up with
        // identical size.
        tvCj.setLayoutParams(layoutParams1);
        banner.setAdapter(bannerAdapter);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, final int position) {
                Bundle bundle = new Bundle();
                // Type "1" treats content as a product id, "2" as a shop id opened as an activity,
                // "3" as a web url; any other type value leads to no navigation.
                switch (banners.get(position).getType()) {
                    case "1":
                        bundle.putString("id", banners.get(position).getContent());
                        ActivitySwitcher.startFragment(getActivity(), ComGoodsDetailFra.class, bundle);
                        break;
                    case "2":
                        bundle.putString("id", banners.get(position).getContent());
                        ActivitySwitcher.start(getActivity(), ShopDetailActivity.class, bundle);
                        break;
                    case "3":
                        bundle.putString("url", banners.get(position).getContent());
                        ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
                        break;
                }

            }
        });
        // Adapters are created after the lists exist and before any request is sent, so a fast
        // response always finds an adapter to notify.
        mfGoodsAdapter = new MfGoodsAdapter(getContext(), mFList);
        tJAdapter = new SimpleGoodsAdapter(getContext(), jrtjList);
        zQAdapter = new SimpleGoodsAdapter(getContext(), hyzqList);

        gvGoodsJrtj.setAdapter(tJAdapter);
        gvGoodsHyzq.setAdapter(zQAdapter);
        gvMfzq.setAdapter(mfGoodsAdapter);
        gvGoodsJrtj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", jrtjList.get(position).getProductId());
                ActivitySwitcher.startFragment(getActivity(), ComGoodsDetailFra.class, bundle);
            }
        });
        gvMfzq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mFList.get(position).getProductId());
                ActivitySwitcher.startFragment(getActivity(), MfGoodsDetailFra.class, bundle);
            }
        });
        gvGoodsHyzq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership comes from the "isvip" shared preference defaulting to false, so a
                // missing key counts as non-member and shows the members-only toast instead of
                // opening details.
                boolean isVip = SharePrefUtil.getBoolean(getContext(), "isvip", false);
                if (isVip) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", hyzqList.get(position).getProductId());
                    ActivitySwitcher.startFragment(getActivity(), ComGoodsDetailFra.class, bundle);
                } else {
                    ToastUtil.show("只有会员才能购买该商品");
                }

            }
        });
        zKAdapter = new GvComGoodsAdapter(getContext(), zKList, true);
        xPAdapter = new GvComGoodsAdapter(getContext(), xPList, false);
        tuiJAdapter = new GvComGoodsAdapter(getContext(), tJList, false);
        gvZkzq.setAdapter(zKAdapter);
        gvXpss.setAdapter(xPAdapter);
        gvWntj.setAdapter(tuiJAdapter);
        shopAdapter = new LvShopAdapter(getContext(), shopList);
        lvMdtj.setAdapter(shopAdapter);
        lvMdtj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Shop items carry their id in getShopId rather than getProductId, and open
                // ShopDetailActivity as an activity, not through startFragment.
                bundle.putString("id", shopList.get(position).getShopId());
                ActivitySwitcher.start(getContext(), ShopDetailActivity.class, bundle);
            }
        });
        gvZkzq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", zKList.get(position).getProductId());
                ActivitySwitcher.startFragment(getActivity(), ComGoodsDetailFra.class, bundle);
            }
        });
        gvXpss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", xPList.get(position).getProductId());
                ActivitySwitcher.startFragment(getActivity(), ComGoodsDetailFra.class, bundle);
            }
        });
        gvWntj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", tJList.get(position).getProductId());
                ActivitySwitcher.startFragment(getActivity(), ComGoodsDetailFra.class, bundle);
            }
        });
        // Each of these views goes through onClick, which branches on the view id.
        ivXsqg.setOnClickListener(this);
        ivZq.setOnClickListener(this);
        tvMoreJrtj.setOnClickListener(this);
        tvMoreHyzq.setOnClickListener(this);
        tvMoreZkzq.setOnClickListener(this);
        tvMoreXpss.setOnClickListener(this);
        tvMoreMdtj.setOnClickListener(this);
        tvMoreMfzq.setOnClickListener(this);
        tvCj.setOnClickListener(this);

        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Bundle bundle = new Bundle();
                // The notice's url and title are passed so WebFra can load the page the marquee
                // item refers to.
                bundle.putString("url", noticeList.get(position).getNoticeUrl());
                bundle.putString("title", noticeList.get(position).getNoticeTitle());
                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
            }
        });
        //下拉刷新
        mRefreshLayout.setPullDownRefreshEnable(true);
        // Only pull-down refresh is used; the load-more view is hidden and
        // onBGARefreshLayoutBeginLoadingMore refuses loading more.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Six requests start at once without waiting on each other; each callback updates only its
        // own section, so the order responses arrive in doesn't matter.
        getNotice();
        getBanner();
        getGoods("1");
        getGoods("3");
        getFreeProduct();
        getNearShopList();
        // The hour is the first field of the formatted time; "15:30:00" gives 15, which falls in
        // the 14-16 band and shows 14点场. Hours before 10 reach the final else and show 8点场.
        String now = TimeUtil.getDateString("HH:mm:ss");
        int hour = Integer.parseInt(now.split(":")[0]);
        if (hour >= 10 && hour < 14) {
            tvTime.setText("10点场");
        } else if (hour >= 14 && hour < 16) {
            tvTime.setText("14点场");
        } else if (hour >= 16 && hour < 20) {
            tvTime.setText("16点场");
        } else if (hour >= 20 && hour <= 24) {
            tvTime.setText("20点场");
        } else {
            tvTime.setText("8点场");
        }
    }

    /**
     * Loads marquee notices; all failure callbacks are empty, and none of them end the refresh
     * spinner, so a failed request leaves the previous notices on screen.
     */
    private void getNotice() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getNotice");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // marqueeView is null once the view has been unbound, which means the fragment's
                // view is gone and nothing should be updated.
                if (marqueeView == null) {
                    return;
                }
                // A null or empty list keeps the notices already showing instead of clearing the
                // marquee.
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    noticeList.clear();
                    noticeList.addAll(resultBean.getDataList());
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < noticeList.size(); i++) {
                        strings.add(noticeList.get(i).getNoticeTitle());
                    }
                    // Titles are added in noticeList order so marquee click positions map straight
                    // back to noticeList entries.
                    marqueeView.startWithList(strings);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Loads banner images; unlike getNotice, its success and failure paths both stop the refresh
     * spinner.
     */
    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getBanner");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failure is routed into onError with a null response and code 0, so the
                // same null check and endRefreshing run for both kinds of failure.
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (mRefreshLayout == null) {
                    return;
                }
                // The spinner stops before the data check, so an empty response still ends the
                // refresh.
                mRefreshLayout.endRefreshing();
                // An empty result keeps the banners already shown rather than blanking the banner.
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    banners.clear();
                    banners.addAll(resultBean.getDataList());
                    banner.setData(banners, null);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 按类型获取首页商品
     *
     * @param type
     */
    private void getGoods(final String type) {
        // Always asks for page 1; type picks the section, and only "1" (today's recommend) and "3"
        // (discount) are requested by this class.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "indexProduct");
        map.put("type", type);
        map.put("page", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.endRefreshing();
                // type is captured as final so the callback knows which section's list to refill;
                // "2" and "4" are accepted but change nothing.
                switch (type) {
                    case "1":
                        // A null list hides the section outright; a non-null but empty list also
                        // hides it through the size check below.
                        if (resultBean.getDataList() != null) {
                            jrtjList.clear();
                            jrtjList.addAll(resultBean.getDataList());
                            tJAdapter.notifyDataSetChanged();
                            // Only the today's-recommend grid is laid out as one horizontal row;
                            // its width must be recomputed whenever the item count changes.
                            changeGridView(gvGoodsJrtj, jrtjList.size());
                            if (jrtjList.size() == 0) {
                                llJrtj.setVisibility(View.GONE);
                            } else {
                                llJrtj.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llJrtj.setVisibility(View.GONE);
                        }
                        break;
                    case "2":
                        break;
                    case "4":

                        break;
                    case "3":
                        if (resultBean.getDataList() != null) {
                            zKList.clear();
                            zKList.addAll(resultBean.getDataList());
                            // Unlike today's recommend, the discount grid keeps its layout and is
                            // not passed to changeGridView.
                            zKAdapter.notifyDataSetChanged();
                            if (zKList.size() == 0) {
                                llZkzq.setVisibility(View.GONE);
                            } else {
                                llZkzq.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llZkzq.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Loads the "you may like" products into tJList; a non-empty result shows llWntj and an empty
     * or null one hides it.
     */
    private void getRecommend() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getRecommend");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mRefreshLayout.endRefreshing();
                if (!ListUtil.isEmpty(resultBean.getDataList())){
                    llWntj.setVisibility(View.VISIBLE);
                    tJList.clear();
                    tJList.addAll(resultBean.getDataList());
                    tuiJAdapter.notifyDataSetChanged();
                }else {
                    llWntj.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Loads free-zone products; a success response does not stop the refresh spinner, only onError
     * does.
     */
    private void getFreeProduct() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "freeProduct");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // llMfzq serves as the check that views are still bound before the section is
                // shown or hidden.
                if (llMfzq == null) {
                    return;
                }
                if (!ListUtil.isEmpty(resultBean.getDataList())){
                    llMfzq.setVisibility(View.VISIBLE);
                    mFList.clear();
                    mFList.addAll(resultBean.getDataList());
                    mfGoodsAdapter.notifyDataSetChanged();
                }else {
                    llMfzq.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 附近门店推荐
     */
    private void getNearShopList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getNearHotShopList");
        // userId, lng and lat are fields of the base class; they are sent as they stand, with type
        // "0" and always the first page.
        map.put("uid", userId);
        map.put("type", "0");
        map.put("lon", lng);
        map.put("lat", lat);
        map.put("page", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.endRefreshing();
                // The list is cleared before the emptiness check, so an empty or null response
                // empties the backing list while the section is hidden.
                shopList.clear();
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    shopList.addAll(resultBean.getDataList());
                    shopAdapter.notifyDataSetChanged();
                    if (shopList.size() == 0) {
                        llMdtj.setVisibility(View.GONE);
                    } else {
                        llMdtj.setVisibility(View.VISIBLE);
                    }
                } else {
                    llMdtj.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onStart() {
        // Flipping runs only between onStart and onStop, so the marquee does not animate while the
        // fragment is not visible.
        super.onStart();
        //开始翻页
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止翻页
        marqueeView.stopFlipping();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the view returned by the base class, which inflates rootLayout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after super.onDestroyView, so the view fields are cleared only once the base
        // class is done with them. Callbacks that arrive later return before touching them.
        viewUnbinder.unbind();
    }

    /**
     * Turns a GridView into one horizontal row: each column is 140dp wide with 5dp gaps and the
     * column count equals the item count. At a density of 2, itemWidth is 280px and the gap 10px,
     * so 6 items give (280 + 10) × 6 = 1740px total width and 6 columns. With length 0 the width
     * and column count are both 0. The new params are LinearLayout.LayoutParams, so the grid's
     * parent is expected to be a LinearLayout.
     */
    private void changeGridView(GridView gridView, int length) {
        // 计算每个item的宽度
        int itemWidth = DisplayUtil.dip2px(getContext(), 140);
        int itemGap = DisplayUtil.dip2px(getContext(), 5);// item间隔
        // 计算总体宽度
        int totalWidth = (itemWidth + itemGap) * length;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);  //设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(itemGap);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Setting columns to the item count, with NO_STRETCH and a fixed total width, is what
        // keeps every item on one row so the parent can scroll sideways.
        gridView.setNumColumns(length);
    }

    @Override
    public void onClick(View v) {
        // iv_zq and tv_more_xpss both open XinPinGoodsFra; each other id opens its own list
        // screen.
        switch (v.getId()) {
            case R.id.iv_xsqg:
                ActivitySwitcher.startFragment(getActivity(), QgGoodsFra.class);
                break;
            case R.id.tv_more_mfzq:
                ActivitySwitcher.startFragment(getActivity(), MfGoodsFra.class);
                break;
            case R.id.iv_zq:
                ActivitySwitcher.startFragment(getActivity(), XinPinGoodsFra.class);
                break;
            case R.id.tv_more_jrtj:
                ActivitySwitcher.startFragment(getActivity(), JinRitjGoodsFra.class);
                break;
            case R.id.tv_more_hyzq:
                ActivitySwitcher.startFragment(getActivity(), HuiYuanzzGoodsFra.class);
                break;
            case R.id.tv_more_zkzq:
                ActivitySwitcher.startFragment(getActivity(), ZheKouGoodsFra.class);
                break;
            case R.id.tv_more_xpss:
                ActivitySwitcher.startFragment(getActivity(), XinPinGoodsFra.class);
                break;
            case R.id.tv_more_mdtj:
                ActivitySwitcher.startFragment(getActivity(), RecommendShopListFra.class);
                break;
            case R.id.tv_cj:
                // The lottery screen needs a signed-in user; a null userId from the base class
                // sends the user to the login screen instead.
                if (userId != null) {
                    ActivitySwitcher.startFragment(getActivity(), ChouJiangFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
        }
    }

    /**
     * Reissues only notices, banners and the two goods sections; free products and nearby shops
     * keep their first-load data until the fragment is rebuilt. The spinner stops at the first
     * banner or goods callback that reaches endRefreshing.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getNotice();
        getBanner();
        getGoods("1");
        getGoods("3");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the load-more request, which together with the hidden load-more
        // view leaves pull-down as the only refresh gesture.
        return false;
    }
}
