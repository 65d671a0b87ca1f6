/*
 * Shows a first-run guide of three full-screen images in a banner, then opens MainActivity. A
 * stored boolean "isguide" skips the guide on later launches: onCreate checks it first and goes
 * straight to MainActivity. Tapping the third image stores the flag as true and leaves. The
 * adapter loads each image by its resource id into the banner's item view.
 */
package com.dorrivik.tsg.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorrivik.tsg.R;
import com.dorrivik.tsg.biz.ActivitySwitcher;
import com.dorrivik.tsg.utils.PicassoUtil;
import com.dorrivik.tsg.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
    /**
     * Set in onCreate before the adapter is attached, because fillBannerItem reads it.
     */
    Context context;
    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;

    //为引导页的viewpager控件设置适配器
    private BGABanner.Adapter bannerAdapter=new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            // Each model is one of the mipmap ids added in onCreate, so the cast to Integer holds
            // for this banner's data.
            PicassoUtil.setImag(context, (Integer) model, (ImageView) itemView);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish keeps a closing activity from setting up the window and
        // layout.
        if (SharePrefUtil.getBoolean(this, "isguide", false)) {
            ActivitySwitcher.start(this, MainActivity.class);
            finish();
            return;
        }
        //窗口样式无标题栏全屏模式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window calls come before setContentView, which Android requires for
        // requestWindowFeature.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Assigned before the adapter is set so fillBannerItem and the click handler have a
        // context.
        context = this;
        bannerGuideContent.setAdapter(bannerAdapter);

        //为引导页的viewpager设置点击事件
        bannerGuideContent.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Position 2 is the last of the three images, so only a tap on the final page ends
                // the guide.
                if (position == 2) {
                    //将isguide设置为true，下次进入程序就不会再进入引导页
                    SharePrefUtil.saveBoolean(context, "isguide", true);
                    ActivitySwitcher.start(GuideActivity.this, MainActivity.class);
                    finish();
                }
            }
        });

        // The list order is the page order; changing how many images there are means changing the
        // position check in the click handler.
        List<Integer> views = new ArrayList<>();
        views.add(R.mipmap.guide1);
        views.add(R.mipmap.guide2);
        views.add(R.mipmap.guide3);

        bannerGuideContent.setData(views, null);
    }
}
