/*
 * Shows a group-buy product page. On creation it reads a product id from the arguments and, if one
 * is present, sends three independent server posts: the product detail, the first page of comments
 * and the first page of open groups. Each success callback first checks a bound view for null, so
 * a response that arrives after onDestroyView has unbound the views is dropped. The detail
 * response also caches the goods image, name and price and the shop name, id and phone in fields,
 * which the click handlers and the group list's join callback later copy into bundles for the
 * order, group list, shop and login screens. The description page loads in a WebView, is read back
 * once through a JavaScript bridge and is reloaded as inline HTML. A pay-success event fetches the
 * group list again, and calling the shop goes through the CALL_PHONE permission flow with request
 * code 1003.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.adapter.LvGroupAdapter;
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
import com.dorrivik.tsg.utils.TimeUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.dorrivik.tsg.view.CircleImageView;
import com.dorrivik.tsg.view.MyListView;
import com.dorrivik.tsg.view.NoScrollWebView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Response;

public class GroupGoodsDetailFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tv_goodPrice)
    TextView tvGoodPrice;
    @BindView(R.id.tv_goodName)
    TextView tvGoodName;
    @BindView(R.id.webView)
    NoScrollWebView webView;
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
    @BindView(R.id.tv_kf)
    TextView tvKf;
    @BindView(R.id.tv_toshop)
    TextView tvToshop;
    @BindView(R.id.nineGrid1)
    NineGridView nineGrid1;
    @BindView(R.id.iv_head1)
    CircleImageView ivHead1;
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
    @BindView(R.id.iv_head2)
    CircleImageView ivHead2;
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
    @BindView(R.id.iv_head3)
    CircleImageView ivHead3;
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
    @BindView(R.id.tv_moreGroup)
    TextView tvMoreGroup;
    @BindView(R.id.tv_addCar)
    TextView tvAddCar;
    @BindView(R.id.tv_goodPriceSignl)
    TextView tvGoodPriceSignl;
    @BindView(R.id.tv_goodPriceGroup)
    TextView tvGoodPriceGroup;
    @BindView(R.id.ll_buySignl)
    LinearLayout llBuySignl;
    @BindView(R.id.ll_buyGroup)
    LinearLayout llBuyGroup;
    @BindView(R.id.lv_group)
    MyListView lvGroup;
    /**
     * Built over groupList, so the fragment edits that list in place and calls
     * notifyDataSetChanged instead of creating a new adapter.
     */
    LvGroupAdapter groupAdapter;
    @BindView(R.id.ll_comment1)
    LinearLayout llComment1;
    @BindView(R.id.ll_comment2)
    LinearLayout llComment2;
    @BindView(R.id.ll_comment3)
    LinearLayout llComment3;
    @BindView(R.id.tv_moreComment)
    TextView tvMoreComment;

    @BindView(R.id.tv_needs)
    TextView tvNeeds;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. After that the
     * bound view fields are null, which is what the network callbacks test for.
     */
    Unbinder unbinder;

    private WebView web;

    /**
     * Read from the "id" fragment argument in initView. When it is null, none of the three
     * requests is sent.
     */
    private String productId;

    /**
     * These fields are filled by the product detail response and stay null until it arrives. The
     * buy, join and more-groups handlers pass along whatever they hold at click time.
     */
    private String goodsImg;
    private String goodsPrice;
    private String goodsName;
    private String shopName;
    private String shopId;
    private String shopPhone;
    /**
     * Starts empty and is not reassigned in this class. It is forwarded unchanged in the order and
     * group-list bundles.
     */
    private String goodsSku = "";
    /**
     * Taken from the detail response only when the server sends a non-null list; otherwise the
     * previous value stays.
     */
    private List<ResultBean.SkuListBean> skuList;
    /**
     * Mirrors the follow label. It is set from the detail response, where "0" means not followed,
     * and is then flipped locally after each successful collectShop call.
     */
    private boolean isCollectShop = false;
    private boolean isCollectProduct = false;

    /**
     * Receives the first page of comments. Only its first three entries are displayed, and its
     * size decides which of the three fixed comment rows stay visible.
     */
    private List<ResultBean.DataListBean> commentList;
    /**
     * Open groups shown in lvGroup. The join callback indexes into this list by adapter position,
     * so it must stay in step with what the adapter displays.
     */
    private List<ResultBean.DataListBean> groupList;
    /**
     * Set by the JavaScript bridge just before the inline reload, so the next onPageFinished does
     * not extract and reload the page again.
     */
    private boolean isHtmlShown = false;//详情网页是否已重新显示

    /**
     * Preview list for the banner, with one entry per product image that uses the same URL as both
     * thumbnail and full image. The banner click passes it to ImagePreviewActivity together with
     * the tapped position.
     */
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_goodsdetail_group, container, false);
        act.hindNaviBar();
        // Binding has to happen before initView, because initView sizes the bound views and sets
        // listeners on them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Registers for pay-success events, stores "0" under GOODTYPE, sizes and wires the banner and
     * the group list, attaches the shared click listener and then starts the loads.
     */
    private void initView() {
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);
        SharePrefUtil.saveString(mContext, "GOODTYPE", "0");

        // getArguments() must return a Bundle here. A missing "id" key only yields null, which
        // skips the requests below.
        productId = getArguments().getString("id");

        // Makes the banner a square whose side is the screen width; for example, a 1080-pixel-wide
        // screen gives a 1080 by 1080 banner.
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        bannerParams.width = ScreenUtil.getScreenWidth(mContext);
        bannerParams.height = ScreenUtil.getScreenWidth(mContext);
        banner.setLayoutParams(bannerParams);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Opens the full-screen preview at the tapped index. imageInfo is built in the
                // same order as the banner data, so each position maps to the same picture.
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, imageInfo);
                bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });
        // The adapter is attached before any data exists. Image URLs arrive later through
        // banner.setData in the detail callback, and bannerAdapter draws each item.
        banner.setAdapter(bannerAdapter);

        // The lists are created before any request starts, so the callbacks always have lists to
        // fill.
        commentList = new ArrayList<>();
        groupList = new ArrayList<>();
        groupAdapter = new LvGroupAdapter(mContext, groupList);
        lvGroup.setAdapter(groupAdapter);

        // Joining an existing group: a logged-in user goes to ConfirmOrderFra with that group's
        // grouponId and the cached goods fields, and anyone else is sent to the login screen.
        groupAdapter.setOnGoGroupListener(new LvGroupAdapter.OnGoGroup() {
            @Override
            public void goGroup(int position) {
                // A non-null userId is treated as logged in. The goods fields may still be null if
                // the detail response has not arrived yet.
                if (userId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "group");
                    bundle.putString("grouponId", groupList.get(position).getGrouponId());
                    bundle.putString("goodsImg", goodsImg);
                    bundle.putString("goodsName", goodsName);
                    bundle.putString("goodsPrice", goodsPrice);
                    bundle.putString("shopName", shopName);
                    bundle.putString("goodsSku", goodsSku);
                    bundle.putString("shopId", shopId);
                    // This bundle differs from the ll_buyGroup bundle in onClick by carrying
                    // grouponId instead of productId.
                    bundle.putString("productType", "1");
                    ActivitySwitcher.startFragment(act, ConfirmOrderFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
            }
        });

        // All of these views share onClick, which dispatches on the view id.
        tvMoreComment.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvAttent.setOnClickListener(this);
        tvLxmj.setOnClickListener(this);
        tvJdgg.setOnClickListener(this);
        tvKf.setOnClickListener(this);
        tvToshop.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        llBuySignl.setOnClickListener(this);
        llBuyGroup.setOnClickListener(this);
        tvMoreGroup.setOnClickListener(this);

        // The three requests are independent and may complete in any order. Each callback writes
        // only its own views and fields.
        if (productId != null) {
            getGoodsDetail();
            productCommentList();
            productGrouponList();
        }
    }

    /**
     * Each banner model is one image URL string from banner.setData, loaded into the item view. As
     * a field initialiser it already exists when initView attaches it.
     */
    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            PicassoUtil.setImag(getContext(), (String) model, (ImageView) itemView);
        }
    };

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        // The uid is added only when logged in, and the response's isCollectShop value sets the
        // follow label.
        Map<String, Object> params = new HashMap();
        params.put("cmd", "productDetail");
        if (userId != null) {
            params.put("uid", userId);
        }
        params.put("productId", productId);
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null banner means onDestroyView has already unbound the views, so the late
                // response is ignored.
                if (banner == null) {
                    return;
                }
                // The first product image becomes goodsImg for the order bundles. An empty or null
                // list leaves both goodsImg and the banner empty.
                if (!ListUtil.isEmpty(resultBean.getProductImages())) {
                    banner.setData(resultBean.getProductImages(), null);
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

                if (!StringUtil.isEmpty(resultBean.getProductName())) {
                    goodsName = resultBean.getProductName();
                    tvGoodName.setText(resultBean.getProductName());
                }
                // The product price feeds both the headline and the group button, while the
                // single-buy button shows getProductOnlyPrice. goodsPrice also gates the
                // more-groups button in onClick.
                goodsPrice = resultBean.getProductPrice();
                tvGoodPrice.setText("¥" + goodsPrice);
                tvGoodPriceGroup.setText("¥" + goodsPrice);
                tvGoodPriceSignl.setText("¥" + resultBean.getProductOnlyPrice());
                shopName = resultBean.getShopName();
                tvShopName.setText(shopName);
                PicassoUtil.setImag(mContext, resultBean.getShopImage(), ivShopIcon);
                tvAttentNum.setText(resultBean.getShopCollectCount());
                tvGoodsNum.setText(resultBean.getShopProducts());
                // Any value other than "0" counts as followed, which shows the "已关注" label.
                if (resultBean.getIsCollectShop().equals("0")) {
                    tvAttent.setText("关注");
                    isCollectShop = false;
                } else {
                    tvAttent.setText("已关注");
                    isCollectShop = true;
                }
                // shopId and shopPhone gate the shop and call buttons, which do nothing until
                // these fields are non-null.
                shopId = resultBean.getShopId();
                shopPhone = resultBean.getShopPhone();
                // The description WebView is configured and loaded only when the response carries
                // a URL.
                if (!StringUtil.isEmpty(resultBean.getUrl())) {
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // 使用WebView加载显示url
                            String scheme = Uri.parse(url).getScheme();
                            // Only http and https links load inside this WebView. Because the
                            // method returns true for every URL, links with other schemes are
                            // consumed and not loaded anywhere.
                            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                view.loadUrl(url);
                            }
                            return true;
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {

                            //javascript 获取html文件内容接口，方便解析
                            if (!isHtmlShown) {
                                // After the remote page first finishes, this script sends the html
                                // element's inner markup, wrapped in head tags, to showSource on
                                // the local_obj bridge. When the inline copy later finishes,
                                // isHtmlShown is already true, so this step does not repeat.
                                view.loadUrl("javascript:window.local_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                            }
                            super.onPageFinished(view, url);
                        }
                    });

                    WebSettings settings = webView.getSettings();
                    //如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
                    settings.setJavaScriptEnabled(true);
                    settings.setPluginState(WebSettings.PluginState.ON);
                    settings.setUseWideViewPort(true);
                    settings.setAllowFileAccess(false);
                    settings.setSupportZoom(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //5.0以上开启混合模式加载
                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    webView.getSettings().setUseWideViewPort(true);

                    // The name must match window.local_obj in the injected script. It is
                    // registered before loadUrl so that the loaded page can reach it.
                    webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

                    //调用loadUrl方法为WebView加入链接
                    webView.loadUrl(resultBean.getUrl());

                }


                // A null SKU list leaves skuList as it was.
                if (resultBean.getSkuList() != null) {
                    skuList = resultBean.getSkuList();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Replaces the remote page with the captured markup after AppUtil.getHtmlData transforms it,
     * and loads the result as UTF-8 HTML. This load fires onPageFinished again, where isHtmlShown
     * suppresses another extraction.
     */
    private void refreshHtmlContent(final String html) {
        webView.loadData(AppUtil.getHtmlData(html), "text/html", "UTF-8");
    }

    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(final String html) {
            // WebView calls bridge methods off the UI thread, so the work is posted to the view's
            // thread. webView is checked again there because the views may have been unbound in
            // the meantime.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    // The flag is set before the reload so that the resulting onPageFinished skips
                    // the script.
                    isHtmlShown = true;
                    refreshHtmlContent(html);
                }
            });
        }
    }

    /**
     * 查询团列表
     */
    private void productGrouponList() {
        // Only page 1 is requested. The method runs again on pay-success events and replaces the
        // list contents when data comes back.
        Map<String, Object> params = new HashMap();
        params.put("cmd", "productGrouponList");
        params.put("productId", productId);
        params.put("page", "1");
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null tvNeeds means the views are unbound, so the response is dropped.
                if (tvNeeds == null) {
                    return;
                }
                // The total count is prefixed to a fixed label; for example, "3" gives "3人团可直接参与".
                if (resultBean.getTotalCount() != null) {
                    tvNeeds.setText(resultBean.getTotalCount() + "人团可直接参与");
                }
                // A null data list keeps the previous groups, which are still filtered below.
                if (resultBean.getDataList() != null) {
                    groupList.clear();
                    groupList.addAll(resultBean.getDataList());
                }
                // 去掉创建已超过24小时的团
                for (int i = 0; i < groupList.size(); i++) {
                    // Each creation date is converted to epoch milliseconds, and a group ends
                    // 86400000 ms (24 hours) later. For example, a group created 25 hours ago has
                    // an end time 1 hour in the past, so the difference is negative and the group
                    // is removed.
                    try {
                        long createdTime = Long.parseLong(TimeUtil.dateToStamp(groupList.get(i).getCreatedDate()));
                        long endTime = createdTime + 86400000;
                        if (endTime - System.currentTimeMillis() <= 0) {
                            groupList.remove(i);
                            // Stepping i back after remove keeps the element that shifted into
                            // index i from being skipped.
                            i--;
                        }
                    } catch (ParseException e) {
                        // A date that fails to parse leaves that group in the list.
                        e.printStackTrace();
                    }
                }
                // The adapter is notified once, after filtering, so it sees only unexpired groups.
                groupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 查询前三条评论
     */
    private void productCommentList() {
        Map<String, Object> params = new HashMap();
        params.put("cmd", "productCommentList");
        if (userId != null) {
            params.put("uid", userId);
        }
        params.put("productId", productId);
        params.put("page", "1");
        mOkHttpHelper.post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null nineGrid1 means the views are unbound, so the response is ignored.
                if (nineGrid1 == null) {
                    return;
                }

                if (resultBean.getDataList() != null) {
                    // The page's comments are appended to commentList, and its first three entries
                    // fill the three fixed comment rows.
                    commentList.addAll(resultBean.getDataList());
                }

                // The rows are filled by nested size checks: row 2 only when at least 2 comments
                // exist, and row 3 only when there are 3 or more. Any further comments are not
                // shown here.
                if (commentList.size() > 0) {
                    // Comment images become a clickable nine-grid, with each URL used as both
                    // thumbnail and large image. When there are no images, the grid gets no
                    // adapter.
                    ArrayList<ImageInfo> imageInfo1 = new ArrayList<>();
                    ResultBean.DataListBean data1 = commentList.get(0);
                    if (!ListUtil.isEmpty(data1.getCommentImages())) {
                        for (String imgUrl : data1.getCommentImages()) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(imgUrl);
                            info.setBigImageUrl(imgUrl);
                            imageInfo1.add(info);
                        }
                        nineGrid1.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo1));
                    }
                    if (!StringUtil.isEmpty(data1.getUserIcon())) {
                        PicassoUtil.setImag(mContext, data1.getUserIcon(), ivHead1);
                    }
                    tvName1.setText(data1.getUserName());
                    // The score string is parsed as a float for the rating bar. The comment time
                    // line is written under the same non-empty score check.
                    if (!StringUtil.isEmpty(data1.getCommentScore())) {
                        score1.setRating(Float.parseFloat(data1.getCommentScore()));
                    }
                    if (!StringUtil.isEmpty(data1.getCommentScore())) {
                        tvTime1.setText("评论时间：" + data1.getCommentDate());
                    }
                    if (!StringUtil.isEmpty(data1.getCommentContent())) {
                        tvPingjia1.setText(data1.getCommentContent());
                    }
                    if (!StringUtil.isEmpty(data1.getReplyContent())) {
                        // A reply is shown with the "回复：" prefix only when it is non-empty;
                        // otherwise the view is left untouched.
                        tvReply1.setText("回复：" + data1.getReplyContent());
                    }

                    // Fills the second row the same way as the first, from commentList index 1.
                    if (commentList.size() > 1) {
                        ArrayList<ImageInfo> imageInfo2 = new ArrayList<>();
                        ResultBean.DataListBean data2 = commentList.get(1);
                        if (!ListUtil.isEmpty(data2.getCommentImages())) {
                            for (String imgUrl : data2.getCommentImages()) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(imgUrl);
                                info.setBigImageUrl(imgUrl);
                                imageInfo2.add(info);
                            }
                            nineGrid2.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo2));
                        }
                        if (!StringUtil.isEmpty(data2.getUserIcon())) {
                            PicassoUtil.setImag(mContext, data2.getUserIcon(), ivHead2);
                        }
                        tvName2.setText(data2.getUserName());
                        if (!StringUtil.isEmpty(data2.getCommentScore())) {
                            score2.setRating(Float.parseFloat(data2.getCommentScore()));
                        }
                        if (!StringUtil.isEmpty(data2.getCommentScore())) {
                            tvTime2.setText("评论时间：" + data2.getCommentDate());
                        }
                        if (!StringUtil.isEmpty(data2.getCommentContent())) {
                            tvPingjia2.setText(data2.getCommentContent());
                        }
                        if (!StringUtil.isEmpty(data2.getReplyContent())) {
                            tvReply2.setText("回复：" + data2.getReplyContent());
                        }

                        // Fills the third row from commentList index 2, the last one displayed.
                        if (commentList.size() > 2) {
                            ArrayList<ImageInfo> imageInfo3 = new ArrayList<>();
                            ResultBean.DataListBean data3 = commentList.get(2);
                            if (!ListUtil.isEmpty(data3.getCommentImages())) {
                                for (String imgUrl : data3.getCommentImages()) {
                                    ImageInfo info = new ImageInfo();
                                    info.setThumbnailUrl(imgUrl);
                                    info.setBigImageUrl(imgUrl);
                                    imageInfo3.add(info);
                                }
                                nineGrid3.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo3));
                            }
                            if (!StringUtil.isEmpty(data3.getUserIcon())) {
                                PicassoUtil.setImag(mContext, data3.getUserIcon(), ivHead3);
                            }
                            tvName3.setText(data3.getUserName());
                            if (!StringUtil.isEmpty(data3.getCommentScore())) {
                                score3.setRating(Float.parseFloat(data3.getCommentScore()));
                            }
                            if (!StringUtil.isEmpty(data3.getCommentScore())) {
                                tvTime3.setText("评论时间：" + data3.getCommentDate());
                            }
                            if (!StringUtil.isEmpty(data3.getCommentContent())) {
                                tvPingjia3.setText(data3.getCommentContent());
                            }
                            if (!StringUtil.isEmpty(data3.getReplyContent())) {
                                tvReply3.setText("回复：" + data3.getReplyContent());
                            }
                        }
                    }
                }

                // Hides the rows that have no comment: 0 hides all three, 1 hides rows 2 and 3, 2
                // hides row 3, and 3 or more leaves all visible.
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
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 关注店铺或取消关注
     */
    private void attentShop() {
        // The same collectShop command is sent both to follow and to unfollow. onClick calls this
        // only with a non-null userId, but shopId can still be null if the detail has not loaded.
        Map<String, Object> params = new HashMap();
        params.put("cmd", "collectShop");
        params.put("uid", userId);
        params.put("shopId", shopId);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null tvAttent means the views are unbound, so nothing is updated.
                if (tvAttent == null) {
                    return;
                }

                // The local flag is flipped instead of read back from the response; for example,
                // "关注" becomes "已关注" after the first success.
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

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which the null checks in the network callbacks
        // rely on.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // One Bundle is created per click and filled only by the branch that needs it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back:
                act.finishSelf();
                break;
            case R.id.iv_share:
                // Shares the download URL with the fixed share title and description strings. No
                // product data is included.
                new ShareUtils(act).share(Url.DOWNLOAD, getString(R.string.share_title), getString(R.string.share_des));
                break;
            case R.id.tv_moreComment:
                if (productId != null) {
                    bundle.putString("id", productId);
                    ActivitySwitcher.startFragment(act, GoodsCommentFra.class, bundle);
                }
                break;
            case R.id.tv_attent:
                if (userId != null) {
                    attentShop();
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            // Both contact buttons dial shopPhone. On Android 6.0 and later, CALL_PHONE is
            // requested with code 1003 and the result returns through the permission proxy to
            // pmsTellSuccess or pmsTellError; older versions dial directly.
            case R.id.tv_lxmj:
            case R.id.tv_kf:
                if (shopPhone != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        MPermissions.requestPermissions(this, 1003, android.Manifest.permission.CALL_PHONE);
                    } else {
                        pmsTellSuccess();
                    }
                }
                break;
            // Both shop buttons open ShopDetailActivity with the shop id once it is known.
            case R.id.tv_jdgg:
            case R.id.tv_toshop:
                if (shopId != null) {
                    bundle.putString("id", shopId);
                    ActivitySwitcher.start(act, ShopDetailActivity.class, bundle);
                }
                break;
            // Starting a new group order sends productId rather than a grouponId. The goods fields
            // are read at click time and may be null if the detail has not loaded.
            case R.id.ll_buyGroup:
                if (userId != null) {
                    bundle.putString("tag", "group");
                    bundle.putString("productId", productId);
                    bundle.putString("goodsImg", goodsImg);
                    bundle.putString("goodsName", goodsName);
                    bundle.putString("goodsSku", goodsSku);
                    bundle.putString("goodsPrice", goodsPrice);
                    bundle.putString("shopName", shopName);
                    bundle.putString("shopId", shopId);
                    bundle.putString("productType", "1");
                    ActivitySwitcher.startFragment(act, ConfirmOrderFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                }
                break;
            // Single purchase hands off to ComGoodsDetailFra with only the product id, and no
            // login check is made here.
            case R.id.ll_buySignl:
                bundle.putString("id", productId);
                ActivitySwitcher.startFragment(act, ComGoodsDetailFra.class, bundle);
                break;
            // A non-null goodsPrice is used as the sign that the detail response has arrived
            // before the group list screen opens.
            case R.id.tv_moreGroup:
                if (goodsPrice != null) {
                    bundle.putString("id", productId);
                    bundle.putString("goodsImg", goodsImg);
                    bundle.putString("goodsName", goodsName);
                    bundle.putString("goodsPrice", goodsPrice);
                    bundle.putString("shopName", shopName);
                    bundle.putString("shopId", shopId);
                    bundle.putString("goodsSku", goodsSku);
                    ActivitySwitcher.startFragment(act, BuyGroupListFra.class, bundle);

                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in initView. Because this happens in onDestroy rather
        // than onDestroyView, an event between the two still reaches productGrouponList, whose
        // callback drops the result once tvNeeds is null.
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PAYSUCCESS);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Only EVT_PAYSUCCESS is handled, and it reloads page 1 of the group list.
        switch (event.type) {
            case EVT_PAYSUCCESS:
                productGrouponList();
                break;
        }
    }

    /**
     * Runs when CALL_PHONE is granted for code 1003, or directly below Android 6.0. onClick has
     * already checked that shopPhone is non-null.
     */
    @PermissionGrant(1003)
    public void pmsTellSuccess() {
        TellUtil.tell(mContext, shopPhone);
    }

    /**
     * Runs when the permission is denied and only shows a toast asking the user to set the phone
     * permission.
     */
    @PermissionDenied(1003)
    public void pmsTellError() {
        ToastUtil.show("请设置电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to MPermissions, which reaches the annotated methods through
        // GroupGoodsDetailFra$$PermissionProxy, and then passes it on to the superclass.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
