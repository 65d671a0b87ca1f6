/*
 * Loads images into ImageViews with Picasso. Both overloads show the same default image while
 * loading and after a failure.
 */
package com.dorrivik.tsg.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dorrivik.tsg.R;
import com.squareup.picasso.Picasso;

/**
 * Picasso 加载图片
 */
public class PicassoUtil {

    /**
     * Loads from a URL. A null or empty URL shows the default image at once and starts no request.
     */
    public static void setImag(Context context, String url, ImageView imageView) {
        // Picasso 不接受空路径，空地址直接显示默认图
        if (StringUtil.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_defaut);
            return;
        }
        // The placeholder shows until loading ends, and the error image replaces it if the load
        // fails.
        Picasso.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_defaut)
                .error(R.mipmap.ic_defaut)
                .into(imageView);
    }

    /**
     * Loads a drawable resource id. Unlike the URL overload, it does no empty check first.
     */
    public static void setImag(Context context, int resId, ImageView imageView) {
        Picasso.with(context)
                .load(resId)
                .placeholder(R.mipmap.ic_defaut)
                .error(R.mipmap.ic_defaut)
                .into(imageView);
    }
}
