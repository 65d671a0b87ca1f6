/*
 * Loads NineGridView images through Picasso, showing ic_defaut while a load is pending and again
 * if it fails; getCacheImage returns null, so no cached bitmap is offered to the grid.
 */
package com.dorrivik.tsg.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorrivik.tsg.R;
import com.lzy.ninegrid.NineGridView;
import com.squareup.picasso.Picasso;

/**
 * Function: Picasso实现图片加载
 * <p/>
 */
public class PicassoImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Picasso.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_defaut)
                .error(R.mipmap.ic_defaut)
                .into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
