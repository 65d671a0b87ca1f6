/*
 * Shows nearby shops around the user's position. initView asks for fine location permission; once
 * granted, pmsLocationSuccess takes the last known fix or waits for a single update. onLocation
 * stores the coordinates in fields and shared preferences, then fetches the shop list and, on a
 * background thread, the district name. Each shop becomes a tappable label whose offset from the
 * user in metres goes to ShopMapView, and tapping one opens ShopDetailActivity with its shop id.
 */
package com.dorrivik.tsg.ui.fragment.map;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tsg.AppConsts;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.activity.ShopDetailActivity;
import com.dorrivik.tsg.ui.fragment.main.CachableFrg;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

/**
 * 附近地图：定位后保存位置，把附近店铺按方位摆在“我”的周围，点店铺进店铺详情
 */
public class NearMapFra extends CachableFrg {

    private ShopMapView mapView;
    private LocationManager locationManager;
    /**
     * Fix used for marker offsets; both stay 0 until onLocation runs.
     */
    private double myLat, myLng;

    /**
     * Only onLocationChanged acts; it receives the single update requested when no last known fix
     * exists.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    protected int rootLayout() {
        return R.layout.fra_near_map;
    }

    @Override
    protected void initView() {
        mapView = (ShopMapView) rootView.findViewById(R.id.map_view);
        MPermissions.requestPermissions(this, AppConsts.PMS_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @PermissionGrant(AppConsts.PMS_LOCATION)
    public void pmsLocationSuccess() {
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to enabled providers, so null means location is switched
        // off.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            ToastUtil.show("请打开定位服务");
            return;
        }
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            onLocation(location);
        } else {
            // A null looper makes the callback arrive on the calling thread's looper.
            locationManager.requestSingleUpdate(provider, locationListener, null);
        }
    }

    @PermissionDenied(AppConsts.PMS_LOCATION)
    public void pmsLocationError() {
        ToastUtil.show("定位权限被拒绝，无法显示附近店铺");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions hands the result to NearMapFra$$PermissionProxy, which calls the grant or
        // denied method.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void onLocation(Location location) {
        myLat = location.getLatitude();
        myLng = location.getLongitude();
        // Overwrites the base class strings so getNearShopList sends this fix; CachableFrg tabs
        // created afterwards read the saved values in onCreate.
        lat = String.valueOf(myLat);
        lng = String.valueOf(myLng);
        SharePrefUtil.saveString(getContext(), "lat", lat);
        SharePrefUtil.saveString(getContext(), "lng", lng);
        getNearShopList();
        getDistrict();
    }

    /**
     * 地址解析可能要联网，放在子线程；解析到区县后保存，附近页顶部显示
     */
    private void getDistrict() {
        final Context context = getContext().getApplicationContext();
        // Copied into finals so the thread works on the fix that started it, even if onLocation
        // runs again meanwhile.
        final double latitude = myLat, longitude = myLng;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
                    if (ListUtil.isEmpty(addresses)) {
                        return;
                    }
                    Address address = addresses.get(0);
                    // Prefer the sub-locality and fall back to the locality when the geocoder
                    // gives none.
                    final String district = address.getSubLocality() != null ? address.getSubLocality() : address.getLocality();
                    if (district == null) {
                        return;
                    }
                    SharePrefUtil.saveString(context, "district", district);
                    // Views may only be touched on the main thread, so the label update is posted
                    // through the map view.
                    mapView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 附近页顶部的地区（地图页所在的 NearFra）
                            View tvArea = mapView.getRootView().findViewById(R.id.tv_area);
                            if (tvArea != null) {
                                ((TextView) tvArea).setText(district);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getNearShopList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getNearShopList");
        map.put("uid", userId);
        map.put("type", "0");
        map.put("lon", lng);
        map.put("lat", lat);
        // Only the first page is requested; the map shows just those shops.
        map.put("page", "1");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Old markers are removed first so a second fix does not stack duplicates; on
                // error the existing markers stay.
                mapView.clearMarkers();
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    for (ResultBean.DataListBean shop : resultBean.getDataList()) {
                        addShopMarker(shop);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void addShopMarker(final ResultBean.DataListBean shop) {
        // Inflated with mapView for its layout params but not attached; addMarker attaches it.
        TextView marker = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_map_shop, mapView, false);
        marker.setText(shop.getShopName());
        marker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", shop.getShopId());
                ActivitySwitcher.start(getContext(), ShopDetailActivity.class, bundle);
            }
        });
        // 经纬度差换成米：纬度一度约 111 公里，经度一度再乘所在纬度的余弦
        double north = (Double.parseDouble(shop.getShopLat()) - myLat) * 111000;
        // Example: a shop 0.01 degrees further north is about 1110 m north; at latitude 60, where
        // the cosine is 0.5, 0.01 degrees further east is about 555 m east.
        double east = (Double.parseDouble(shop.getShopLon()) - myLng) * 111000 * Math.cos(Math.toRadians(myLat));
        mapView.addMarker(marker, east, north);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager exists only after permission was granted, so this guards the denied path.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
