/*
 * Shows a seven-day check-in screen made of a banner sized to the screen, a web page, seven day
 * cells and their point rewards. On view creation it binds the views, configures and loads the
 * WebView, registers itself as the click listener for the seven cells, and then posts a signInfo
 * request. That reply sets isSign, the reward labels and signCount, and then setSignInfo paints
 * the first signCount cells. Tapping a cell not yet covered by signCount posts userSign while
 * isSign is false. Its reply marks today as signed, adds one to signCount and repaints. isSign and
 * signCount are the state shared by both requests and the click handler.
 */
package com.dorrivik.tsg.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.view.MyWebView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 签到.
 */
public class SignFra extends TitleFragment implements View.OnClickListener {

    /**
     * Banner image; initView resizes it to the screen width before anything loads.
     */
    @BindView(R.id.iv_top)
    ImageView ivTop;
    /**
     * First of the seven day cells. Each is a tap target for signing in, and setSignInfo
     * highlights the first signCount of them in order.
     */
    @BindView(R.id.tv_sign_01)
    TextView tvSign01;
    @BindView(R.id.tv_sign_02)
    TextView tvSign02;
    @BindView(R.id.tv_sign_03)
    TextView tvSign03;
    @BindView(R.id.tv_sign_04)
    TextView tvSign04;
    @BindView(R.id.tv_sign_05)
    TextView tvSign05;
    @BindView(R.id.tv_sign_06)
    TextView tvSign06;
    @BindView(R.id.tv_sign_07)
    TextView tvSign07;
    /**
     * Status text, set from the signInfo reply and switched to the signed text after a successful
     * userSign.
     */
    @BindView(R.id.tv_singed)
    TextView tvSinged;
    /**
     * First of seven reward labels under the day cells, each filled with "+" followed by the exp
     * of the matching dataList entry from signInfo.
     */
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.tv_04)
    TextView tv04;
    @BindView(R.id.tv_05)
    TextView tv05;
    @BindView(R.id.tv_06)
    TextView tv06;
    @BindView(R.id.tv_07)
    TextView tv07;
    /**
     * Wrapper view; the actual WebView is taken from it in initView and kept in webView.
     */
    @BindView(R.id.webView)
    MyWebView myWebView;

    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    WebView webView;

    /**
     * Gates signing: onClick only calls userSign while this is false. signInfo sets it from "0" or
     * "1", and a successful userSign sets it to true.
     */
    private boolean isSign = false;//是否签到
    /**
     * Count of leading day cells to highlight. It starts at 0, is parsed from signInfo and is
     * incremented after each successful userSign.
     */
    private int signCount;//已签到的天数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not here.
        rootView = inflater.inflate(R.layout.fra_sign, container, false);
        // Binding must precede initView, which reads every bound field.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Sets up the banner and the WebView, attaches the cell listeners, then requests the sign-in
     * state, so the cells are clickable before the server replies.
     */
    private void initView() {
        //顶部图片
        ViewGroup.LayoutParams para = ivTop.getLayoutParams();
        para.width = ScreenUtil.getScreenWidth(mContext);
        // Height is 0.46 of the width, truncated by the int cast; a 1080 px screen gives 496.8,
        // stored as 496.
        para.height = (int) (para.width * 0.46);
        ivTop.setLayoutParams(para);
        //webview
        webView = myWebView.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);//启用支持javascript
        // Pages are always fetched from the network, never from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        // 设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);// hidden zoom button
        // Together with overview mode on the next line, this lays the page out on a wide viewport
        // and zooms it out to fit the screen width.
        settings.setUseWideViewPort(true);  // 此条属性能起到自适应页面大小的作用
        settings.setLoadWithOverviewMode(true);
        // Initial page; a non-empty url in the signInfo reply replaces it.
        webView.loadUrl(Url.QDGZ);
        tvSign01.setOnClickListener(this);
        tvSign02.setOnClickListener(this);
        tvSign03.setOnClickListener(this);
        tvSign04.setOnClickListener(this);
        tvSign05.setOnClickListener(this);
        tvSign06.setOnClickListener(this);
        tvSign07.setOnClickListener(this);
        getSignInfo();
    }

    /**
     * Posts {cmd: signInfo, uid} as JSON. The reply drives every part of the screen except the
     * banner.
     */
    private void getSignInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "signInfo");
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Skips the whole reply when webView was never set.
                if (webView == null) {
                    return;
                }
                // An empty or missing url keeps the page loaded in initView.
                if (!StringUtil.isEmpty(resultBean.getUrl())) {
                    webView.loadUrl(resultBean.getUrl());
                }

                // Only "0" and "1" change isSign and the status text; any other value leaves both
                // as they were.
                if (!StringUtil.isEmpty(resultBean.getIsSign())) {
                    switch (resultBean.getIsSign()) {
                        case "0":
                            isSign = false;
                            tvSinged.setText("未签到");
                            break;
                        case "1":
                            isSign = true;
                            tvSinged.setText("已签到");
                            break;
                    }
                }
                // Reward labels are written only for exactly seven entries; any other length
                // leaves all seven unchanged.
                if (resultBean.getDataList().size() == 7) {
                    tv01.setText("+" + resultBean.getDataList().get(0).getExp());
                    tv02.setText("+" + resultBean.getDataList().get(1).getExp());
                    tv03.setText("+" + resultBean.getDataList().get(2).getExp());
                    tv04.setText("+" + resultBean.getDataList().get(3).getExp());
                    tv05.setText("+" + resultBean.getDataList().get(4).getExp());
                    tv06.setText("+" + resultBean.getDataList().get(5).getExp());
                    tv07.setText("+" + resultBean.getDataList().get(6).getExp());
                }
                // An empty count leaves signCount at its previous value, 0 on first load.
                if (!StringUtil.isEmpty(resultBean.getSignCount())) {
                    signCount = Integer.parseInt(resultBean.getSignCount());
                }
                // Repaints even when none of the fields above changed, which is harmless because
                // setSignInfo only adds highlighting.
                setSignInfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 用户签到.
     */
    private void userSign() {
        // Posts {cmd: userSign, uid}. The tapped day is not sent, so any qualifying cell triggers
        // the same request.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "userSign");
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // tvSinged is nulled by unbind, so a reply arriving after the view is gone stops
                // here.
                if (tvSinged == null) {
                    return;
                }
                tvSinged.setText("已签到");
                isSign = true;
                // The count is bumped locally rather than re-fetched; for example 2 becomes 3, and
                // setSignInfo then paints cells one to three.
                signCount++;
                setSignInfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Paints cells 1 through signCount with the red round background and white text; for example,
     * 4 colors tvSign01 to tvSign04. A count of 0 or above 7 matches no case and changes nothing.
     * No case resets a cell, so painted cells stay red.
     */
    private void setSignInfo() {
        switch (signCount) {
            case 1:
                tvSign01.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign01.setTextColor(act.getResources().getColor(R.color.white));
                break;
            case 2:
                tvSign01.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign02.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign01.setTextColor(act.getResources().getColor(R.color.white));
                tvSign02.setTextColor(act.getResources().getColor(R.color.white));
                break;
            case 3:
                tvSign01.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign02.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign03.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign01.setTextColor(act.getResources().getColor(R.color.white));
                tvSign02.setTextColor(act.getResources().getColor(R.color.white));
                tvSign03.setTextColor(act.getResources().getColor(R.color.white));
                break;
            case 4:
                tvSign01.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign02.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign03.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign04.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign01.setTextColor(act.getResources().getColor(R.color.white));
                tvSign02.setTextColor(act.getResources().getColor(R.color.white));
                tvSign03.setTextColor(act.getResources().getColor(R.color.white));
                tvSign04.setTextColor(act.getResources().getColor(R.color.white));
                break;
            case 5:
                tvSign01.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign02.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign03.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign04.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign05.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign01.setTextColor(act.getResources().getColor(R.color.white));
                tvSign02.setTextColor(act.getResources().getColor(R.color.white));
                tvSign03.setTextColor(act.getResources().getColor(R.color.white));
                tvSign04.setTextColor(act.getResources().getColor(R.color.white));
                tvSign05.setTextColor(act.getResources().getColor(R.color.white));

                break;
            case 6:
                tvSign01.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign02.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign03.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign04.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign05.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign06.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign01.setTextColor(act.getResources().getColor(R.color.white));
                tvSign02.setTextColor(act.getResources().getColor(R.color.white));
                tvSign03.setTextColor(act.getResources().getColor(R.color.white));
                tvSign04.setTextColor(act.getResources().getColor(R.color.white));
                tvSign05.setTextColor(act.getResources().getColor(R.color.white));
                tvSign06.setTextColor(act.getResources().getColor(R.color.white));
                break;
            case 7:
                tvSign01.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign02.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign03.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign04.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign05.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign06.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign07.setBackgroundResource(R.drawable.shap_round_red_100dp);
                tvSign01.setTextColor(act.getResources().getColor(R.color.white));
                tvSign02.setTextColor(act.getResources().getColor(R.color.white));
                tvSign03.setTextColor(act.getResources().getColor(R.color.white));
                tvSign04.setTextColor(act.getResources().getColor(R.color.white));
                tvSign05.setTextColor(act.getResources().getColor(R.color.white));
                tvSign06.setTextColor(act.getResources().getColor(R.color.white));
                tvSign07.setTextColor(act.getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings; a callback arriving after this returns before touching
        // them.
        unbinder.unbind();
    }

    /**
     * A tap on day n returns at once when signCount is at least n, meaning the cell is already
     * highlighted. Otherwise it signs in only if today is unsigned. With signCount 2 and isSign
     * false, tapping day 3 or day 7 posts the same userSign, while tapping day 1 or 2 does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_01:
                if (signCount >= 1) {
                    return;
                }
                if (!isSign) {
                    userSign();
                }
                break;
            case R.id.tv_sign_02:
                if (signCount >= 2) {
                    return;
                }
                if (!isSign) {
                    userSign();
                }
                break;
            case R.id.tv_sign_03:
                if (signCount >= 3) {
                    return;
                }
                if (!isSign) {
                    userSign();
                }
                break;
            case R.id.tv_sign_04:
                if (signCount >= 4) {
                    return;
                }
                if (!isSign) {
                    userSign();
                }
                break;
            case R.id.tv_sign_05:
                if (signCount >= 5) {
                    return;
                }
                if (!isSign) {
                    userSign();
                }
                break;
            case R.id.tv_sign_06:
                if (signCount >= 6) {
                    return;
                }
                if (!isSign) {
                    userSign();
                }
                break;
            case R.id.tv_sign_07:
                if (signCount >= 7) {
                    return;
                }
                if (!isSign) {
                    userSign();
                }
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "签到";
    }
}
