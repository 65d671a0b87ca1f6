// Stands in for NineGridView (com.lzy.widget:ninegridview): up to nine thumbnails in a three-column grid, loaded through the global ImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private static ImageLoader mImageLoader;
    private final int mGap;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setAdapter(final NineGridViewClickAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> imageInfo = adapter.getImageInfo();
        int count = Math.min(imageInfo.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, imageInfo);
                }
            });
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, imageInfo.get(i).getThumbnailUrl());
            }
        }
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
