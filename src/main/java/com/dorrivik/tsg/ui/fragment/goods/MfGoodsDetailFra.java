/*
 * Shows one product's detail screen. It reads a product id and an optional type from the fragment
 * arguments, binds the views, and posts a productDetail request whose success fills the banner,
 * prices, dates, shop block and a web view with the product page. The shop id and shop phone saved
 * from that response gate the shop and call buttons, so those taps do nothing until the detail has
 * loaded. The web view loads the product URL, sends the rendered HTML back through a JavaScript
 * bridge and reloads it with loadData, and isHtmlShown stops that round trip from repeating after
 * the reload. Buying and following post further requests and open the login screen when no user is
 * logged in; calling the shop asks for CALL_PHONE under request code 1003.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.http.OkHttpHelper;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.activity.ShopDetailActivity;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.comment.GoodsCommentFra;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.utils.AppUtil;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.ShareUtils;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.TellUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.NoScrollWebView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/*
 * 商品详情
 * */
public class MfGoodsDetailFra extends TitleFragment implements View.OnClickListener {
    /**
     * The view fields below are set by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView, which is why the network callbacks check banner or tvAttent for
     * null before touching any view.
     */
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_zy)
    TextView tvZy;
    @BindView(R.id.tv_goodName)
    TextView tvGoodName;
    @BindView(R.id.tv_goodPrice)
    TextView tvGoodPrice;
    @BindView(R.id.tv_originalPrice)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_goodsSales)
    TextView tvGoodsSales;
    @BindView(R.id.tv_beginDate)
    TextView tvBeginDate;
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;
    @BindView(R.id.iv_shopIcon)
    ImageView ivShopIcon;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.tv_attentNum)
    TextView tvAttentNum;
    @BindView(R.id.tv_goodsNum)
    TextView tvGoodsNum;
    @BindView(R.id.tv_attent)
    TextView tvAttent;
    @BindView(R.id.tv_lxmj)
    TextView tvLxmj;
    @BindView(R.id.tv_jdgg)
    TextView tvJdgg;
    @BindView(R.id.webView)
    NoScrollWebView webView;
    @BindView(R.id.tv_kf)
    TextView tvKf;
    @BindView(R.id.tv_toshop)
    TextView tvToshop;
    @BindView(R.id.tv_goBuy)
    TextView tvGoBuy;

    private String productId;//商品id
    private String shopId;//店铺id
    private List<ResultBean.DataListBean> commentList;
    /**
     * Starts as "0" and is replaced by the "type" argument only when that argument is non-empty;
     * the detail and buy requests send the fixed value "2" instead.
     */
    private String type = "0";
    /**
     * First banner image URL, set only when the detail response has at least one product image.
     */
    private String goodsImg;
    private String goodsName;
    private String goodsPrice;
    private String goodsSku;
    private String productType;//产品类型
    private String shopPhone;//店铺电话
    /**
     * Replaced only when the response has a non-null sku list, so a null list leaves the previous
     * value in place.
     */
    private List<ResultBean.SkuListBean> skuList;
    private String shopName;//店铺名称
    private boolean isCollectShop = false;//是否已经收藏店铺
    private boolean isCollectProduct = false;//是否已经收藏商品
    private boolean isBuy = false;
    private boolean isHtmlShown = false;//详情网页是否已重新显示
    Unbinder unbinder;
    /**
     * Preview entries, one per banner image, with the same URL used for both thumbnail and large
     * image; each successful detail response appends to this list.
     */
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    /**
     * Each banner model is an image URL string from productImages, loaded into that item's
     * ImageView.
     */
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
            PicassoUtil.setImag(getContext(), (String) model, (ImageView) view);
        }
    };
    private int buyNum = 0;


    /**
     * Inflates the layout and hides the host's navigation bar, then binds the views before
     * initView, because initView reads the bound banner and text views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_goods_detail_mf, container, false);
        act.hindNaviBar();
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * getArguments must be non-null here, since both the id and the type are read from it without
     * a check.
     */
    private void initView() {
        productId = getArguments().getString("id");
        if (!StringUtil.isEmpty(getArguments().getString("type"))) {
            type = getArguments().getString("type");
        }
        android.view.ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(mContext);
        // The banner height is 64% of its width: on a 1080-pixel-wide screen, 1080 * 0.64 = 691.2,
        // which the cast truncates to 691.
        lp.height = (int) (lp.width * 0.64);
        banner.setLayoutParams(lp);
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        banner.setAdapter(bannerAdapter);//填充数据
        //点击图片逻辑
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, @Nullable Object model, int position) {
                // The preview opens at the tapped position over the whole imageInfo list, which is
                // built from the same image list and in the same order as the banner data.
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfo);
                bundle.putInt("CURRENT_ITEM", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });
        commentList = new ArrayList<>();
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvAttent.setOnClickListener(this);
        tvLxmj.setOnClickListener(this);
        tvJdgg.setOnClickListener(this);
        tvKf.setOnClickListener(this);
        tvToshop.setOnClickListener(this);
        tvGoBuy.setOnClickListener(this);
        // Without a product id no request is sent, so the screen keeps its empty layout.
        if (productId != null) {
            getGoodsDetail();
        }
    }

    //商品详情
    private void getGoodsDetail() {
        // The uid is sent only when userId is non-null; productId and the fixed type "2" are
        // always sent.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "productDetail");
        if (userId != null) {
            map.put("uid", userId);
        }
        map.put("productId", productId);
        map.put("type", "2");
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The view may have been unbound before the response arrives, and banner is null
                // after unbind, so the whole update is skipped.
                if (banner == null) {
                    return;
                }
                //填充商品轮播图
                if (!ListUtil.isEmpty(resultBean.getProductImages())) {
                    banner.setData(resultBean.getProductImages(), null);
                    // The first image becomes goodsImg; this runs only inside the non-empty check
                    // above, so get(0) has an element.
                    goodsImg = resultBean.getProductImages().get(0);

                    if (!ListUtil.isEmpty(resultBean.getProductImages())) {
                        for (String imgUrl : resultBean.getProductImages()) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(imgUrl);
                            info.setBigImageUrl(imgUrl);
                            imageInfo.add(info);
                        }
                    }
                }
                //名称
                if (!StringUtil.isEmpty(resultBean.getProductName())) {
                    goodsName = resultBean.getProductName();
                    tvGoodName.setText(resultBean.getProductName());
                }
                //现价
                goodsPrice = resultBean.getProductPrice();
                tvGoodPrice.setText("¥" + goodsPrice);
                //原价
                tvOriginalPrice.setText("原价：" + resultBean.getProductOldPrice());
                //开始时间
                tvBeginDate.setText("开始时间：" + resultBean.beginDate);
                //结束时间
                tvEndDate.setText("结束时间：" + resultBean.endDate);
                //销量/库存
                tvGoodsSales.setText(resultBean.sales + "/" + resultBean.total);
                //商铺名称
                shopName = resultBean.getShopName();
                tvShopName.setText(shopName);
                //商铺图标
                PicassoUtil.setImag(mContext, resultBean.getShopImage(), ivShopIcon);
                //商铺收藏量
                tvAttentNum.setText(resultBean.getShopCollectCount());
                //在商铺中的商品数量
                tvGoodsNum.setText(resultBean.getShopProducts());

                //是否关注了该店铺
                if (resultBean.getIsCollectShop().equals("0")) {
                    // Only "0" means the shop is not followed; any other value is treated as
                    // followed.
                    tvAttent.setText("关注");
                    isCollectShop = false;
                } else {
                    tvAttent.setText("已关注");
                    isCollectShop = true;
                }
                //商品类型
                productType = resultBean.getProductType();
                //商铺id
                shopId = resultBean.getShopId();
                //商铺电话
                shopPhone = resultBean.getShopPhone();
                //加载富文本
                if (!StringUtil.isEmpty(resultBean.getUrl())) {
                    // The web view is set up only when the response carries a page URL; otherwise
                    // it stays blank.
                    webView.setWebChromeClient(new WebChromeClient());
                    //设置不用系统浏览器打开,直接显示在当前Webview
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Every link is loaded in this same web view; returning true tells
                            // WebView the navigation was handled here.
                            view.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // When a page finishes, its HTML is sent back through the "local_obj"
                            // bridge. refreshHtmlContent then reloads that HTML with loadData, whose
                            // own finish sends nothing back.
                            if (!isHtmlShown) {
                                // The inner HTML of the html element is wrapped in a head tag
                                // before being passed to showSource.
                                view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                            }
                            super.onPageFinished(view, url);
                        }
                    });
                    WebSettings s = webView.getSettings();
                    // JavaScript has to be on for the injected script and the local_obj bridge to
                    // run.
                    s.setJavaScriptEnabled(true);
                    s.setPluginState(WebSettings.PluginState.ON);// 支持插件
                    s.setUseWideViewPort(true);// 支持viewport
                    s.setAllowFileAccess(false);// 设置不允许访问文件数据
                    s.setSupportZoom(true);//支持缩放
                    s.setLoadWithOverviewMode(true);//内容缩放至屏幕宽度
                    s.setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From Lollipop on, WebView blocks mixed content by default; compatibility
                        // mode lets an HTTPS page load some HTTP content.
                        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    webView.getSettings().setUseWideViewPort(true);
                    // Registered before loadUrl, so the name local_obj already exists when the
                    // first page finishes.
                    webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
                    webView.loadUrl(resultBean.getUrl());
                }
                //商品参数规格
                if (resultBean.getSkuList() != null) {
                    skuList = resultBean.getSkuList();
                }
                //判断普通商品还是自营商品
                if (resultBean.getShopType() != null && resultBean.getShopType().equals("1")) {
                    tvZy.setVisibility(View.VISIBLE);
                } else {
                    tvZy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Exposed to page script as local_obj. WebView calls showSource on a background thread, so the
     * work is posted to the UI thread through webView.
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(final String html) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The view may be unbound between the post and the run, and webView is null
                    // after unbind.
                    if (webView == null) {
                        return;
                    }
                    // Set before reloading so that when the loadData page finishes, onPageFinished
                    // skips the bridge call.
                    isHtmlShown = true;
                    refreshHtmlContent(html);
                }
            });
        }
    }

    private void refreshHtmlContent(String htmlContent) {
        // The captured HTML is passed through AppUtil.getHtmlData and loaded as UTF-8 text/html,
        // replacing the page in the view.
        webView.loadData(AppUtil.getHtmlData(htmlContent), "text/html", "UTF-8");
    }

    //关注商铺
    private void attentShop() {
        // Posts collectShop with the current user and shop id. This one command serves both follow
        // and unfollow; on success the local flag is flipped rather than read from the response.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "collectShop");
        map.put("uid", userId);
        map.put("shopId", shopId);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Skips the update if the views were unbound before the response came back.
                if (tvAttent == null) {
                    return;
                }
                // For example, a detail response with "0" leaves the flag false, so after one
                // successful tap it is true and the label becomes "已关注".
                isCollectShop = !isCollectShop;
                if (!isCollectShop) {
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

    //直接购买
    private void buyNow() {
        // Posts productBuy with type "2" for the logged-in user. On success it opens
        // BuyMfSuccessFra with the returned state and order id, then finishes this screen.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "productBuy");
        params.put("productId", productId);
        params.put("uid", userId);
        params.put("type", "2");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                bundle.putString("state", resultBean.state);
                bundle.putString("orderId", resultBean.getOrderId());
                ActivitySwitcher.startFragment(act, BuyMfSuccessFra.class, bundle);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Unbinding nulls the view fields, and the asynchronous callbacks check for that null before
     * updating views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // One bundle is shared by the branches that start another screen, and each of them puts
        // only an "id" into it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back://返回
                act.finishSelf();
                break;
            case R.id.iv_share://分享
                new ShareUtils(act).share(Url.DOWNLOAD, getString(R.string.share_title), getString(R.string.share_des));
                break;
            case R.id.tv_goBuy://直接购买
                // With no logged-in user, the login screen opens instead of the purchase.
                if (userId != null) {
                    buyNow();
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_lxmj://联系媒介
            case R.id.tv_kf://客服
                // Both call buttons need the shop phone from the detail response; before the
                // detail has loaded, a tap does nothing.
                if (shopPhone != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From Android 6.0, CALL_PHONE is a runtime permission and the result
                        // comes back with code 1003 through onRequestPermissionsResult; on earlier
                        // versions the call starts at once.
                        MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
                    } else {
                        pmsTellSuccess();
                    }
                }
                break;
            case R.id.tv_jdgg://进店逛逛
            case R.id.tv_toshop:
                // Both shop buttons open ShopDetailActivity with the shop id, and only once the
                // detail response has set that id.
                if (shopId != null) {
                    bundle.putString("id", shopId);
                    ActivitySwitcher.start(act, ShopDetailActivity.class, bundle);
                }
                break;
            case R.id.tv_moreComment://查看更多评论
                if (productId != null) {
                    bundle.putString("id", productId);
                    ActivitySwitcher.startFragment(act, GoodsCommentFra.class, bundle);
                }
                break;
            case R.id.tv_attent://关注店铺
                // Following needs a logged-in user; otherwise the login screen opens.
                if (userId != null) {
                    attentShop();
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
        }
    }

    /**
     * Runs when CALL_PHONE is granted for request 1003, and is also called directly on versions
     * before 6.0.
     */
    @PermissionGrant(1003)
    public void pmsTellSuccess() {
        TellUtil.tell(mContext, shopPhone);
    }

    @PermissionDenied(1003)
    public void pmsTellError() {
        ToastUtil.show("请设置电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions, which calls pmsTellSuccess or pmsTellError
        // through the generated proxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The title is empty because this screen draws its own back and share buttons and hides the
     * navigation bar.
     */
    @Override
    public String getTitleName() {
        return "";
    }
}
