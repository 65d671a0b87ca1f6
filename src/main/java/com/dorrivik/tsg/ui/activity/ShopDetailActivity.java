/*
 * Shows one shop's page, filling a header and three tabs from a single "shopDetail" request keyed
 * by the shopId intent extra. The tabs are built only after that response arrives. The response
 * also fills the phone, coordinates and follow state that later taps rely on. Taps can do several
 * things: follow or unfollow the shop (login required), call it after a runtime permission check,
 * open navigation in one of two external map apps, or open the coupon and in-shop search screens.
 * Phone permission results come back through onRequestPermissionsResult and the MPermissions proxy
 * to pmsTellSuccess or pmsTellError.
 */
package com.dorrivik.tsg.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.ShopDetailPagerAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.OkHttpHelper;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.ui.fragment.search.HomeSearchFra;
import com.dorrivik.tsg.ui.fragment.shop.ShopDetailWebFra;
import com.dorrivik.tsg.ui.fragment.shop.ShopGoodsFra;
import com.dorrivik.tsg.ui.fragment.shop.ShopTicketFra;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.TellUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.SelectMapPopupWindow;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 店铺详情页
 */
public class ShopDetailActivity extends BaseFragAct implements View.OnClickListener {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_shopIcon)
    ImageView ivShopIcon;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_attent)
    TextView tvAttent;
    @BindView(R.id.tv_fans)
    TextView tvFans;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_lingquan)
    TextView tvLingquan;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Holds this activity so the anonymous callbacks and the popup listener can pass a Context
     * without referring to the outer class.
     */
    private Context context;

    /**
     * uid is null when no login is stored; that null both drops uid from the detail request and
     * sends follow taps to the login screen.
     */
    private String uid, shopId;

    /**
     * Mirrors the server's follow state; it starts false and is set from isCollect, then flipped
     * after each successful collectShop call.
     */
    private boolean isAttend = false;
    /**
     * Stays null until the detail response arrives, so phone taps before then are ignored.
     */
    private String shopPhone;
    private String shopUrl, shopType;
    /**
     * Coordinates kept as strings from the response; the map handlers return early while either is
     * null and parse them to double only for the coordinate conversion.
     */
    private String lat, lon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        this.context = this;
        ButterKnife.bind(this);
        // From KitKat on, the top bar is pushed down by the status bar height so its content is
        // not drawn under the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//顶部布局下移状态栏高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
            llTop.setLayoutParams(layoutParams);
        }

        uid = SharePrefUtil.getString(this, "uid", null);
        shopId = getIntent().getStringExtra("id");

        //沉浸栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.translucent);
        mImmersionBar.statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
        // Alpha 0 makes the status bar fully see-through over the header background image.
        mImmersionBar.barAlpha(0.0f).init();

        ivBack.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvAttent.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        tvLingquan.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        // Everything below the header waits on this request; until it succeeds the pager has no
        // adapter and the tabs are empty.
        getShopDetail();

    }

    /**
     * Sends cmd, optional uid and shopId to the shared server URL; on success fills the header,
     * stores phone, coordinates, follow state, URL and type, then builds the tabs. onError does
     * nothing, so a failed load leaves the page blank.
     */
    private void getShopDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "shopDetail");
        if (uid != null) {
            params.put("uid", uid);
        }
        params.put("shopId", shopId);
        OkHttpHelper.getInstance().post_json(this, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(this) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The same shop image is used for both the small icon and the blurred-looking
                // background, and neither is set when the image string is empty.
                if (!StringUtil.isEmpty(resultBean.getShopImage())) {
                    PicassoUtil.setImag(context, resultBean.getShopImage(), ivShopIcon);
                    PicassoUtil.setImag(context, resultBean.getShopImage(), ivBg);

                }
                tvShopName.setText(resultBean.getShopName());
                tvAddress.setText(resultBean.getShopAddress());
                // The count is concatenated directly, so a count of 12 shows as "12粉丝".
                tvFans.setText(resultBean.getCollectCount() + "粉丝");
                shopPhone = resultBean.getShopPhone();
                lat = resultBean.getShopLat();
                lon = resultBean.getShopLon();

                // Only "0" and "1" are handled; any other value keeps isAttend false and leaves
                // the label as defined in the layout.
                switch (resultBean.getIsCollect()) {//（0.未关注 1.已关注）
                    case "0":
                        isAttend = false;
                        tvAttent.setText("关注");
                        break;
                    case "1":
                        isAttend = true;
                        tvAttent.setText("已关注");
                        break;
                }
                shopUrl = resultBean.getShopUrl();
                shopType = resultBean.getShopType();
                // Must come after shopUrl and shopType are set, because the fragment arguments are
                // read from them here.
                setupViewPager();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * Builds three pages in a fixed order: the shop web page from shopUrl, then two goods lists
     * for the same shop that differ only by type "1" and "0". The titles array is matched to
     * fragmentList by position, so reordering one without the other mislabels the tabs.
     */
    private void setupViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ShopDetailWebFra shopDetailWebFra = new ShopDetailWebFra();
        ShopGoodsFra shopGoodsFra1 = new ShopGoodsFra();
        ShopGoodsFra shopGoodsFra2 = new ShopGoodsFra();

        Bundle bundle = new Bundle();
        bundle.putString("url", shopUrl);
        shopDetailWebFra.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putString("id", shopId);
        bundle1.putString("type", "1");//（1.新品 0.全部）
        bundle1.putString("shopType", shopType);
        shopGoodsFra1.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("id", shopId);
        bundle2.putString("type", "0");//（1.新品 0.全部）
        bundle2.putString("shopType", shopType);
        shopGoodsFra2.setArguments(bundle2);


        fragmentList.add(shopDetailWebFra);
        fragmentList.add(shopGoodsFra1);
        fragmentList.add(shopGoodsFra2);
        String[] titles = {"首页", "新品", "全部"};

        ShopDetailPagerAdapter pagerAdapter = new ShopDetailPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // All three callbacks are empty; page switching itself comes from setupWithViewPager
        // above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Created for every click but only filled and passed by the coupon and search branches.
        Bundle bundle = new Bundle();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.iv_phone) {
            // A null phone means the detail has not loaded or the shop gave none, and the tap is
            // ignored.
            if (null != shopPhone) {
                // From Android M on, CALL_PHONE is requested at runtime with code 1003, and the
                // result arrives through onRequestPermissionsResult. On older versions the
                // install-time grant is enough, so the call goes straight ahead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 权限
                    MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
                } else {
                    pmsTellSuccess();
                }
            }
        } else if (id == R.id.tv_address) {//地址
            // A new popup is built on each tap and kept in menuWindow so itemsOnClick can dismiss
            // it.
            menuWindow = new SelectMapPopupWindow(context, itemsOnClick);
            menuWindow.showAtLocation(llInfo,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        else if (id == R.id.tv_attent) {
            // Following needs a logged-in user; without a stored uid the login screen opens
            // instead of any request being sent.
            if (null != uid) {
                collect();
            } else {
                ActivitySwitcher.startFragment(this, LoginFra.class);
            }
        } else if (id == R.id.tv_lingquan) {
            bundle.putString("id", shopId);
            ActivitySwitcher.startFragment(this, ShopTicketFra.class, bundle);

        } else if (id == R.id.tv_search) {
            bundle.putString("shopId", shopId);
            ActivitySwitcher.startFragment(this, HomeSearchFra.class,bundle);
        }
    }

    /**
     * Posts collectShop for the current uid and shop; the same call is used for both follow and
     * unfollow. On success it shows the server's note and flips isAttend locally instead of
     * reading the new state from the response. A failure changes nothing.
     */
    private void collect() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "collectShop");
        params.put("uid", uid);
        params.put("shopId", shopId);
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.getResultNote());

                isAttend = !isAttend;
                if (!isAttend) {
                    tvAttent.setText("关注");
                } else {
                    tvAttent.setText("已关注");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Set in onClick before the popup is shown; itemsOnClick depends on it being non-null.
     */
    SelectMapPopupWindow menuWindow;

    /**
     * Handles the two map buttons in the popup. Each one checks for coordinates and for the app's
     * package. It then either launches that app's navigation intent or opens the store details
     * page for the package, and any exception from the store launch is ignored.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Dismissed first so the popup closes whichever button was pressed, including unknown
            // ids.
            menuWindow.dismiss();
            Uri mUri;
            switch (v.getId()) {
                case R.id.btn_gd:
                    if (null == lat || null == lon) {
                        return;
                    }
                    if (isAvilible(context, "com.autonavi.minimap")) {
                        try {
                            // This app takes the stored coordinates unchanged, while the other
                            // branch converts them first.
                            Intent intent = Intent.getIntent("androidamap://navi?" +
                                    "poiname=" + "&lat=" + lat + "&lon=" + lon + "&dev=0");
                            context.startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {// 跳转到应用市场
                        try {
                            ToastUtil.show("您尚未安装高德地图");
                            mUri = Uri.parse("market://details?id=com.autonavi.minimap");
                            Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                    break;

                case R.id.btn_bd:
                    if (null == lat || null == lon) {
                        return;
                    }
                    if (isAvilible(context, "com.baidu.BaiduMap")) {

                        // Converts before building the intent. The result array holds the
                        // converted longitude at index 0 and latitude at index 1.
                        double[] doubles = gaoDeToBaidu(Double.parseDouble(lat), Double.parseDouble(lon));

                        try {
                            // The destination is written as latitude then longitude, so index 1
                            // comes before index 0.
                            Intent intent = Intent.getIntent("intent://map/direction?" +
                                    "destination=latlng:"
                                    + doubles[1] + ","
                                    + doubles[0] +
                                    "|name:&" + "mode=driving&" +
                                    "src=新疆和田#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            context.startActivity(intent);

                        } catch (URISyntaxException e) {
                            Log.e("intent", e.getMessage());
                        }
                    } else {
                        ToastUtil.show("您尚未安装百度地图");

                        try {
                            mUri = Uri
                                    .parse("market://details?id=com.baidu.BaiduMap");
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW, mUri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                    break;

                default:
                    break;
            }


        }

    };


    // 检查手机上是否安装了指定的软件

    public static boolean isAvilible(Context context, String packageName) {

        // 获取packagemanager

        final PackageManager packageManager = context.getPackageManager();

        // 获取所有已安装程序的包信息

        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        // 用于存储所有已安装程序的包名

        List<String> packageNames = new ArrayList<String>();

        // 将包名逐一取出，存入packageNames中

        if (packageInfos != null) {

            // Collects every installed package name; the contains check below then succeeds only
            // on an exact name match. A null package list yields false.
            for (int i = 0; i < packageInfos.size(); i++) {

                String packName = packageInfos.get(i).packageName;

                packageNames.add(packName);

            }

        }

        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE

        return packageNames.contains(packageName);

    }


    /***
     * 实现高德坐标转百度坐标
     */
    private static final double x_pi = 52.35987755982988;

    /**
     * Turns the point into polar form with x = longitude and y = latitude. It nudges the radius by
     * a sine term and the angle by a cosine term, then converts back and adds fixed offsets. The
     * result is returned as [longitude, latitude]. For 0,0: z = 0 and theta = 0.000003, giving
     * [0.0065, 0.006].
     */
    private double[] gaoDeToBaidu(double gd_lat, double gd_lon) {
        double[] bd_lat_lon = new double[2];
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * Reached directly below Android M, or through the proxy when code 1003 is granted; it dials
     * the shopPhone stored from the detail response.
     */
    @PermissionGrant(1003)
    public void pmsTellSuccess() {
        TellUtil.tell(context, shopPhone);
    }

    /**
     * Reached through the proxy when code 1003 is denied, and only shows a toast asking for the
     * phone permission.
     */
    @PermissionDenied(1003)
    public void pmsTellError() {
        ToastUtil.show("请设置电话权限");
    }


    /**
     * Hands the result to MPermissions, which uses the proxy class to call the annotated grant or
     * denied method for this request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
