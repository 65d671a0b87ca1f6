/*
 * Base for fragments shown in NaviActivity. On attach it caches the host, the stored user id and
 * location, the HTTP helper and the shared EventCenter. It also supplies the title that
 * NaviActivity shows. As an EventCenter listener, its default onEvent ignores every event.
 */
package com.dorrivik.tsg.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrivik.tsg.AppConsts;
import com.dorrivik.tsg.GlobalBeans;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.OkHttpHelper;
import com.dorrivik.tsg.ui.activity.NaviActivity;
import com.dorrivik.tsg.utils.SharePrefUtil;

/**
 * 在 NaviActivity 中显示的界面基类
 */
public abstract class TitleFragment extends Fragment implements EventCenter.EventListener {

    protected NaviActivity act;
    protected View rootView;
    protected String userId;
    protected String lat;
    protected String lng;
    protected Context mContext;
    protected OkHttpHelper mOkHttpHelper;
    protected EventCenter eventCenter;

    public abstract String getTitleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof NaviActivity) {
            // act stays null when the host is another activity, so subclasses that use it need a
            // NaviActivity host.
            act = (NaviActivity) context;
        }
        // Null when no uid has been stored; lat and lng fall back to the AppConsts defaults.
        userId = SharePrefUtil.getString(context, "uid", null);
        lat = SharePrefUtil.getString(context, "lat", AppConsts.DEFAULTLAT);
        lng = SharePrefUtil.getString(context, "lng", AppConsts.DEFAULTLNG);
        mOkHttpHelper = OkHttpHelper.getInstance();
        // GlobalBeans must already be set up when the fragment attaches.
        eventCenter = GlobalBeans.getSelf().getEventCenter();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
    }
}
