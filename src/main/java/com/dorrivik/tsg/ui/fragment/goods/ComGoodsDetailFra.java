/*
 * Shows one product's detail page: a square image banner, price, shop info, follow and favourite
 * state, up to three reviews and a web description. All of it is filled by two POST requests sent
 * when the view is created. Buying goes through the CommodityAttribute popup, which writes the
 * chosen SKU and quantity into shared fields (buyNum, goodsPrice, goodsSku). The popup then either
 * posts addCart or opens ConfirmOrderFra through buyNow, depending on the isBuy flag set by the
 * button that opened it. Follow, favourite, cart and buy need a non-null userId and otherwise open
 * LoginFra. Calling the shop goes through CALL_PHONE request 1003, whose result MPermissions
 * routes to pmsTellSuccess or pmsTellError.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.GoodsFlowTagAdapter;
import com.dorrivik.tsg.bean.ResultBean;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.biz.EventCenter;
import com.dorrivik.tsg.http.OkHttpHelper;
import com.dorrivik.tsg.http.SpotsCallBack;
import com.dorrivik.tsg.http.Url;
import com.dorrivik.tsg.ui.activity.ShopDetailActivity;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.ui.fragment.buy.ConfirmOrderFra;
import com.dorrivik.tsg.ui.fragment.comment.GoodsCommentFra;
import com.dorrivik.tsg.ui.fragment.login.LoginFra;
import com.dorrivik.tsg.utils.AppUtil;
import com.dorrivik.tsg.utils.ListUtil;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.ScreenUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;
import com.dorrivik.tsg.utils.ShareUtils;
import com.dorrivik.tsg.utils.StringUtil;
import com.dorrivik.tsg.utils.TellUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.CircleImageView;
import com.dorrivik.tsg.view.NoScrollWebView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Response;

/**
 * 商品详情
 */

public class ComGoodsDetailFra extends TitleFragment implements View.OnClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. After that the bound
     * view fields are null, which every network callback checks before touching views.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_goodName)
    TextView tvGoodName;
    @BindView(R.id.tv_goodPrice)
    TextView tvGoodPrice;
    @BindView(R.id.tv_originalPrice)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.tv_zy)
    TextView tvZy;
    @BindView(R.id.tv_attent)
    TextView tvAttent;
    @BindView(R.id.tv_attentNum)
    TextView tvAttentNum;
    @BindView(R.id.tv_goodsNum)
    TextView tvGoodsNum;
    @BindView(R.id.nineGrid1)
    NineGridView nineGrid1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.score1)
    MaterialRatingBar score1;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_pingjia1)
    TextView tvPingjia1;
    @BindView(R.id.tv_reply1)
    TextView tvReply1;
    @BindView(R.id.nineGrid2)
    NineGridView nineGrid2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.score2)
    MaterialRatingBar score2;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_pingjia2)
    TextView tvPingjia2;
    @BindView(R.id.tv_reply2)
    TextView tvReply2;
    @BindView(R.id.nineGrid3)
    NineGridView nineGrid3;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.score3)
    MaterialRatingBar score3;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_pingjia3)
    TextView tvPingjia3;
    @BindView(R.id.tv_reply3)
    TextView tvReply3;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.webView)
    NoScrollWebView webView;
    @BindView(R.id.tv_addCar)
    TextView tvAddCar;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_goBuy)
    TextView tvGoBuy;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_shopIcon)
    ImageView ivShopIcon;
    @BindView(R.id.iv_head1)
    CircleImageView ivHead1;
    @BindView(R.id.iv_head2)
    CircleImageView ivHead2;
    @BindView(R.id.iv_head3)
    CircleImageView ivHead3;
    @BindView(R.id.tv_moreComment)
    TextView tvMoreComment;
    @BindView(R.id.ll_comment1)
    LinearLayout llComment1;
    @BindView(R.id.ll_comment2)
    LinearLayout llComment2;
    @BindView(R.id.ll_comment3)
    LinearLayout llComment3;
    @BindView(R.id.tv_lxmj)
    TextView tvLxmj;
    @BindView(R.id.tv_jdgg)
    TextView tvJdgg;
    @BindView(R.id.tv_kf)
    TextView tvKf;
    @BindView(R.id.tv_toshop)
    TextView tvToshop;
    private WebView web;
    /**
     * Read from the "id" argument. When it is null, initView sends no request and the page stays
     * empty.
     */
    private String productId;
    /**
     * Starts as "0" and is replaced only by a non-empty "type" argument. It is sent with the
     * detail and cart requests, passed to ConfirmOrderFra, and saved under GOODTYPE.
     */
    private String type = "0";
    /**
     * Reviews from page 1 of productCommentList. Only the first three fill the fixed review rows.
     */
    private List<ResultBean.DataListBean> commentList;
    /**
     * Both collect flags are first set from the detail response. attentShop and collectProduct
     * then flip them on each successful request.
     */
    private boolean isCollectShop = false;//是否关注店
    private boolean isCollectProduct = false;//是否收藏该商品
    private String shopId;
    private String shopPhone;
    /**
     * Chosen by the button that opens the popup: tv_goBuy sets true and tv_addCar sets false. The
     * popup's confirm button reads it to pick buyNow or addCart.
     */
    private boolean isBuy = false;//是否立即购买

    /**
     * Preview list for the banner, with one entry per product image using the same URL for
     * thumbnail and big image. The whole list is handed to ImagePreviewActivity.
     */
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    /**
     * Each banner model is an image URL string, as passed to banner.setData in the detail
     * callback.
     */
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
            PicassoUtil.setImag(getContext(), (String) model, (ImageView) view);
        }
    };
    private String goodsImg;
    private String goodsName;
    private String goodsPrice;
    /**
     * Quantity shared with the popup. It starts at 0, is reset to 1 whenever a popup is built, and
     * the minus button never takes it below 1.
     */
    private int buyNum = 0;
    /**
     * Stays null until a detail response carries a SKU list. tv_addCar and tv_goBuy refuse to open
     * the popup while it is null, because the popup constructor iterates it.
     */
    private List<ResultBean.SkuListBean> skuList;
    private String shopName;
    /**
     * A value of "6" hides the cart, service, shop and favourite controls, relabels the buy
     * button, and hides the quantity row in the popup.
     */
    private String productType;
    /**
     * Assigned only from a non-empty response value. buyNow adds it to the order bundle only when
     * non-null.
     */
    private String freight;
    /**
     * Name of the SKU last selected in a popup. It stays null until an in-stock tag has been
     * selected.
     */
    private String goodsSku;
    /**
     * Guards the page-finished hook. refreshHtmlContent loads the captured HTML, which finishes as
     * a page again; without this flag the script would be injected and the page reloaded
     * repeatedly.
     */
    private boolean isHtmlShown = false;//详情网页是否已重新显示
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView runs, because initView reads arguments and configures
        // bound views straight away.
        rootView = inflater.inflate(R.layout.fra_goods_detail_com, container, false);
        act.hindNaviBar();
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() must be non-null here. A missing "id" leaves productId null and skips
        // both requests below.
        productId = getArguments().getString("id");
        if (!StringUtil.isEmpty(getArguments().getString("type"))){
            type = getArguments().getString("type");
        }
        // Makes the banner a square at screen width. For example, a 1080 px wide screen gives a
        // 1080 x 1080 banner.
        ViewGroup.LayoutParams ll = banner.getLayoutParams();
        ll.width = ScreenUtil.getScreenWidth(mContext);
        ll.height = ll.width;
        banner.setLayoutParams(ll);//轮播图占满屏
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
        banner.setAdapter(bannerAdapter);
        // A tap opens the full-screen preview at the tapped index. imageInfo is filled in the same
        // order as the banner data, so positions line up.
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                //查看大图
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfo);//图片信息
                bundle.putInt("CURRENT_ITEM", position);//当前点击图片的位置
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });
        // Created before the requests so the review callback always has a list to append to.
        commentList = new ArrayList<>();
        tvMoreComment.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvAttent.setOnClickListener(this);
        tvLxmj.setOnClickListener(this);
        tvJdgg.setOnClickListener(this);
        tvKf.setOnClickListener(this);
        tvToshop.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        tvGoBuy.setOnClickListener(this);
        // Both requests are asynchronous and fill separate views. Neither result depends on the
        // other, so their completion order does not matter.
        if (productId != null) {
            getGoodsDetail();
            productCommentList();
        }
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        // uid is included only when a user is logged in; a guest request carries productId and
        // type alone.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "productDetail");
        if (userId != null) {
            params.put("uid", userId);
        }
        params.put("productId", productId);
        params.put("type", type);
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The response can arrive after onDestroyView has cleared the bound views. A null
                // banner means the view is gone, so nothing is updated.
                if (banner == null) {
                    return;
                }
                if (!ListUtil.isEmpty(result.getProductImages())) {
                    banner.setData(result.getProductImages(), null);//轮播图
                    // The first image is kept as goodsImg for the popup thumbnail and the order
                    // page.
                    goodsImg = result.getProductImages().get(0);
                    if (!ListUtil.isEmpty(result.getProductImages())) {
                        for (String imgUrl : result.getProductImages()) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(imgUrl);
                            info.setBigImageUrl(imgUrl);
                            imageInfo.add(info);
                        }
                    }
                }
                if (!StringUtil.isEmpty(result.getProductName())) {
                    goodsName = result.getProductName();
                    tvGoodName.setText(result.getProductName());
                }
                if (!StringUtil.isEmpty(result.freight)) {
                    freight = result.freight;//运费
                }
                // Price and original price are shown as returned. goodsPrice may later be replaced
                // by the price of the SKU chosen in the popup.
                goodsPrice = result.getProductPrice();
                tvGoodPrice.setText("¥" + goodsPrice);
                tvOriginalPrice.setText("原价：" + result.getProductOldPrice());
                shopName = result.getShopName();
                tvShopName.setText(shopName);
                PicassoUtil.setImag(mContext, result.getShopImage(), ivShopIcon);
                tvAttentNum.setText(result.getShopCollectCount());
                tvGoodsNum.setText(result.getShopProducts());
                // "0" means the shop is not followed; any other value counts as followed. The
                // product flag below uses the same rule.
                if (result.getIsCollectShop().equals("0")) {
                    tvAttent.setText("关注");
                    isCollectShop = false;
                } else {
                    tvAttent.setText("已关注");
                    isCollectShop = true;
                }
                if (result.getIsCollectProduct().equals("0")) {
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                    isCollectProduct = false;
                } else {
                    ivCollect.setImageResource(R.mipmap.ic_collected);
                    isCollectProduct = true;
                }
                // Type "6" hides cart, service, shop and favourite controls and changes the buy
                // label. The popup also checks this value to hide its quantity row.
                productType = result.getProductType();
                if (productType != null&&productType.equals("6")){
                    tvAddCar.setVisibility(View.GONE);
                    tvKf.setVisibility(View.GONE);
                    tvToshop.setVisibility(View.GONE);
                    llCollect.setVisibility(View.GONE);
                    tvGoBuy.setText("立即领取");
                }
                shopId = result.getShopId();
                shopPhone = result.getShopPhone();
                // The current type is saved under GOODTYPE with either value of the online flag.
                if (result.getOnLine()!=null&&result.getOnLine().equals("1")){
                    SharePrefUtil.saveString(mContext,"GOODTYPE",type);
                }else {
                    SharePrefUtil.saveString(mContext,"GOODTYPE",type);
                }
                // The description page loads only when the response has a URL. JavaScript is
                // enabled so the bridge can read the page back, while file access, caching and
                // mixed content are turned off.
                if (!StringUtil.isEmpty(result.getUrl())) {
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Links inside the page open in this view only for http and https. Any
                            // other scheme, such as "tel:123", is dropped, because returning true
                            // keeps the WebView from handling the URL itself.
                            if (isWebUrl(url)) {
                                view.loadUrl(url);
                            }
                            return true;
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                            super.onPageStarted(view, url, facIcon);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // On the first finished load, the script passes the html element's
                            // inner HTML, wrapped in a head tag, to showSource. The flag keeps the
                            // reloaded copy from triggering this again.
                            if (!isHtmlShown) {
                                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                            }
                            super.onPageFinished(view, url);
                        }
                    });
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);// 允许使用js
                    settings.setPluginState(WebSettings.PluginState.ON);// 支持插件
                    settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
                    settings.setAllowFileAccess(false); // 设置不允许访问文件数据
                    settings.setSupportZoom(true);//缩放
                    settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                    }
                    webView.getSettings().setUseWideViewPort(true);
                    // Registered under "local_obj", the name the injected script calls as
                    // window.local_obj.
                    webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");//设置js调用java接口
                    webView.loadUrl(result.getUrl());
                }
                if (result.getSkuList() != null) {
                    skuList = result.getSkuList();
                }
                // "1" shows the tvZy badge; any other value, including null, hides it.
                if (result.getShopType() != null && result.getShopType().equals("1")) {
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

    
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 刷新 H5 内容
     *
     * @param html
     */
    private void refreshHtmlContent(String html) {
        // Replaces the page with the captured HTML after AppUtil.getHtmlData transforms it. This
        // load finishes as a page again, and isHtmlShown makes that pass a no-op.
        webView.loadData(AppUtil.getHtmlData(html), "text/html", "UTF-8");
    }

    /**
     * Requests page 1 of reviews and fills up to three fixed review rows, hiding rows that have no
     * review.
     */
    private void productCommentList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "productCommentList");
        if (userId != null) {
            params.put("uid", userId);
        }
        params.put("productId", productId);
        params.put("page", "1");
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // A null nineGrid1 means the view was unbound before the response arrived.
                if (nineGrid1 == null) {
                    return;
                }
               // A null list adds nothing. The count then stays zero and the switch below hides
               // all three rows.
               if (result.getDataList()!=null){
                   commentList.addAll(result.getDataList());
               }
                // Each nested level fills one more row only when that many reviews exist. With two
                // reviews, rows 1 and 2 are filled here and row 3 is hidden by the switch below.
                if (commentList.size() > 0) {
                    ArrayList<ImageInfo> imageInfo1 = new ArrayList<>();
                    ResultBean.DataListBean dataListBean1 = commentList.get(0);
                    // The image grid gets an adapter only when the review has images; otherwise it
                    // is left as laid out.
                    if (!ListUtil.isEmpty(dataListBean1.getCommentImages())) {
                        for (String imgUrl : dataListBean1.getCommentImages()) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(imgUrl);
                            info.setBigImageUrl(imgUrl);
                            imageInfo1.add(info);
                        }
                        NineGridViewClickAdapter adapter1 = new NineGridViewClickAdapter(mContext, imageInfo1);
                        nineGrid1.setAdapter(adapter1);
                    }
                    if (!StringUtil.isEmpty(dataListBean1.getUserIcon())){
                        PicassoUtil.setImag(mContext,dataListBean1.getUserIcon(),ivHead1);
                    }
                    tvName1.setText(dataListBean1.getUserName());
                    if (!StringUtil.isEmpty(dataListBean1.getCommentScore())){
                        // The score string is parsed with Float.parseFloat, so "4.5" sets four and
                        // a half stars.
                        score1.setRating(Float.parseFloat(dataListBean1.getCommentScore()));
                    }
                    if (!StringUtil.isEmpty(dataListBean1.getCommentScore())){
                        tvTime1.setText("评论时间："+dataListBean1.getCommentDate());
                    }
                    if (!StringUtil.isEmpty(dataListBean1.getCommentContent())){
                        tvPingjia1.setText(dataListBean1.getCommentContent());
                    }
                    if (!StringUtil.isEmpty(dataListBean1.getReplyContent())){
                        tvReply1.setText("回复："+dataListBean1.getReplyContent());
                    }
                    if (commentList.size() > 1) {
                        ArrayList<ImageInfo> imageInfo2 = new ArrayList<>();
                        ResultBean.DataListBean dataListBean2 = commentList.get(1);
                        if (!ListUtil.isEmpty(dataListBean2.getCommentImages())) {
                            for (String imgUrl : dataListBean2.getCommentImages()) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(imgUrl);
                                info.setBigImageUrl(imgUrl);
                                imageInfo2.add(info);
                            }
                            NineGridViewClickAdapter adapter2 = new NineGridViewClickAdapter(mContext, imageInfo2);
                            nineGrid2.setAdapter(adapter2);
                        }
                        if (!StringUtil.isEmpty(dataListBean2.getUserIcon())){
                            PicassoUtil.setImag(mContext,dataListBean2.getUserIcon(),ivHead2);
                        }
                        tvName2.setText(dataListBean2.getUserName());
                        if (!StringUtil.isEmpty(dataListBean2.getCommentScore())){
                            score2.setRating(Float.parseFloat(dataListBean2.getCommentScore()));
                        }
                        if (!StringUtil.isEmpty(dataListBean2.getCommentScore())){
                            tvTime2.setText("评论时间："+dataListBean2.getCommentDate());
                        }
                        if (!StringUtil.isEmpty(dataListBean2.getCommentContent())){
                            tvPingjia2.setText(dataListBean2.getCommentContent());
                        }
                        if (!StringUtil.isEmpty(dataListBean2.getReplyContent())){
                            tvReply2.setText("回复："+dataListBean2.getReplyContent());
                        }
                        if (commentList.size() > 2) {
                            ArrayList<ImageInfo> imageInfo3 = new ArrayList<>();
                            ResultBean.DataListBean dataListBean3 = commentList.get(2);
                            if (!ListUtil.isEmpty(dataListBean3.getCommentImages())) {
                                for (String imgUrl : dataListBean3.getCommentImages()) {
                                    ImageInfo info = new ImageInfo();
                                    info.setThumbnailUrl(imgUrl);
                                    info.setBigImageUrl(imgUrl);
                                    imageInfo3.add(info);
                                }
                                NineGridViewClickAdapter adapter3 = new NineGridViewClickAdapter(mContext, imageInfo3);
                                nineGrid3.setAdapter(adapter3);
                            }
                            if (!StringUtil.isEmpty(dataListBean3.getUserIcon())){
                                PicassoUtil.setImag(mContext,dataListBean3.getUserIcon(),ivHead3);
                            }
                            tvName3.setText(dataListBean3.getUserName());
                            if (!StringUtil.isEmpty(dataListBean3.getCommentScore())){
                                score3.setRating(Float.parseFloat(dataListBean3.getCommentScore()));
                            }
                            if (!StringUtil.isEmpty(dataListBean3.getCommentScore())){
                                tvTime3.setText("评论时间："+dataListBean3.getCommentDate());
                            }
                            if (!StringUtil.isEmpty(dataListBean3.getCommentContent())){
                                tvPingjia3.setText(dataListBean3.getCommentContent());
                            }
                            if (!StringUtil.isEmpty(dataListBean3.getReplyContent())){
                                tvReply3.setText("回复："+dataListBean3.getReplyContent());
                            }
                        }
                    }
                }
                // Hides the rows beyond the review count. Three or more reviews leave every row
                // visible, and later reviews are reached only through tv_moreComment.
                switch (commentList.size()) {
                    case 0:
                        llComment1.setVisibility(View.GONE);
                        llComment2.setVisibility(View.GONE);
                        llComment3.setVisibility(View.GONE);
                        break;
                    case 1:
                        llComment2.setVisibility(View.GONE);
                        llComment3.setVisibility(View.GONE);
                        break;
                    case 2:
                        llComment3.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    /**
     * Posts collectShop with uid and shopId. Any success flips the local follow state and its
     * label without reading a state from the response.
     */
    private void attentShop() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "collectShop");
        params.put("uid", userId);
        params.put("shopId", shopId);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The label is gone if the view was unbound while the request was in flight.
                if (tvAttent == null) {
                    return;
                }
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

    /**
     * Posts collectProduct with uid and productId. On success it shows the server's resultNote,
     * then flips the local favourite state and icon.
     */
    private void collectProduct() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "collectProduct");
        params.put("uid", userId);
        params.put("productId", productId);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                if (ivCollect == null) {
                    return;
                }
                ToastUtil.show(result.getResultNote());
                isCollectProduct = !isCollectProduct;
                if (!isCollectProduct) {
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                } else {
                    ivCollect.setImageResource(R.mipmap.ic_collected);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 添加购物车
     */
    private void addCart(String skuId) {
        // A product whose id is "3" can be added only when the "isvip" preference is true;
        // otherwise a toast is shown and nothing is sent.
        if (productId.equals("3")&&!SharePrefUtil.getBoolean(getContext(),"isvip",false)){
            ToastUtil.show("只有会员才能购买该商品");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "addCart");
        params.put("uid", userId);
        params.put("productId", productId);
        params.put("skuId", skuId);
        // count is the popup quantity, which the popup keeps at 1 or more.
        params.put("count", buyNum);
        params.put("type", type);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                ToastUtil.show("加入购物车成功", R.layout.layout_toast_addcar);
                // Tells other screens to reload the cart through the event center.
                eventCenter.sendType(EventCenter.EventType.EVT_REFRESHCAR);//刷新购物车
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 立即购买
     */
    private void buyNow(String skuId) {
        // Same "3"/"isvip" rule as addCart.
        if (productId.equals("3")&&!SharePrefUtil.getBoolean(getContext(),"isvip",false)){
            ToastUtil.show("只有会员才能购买该商品");
            return;
        }
        // Sends no request. ConfirmOrderFra receives everything it displays, with goodsPrice and
        // goodsSku taken from the SKU selected in the popup.
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("skuId", skuId);
        bundle.putInt("count", buyNum);
        bundle.putString("goodsImg", goodsImg);
        bundle.putString("goodsName", goodsName);
        bundle.putString("goodsSku", goodsSku);
        bundle.putString("goodsPrice", goodsPrice);
        bundle.putString("shopName", shopName);
        bundle.putString("shopId", shopId);
        bundle.putString("productType", productType);
        bundle.putString("type", type);
        // freight is optional: it is absent when the detail response had no non-empty value.
        if (freight!=null) {
            bundle.putString("freight", freight);
        }
        ActivitySwitcher.startFragment(act, ConfirmOrderFra.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Callbacks still in flight then find null fields and return
        // early.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // One Bundle is built for whichever branch needs it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back://返回
                act.finishSelf();
                break;
            case R.id.iv_share://分享
                new ShareUtils(act).share(Url.DOWNLOAD, getString(R.string.share_title), getString(R.string.share_des));
                break;
            // The tv_jdgg and tv_toshop cases both open the shop page, and only after shopId has
            // arrived with the detail response.
            case R.id.tv_jdgg:
            case R.id.tv_toshop:
                //进入店铺
                if (shopId!=null) {
                    bundle.putString("id", shopId);
                    ActivitySwitcher.start(act, ShopDetailActivity.class, bundle);
                }
                break;
            case R.id.tv_moreComment:
                if (productId!=null) {
                    bundle.putString("id", productId);
                    ActivitySwitcher.startFragment(act, GoodsCommentFra.class, bundle);
                }
                break;
            // Favourite, cart, follow and buy each go to LoginFra instead when userId is null.
            case R.id.ll_collect:
                //收藏该商品
                if (userId != null) {
                    collectProduct();
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_addCar:
                //加入购物车
                if (userId != null) {
                    // The popup iterates skuList in its constructor, so it is opened only once the
                    // list has arrived.
                    if (skuList != null) {
                        isBuy = false;//非立即购买
                        CommodityAttribute commodityAttribute = new CommodityAttribute(getActivity());
                        commodityAttribute.showAtLocation(tvAddCar, Gravity.BOTTOM, 0, 0);
                    } else {
                        ToastUtil.show("商品信息有误，暂时不能加入购物车");
                    }
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_attent:
                //关注该店铺
                if (userId != null) {
                    attentShop();
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_goBuy:
                //立即购买
                if (userId != null) {
                    if (skuList != null) {
                        // isBuy must be set before the popup is built, because its confirm button
                        // reads the flag when tapped.
                        isBuy = true;//立即购买
                        CommodityAttribute commodityAttribute = new CommodityAttribute(getActivity());
                        commodityAttribute.showAtLocation(tvGoBuy, Gravity.BOTTOM, 0, 0);
                    } else {
                        ToastUtil.show("商品信息有误，暂时不能购买");
                    }
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            case R.id.tv_lxmj://联系卖家
            case R.id.tv_kf:
                //客服
                if (shopPhone != null) {
                    // From Android 6.0 (M), CALL_PHONE needs a runtime request. Code 1003 must
                    // match the @PermissionGrant and @PermissionDenied methods. Earlier versions
                    // grant the permission at install, so the call starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        MPermissions.requestPermissions(this, 1003, Manifest.permission.CALL_PHONE);
                    } else {
                        pmsTellSuccess();
                    }
                }
                break;

        }
    }

    /**
     * Runs when the proxy reports a grant, or directly below API 23. It is public so the proxy can
     * call it, and it dials shopPhone, which the click branch already checked for null.
     */
    @PermissionGrant(1003)
    public void pmsTellSuccess() {
        TellUtil.tell(mContext, shopPhone);
    }

    //权限被拒
    @PermissionDenied(1003)
    public void pmsTellError() {
        // Runs when the proxy reports that request 1003 was denied.
        ToastUtil.show("请设置电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to MPermissions is what routes the result through the proxy to pmsTellSuccess
        // or pmsTellError.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleName() {
        return "";
    }

    /**
     * Distinct SKU names in first-seen order, rebuilt by each new popup. Index i here matches
     * index i in that popup's tagSkus.
     */
    private List<String> guige;

    /**
     * Bottom popup for picking one SKU and a quantity, then confirming. It writes buyNum,
     * goodsPrice and goodsSku on the fragment and then calls buyNow or addCart according to isBuy.
     */
    public class CommodityAttribute extends PopupWindow {
        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_price_current)
        TextView tvGoodsPriceCurrent;
        @BindView(R.id.ll_reduce)
        LinearLayout llReduce;
        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @BindView(R.id.ll_add)
        LinearLayout llAdd;
        @BindView(R.id.tv_goods_buy)
        TextView tvGoodsBuy;
        @BindView(R.id.linear_sku)
        FrameLayout linearSku;
        @BindView(R.id.tv_tag1)
        TextView tvTag1;
        @BindView(R.id.id_flowlayout)
        TagFlowLayout idFlowlayout;
        @BindView(R.id.ll_num)
        LinearLayout llNum;

        private View view;

        /**
         * Lower limit is 1: at 1 the count stays 1 and is only redrawn.
         */
        @OnClick(R.id.ll_reduce)
        void reduceNum() {
            if (buyNum > 1) {
                buyNum--;
            }
            tvGoodsNum.setText("" + buyNum);
        }

        /**
         * No upper limit is applied here, not even the SKU stock.
         */
        @OnClick(R.id.ll_add)
        void addNum() {
            buyNum++;
            tvGoodsNum.setText(""  + buyNum);
        }

        /**
         * Last in-stock tag that was deselected. A tap on a sold-out tag restores the selection to
         * it; it stays -1 until one exists.
         */
        private int lastPositon = -1;
        /**
         * Index into tagSkus of the chosen in-stock SKU. -1 means nothing is chosen, and the
         * confirm button then asks for a selection.
         */
        private int selectPosition = -1;

        public CommodityAttribute(final Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.sku_popupwindow, null);
            ButterKnife.bind(this, view);
            // Hiding the quantity row leaves buyNum at the 1 set below.
            if (productType != null&&productType.equals("6")){
                llNum.setVisibility(View.GONE);
            }
            // Both are reset so each popup starts fresh with quantity 1, even if an earlier popup
            // changed them.
            guige = new ArrayList<>();
            buyNum = 1;

            final GoodsFlowTagAdapter adapter = new GoodsFlowTagAdapter(getContext());
            final List<ResultBean.SkuListBean> tagSkus = new ArrayList<>();//每个规格标签对应的规格
            // Keeps the first SKU for each distinct name. For example, SKUs A "red", B "red" and C
            // "blue" give guige [red, blue] and tagSkus [A, C], so B can never be chosen.
            for (int i = 0; i < skuList.size(); i++) {
                if (!guige.contains(skuList.get(i).getSkuName())) {
                    guige.add(skuList.get(i).getSkuName());
                    tagSkus.add(skuList.get(i));
                }
            }
            adapter.onlyAddAll(guige);

            // Before a selection this shows goodsPrice, which may already be the SKU price picked
            // in an earlier popup, because the field is shared.
            tvGoodsPriceCurrent.setText("¥" + goodsPrice);
            PicassoUtil.setImag(context, goodsImg, ivGoods);
            if (goodsName!=null) {
                tvGoodsName.setText(goodsName);
            }
            //规格标签
            final TagAdapter tagAdapter = new TagAdapter<String>(guige) {
                // Each tag is inflated from tv_tag for the SKU name at the same index in tagSkus.
                @Override
                public View getView(FlowLayout parent, final int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv_tag,
                            idFlowlayout, false);
                    // Stock is parsed as an integer: 0 or below greys the tag, while a null stock
                    // leaves it looking normal.
                    tv.setText(s);
                    //无库存的规格置灰
                    if (tagSkus.get(position).getSkuStock()!=null&&Integer.parseInt(tagSkus.get(position).getSkuStock())<=0){
                        tv.setTextColor(getResources().getColor(R.color.txt_lv1));
                        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_goods_classify_normal));
                    }
                    return tv;
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    // Remembers the tag being deselected only if it is in stock, so a sold-out tap
                    // can fall back to it.
                    if (tagSkus.get(position).getSkuStock()!=null&&Integer.parseInt(tagSkus.get(position).getSkuStock())>0) {
                        lastPositon = position;
                    }

                }

                @Override
                public void onSelected(final int position, View view) {
                    super.onSelected(position, view);
                    // Only an in-stock SKU updates the selection, price and name. A sold-out or
                    // null-stock tag shows a toast instead, leaving selectPosition unchanged.
                    if (tagSkus.get(position).getSkuStock()!=null&&Integer.parseInt(tagSkus.get(position).getSkuStock())>0) {
                        selectPosition = position;
                        goodsPrice = tagSkus.get(position).getSkuPrice();
                        goodsSku = tagSkus.get(position).getSkuName();
                        tvGoodsPriceCurrent.setText("¥" + goodsPrice);
                    }else {
                        ToastUtil.show("该商品已卖完！");
                    }
                }
            };
            idFlowlayout.setAdapter(tagAdapter);
            idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Log.e("Select","lastPositon"+lastPositon);

                    // A tap on a sold-out tag puts the selection back on lastPositon, when there
                    // is one, and redraws the tags.
                    if (tagSkus.get(position).getSkuStock()!=null&&Integer.parseInt(tagSkus.get(position).getSkuStock())<=0) {
                            if (lastPositon!=-1) {
                                tagAdapter.setSelectedList(lastPositon);
                            }
                            tagAdapter.notifyDataChanged();
                            return false;
                    }
                    return true;

                }
            });
            tvGoodsBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then runs the chosen action with the SKU id at
                    // selectPosition.
                    if (selectPosition != -1) {
                        dismiss();
                        if (isBuy) {//立即购买
                            buyNow(tagSkus.get(selectPosition).getSkuId());
                        } else {//加入购物车
                            addCart(tagSkus.get(selectPosition).getSkuId());
                        }
                    } else {
                        ToastUtil.show("请选择商品规格");
                    }
                }
            });
            setContentView(view);
            //设置弹出窗体的宽
            this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            //设置弹出窗体的高
            this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
            // Focusable with outside touches enabled, plus the background set below, lets a tap
            // outside close the popup.
            this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            //设置弹出窗体的背景
            this.setBackgroundDrawable(new BitmapDrawable());
            // Dims the activity window to 0.3 while the popup is open; poponDismissListener sets
            // it back to 1.
            backgroundAlpha(0.3f);
            //弹窗消失时恢复背景
            this.setOnDismissListener(new poponDismissListener());
            this.setAnimationStyle(R.style.AnimBottom);
            // A release inside the popup's root but above the SKU area's top edge also dismisses
            // it. For example, with linear_sku at top 200 px, a release at y 150 closes the popup.
            // The touch is always consumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int height = view.findViewById(R.id.linear_sku).getTop(); //集合线Top高度
                    int y = (int) event.getY(); //点击位置的Y坐标
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) { //如果点击位置在超出了集合线上面，则退出当前弹窗
                            dismiss();
                        }
                    }
                    return true;
                }
            });

        }
    }

    //添加黑色半透明背景
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so everything under the popup is dimmed;
        // 1 restores full opacity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    //弹窗消失时恢复背景亮度
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Runs on every dismissal, whether from the confirm button, an outside tap or the area
         * above the SKU list.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    private void setCommentData(int position) {

    }

    /**
     * 与js交互时用到的方法，在js里直接调用的
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(final String html) {
            // JavaScript calls arrive on a WebView background thread, so the reload is posted to
            // the UI thread. By the time it runs the view may have been unbound, hence the null
            // check.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    isHtmlShown = true;
                    refreshHtmlContent(html);
                }
            });
        }
    }
}
