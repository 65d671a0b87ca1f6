/*
 * Places marker views on a plain FrameLayout whose centre stands for the user. addMarker records
 * each view with its east and north offset in metres. onLayout turns those offsets into pixel
 * positions so the farthest marker lands on a radius kept 60 dp inside the horizontal edges.
 */
package com.dorrivik.tsg.ui.fragment.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 简易地图：用户在中心，每个标记按它相对用户的方位摆放，最远的标记刚好落在边缘内
 */
public class ShopMapView extends FrameLayout {

    /**
     * Parallel to offsets: index i in both lists describes the same marker.
     */
    private List<View> markers = new ArrayList<>();
    private List<double[]> offsets = new ArrayList<>();

    public ShopMapView(Context context) {
        this(context, null);
    }

    public ShopMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param east  在用户以东多少米（西为负）
     * @param north 在用户以北多少米（南为负）
     */
    public void addMarker(View marker, double east, double north) {
        markers.add(marker);
        offsets.add(new double[]{east, north});
        // addView requests a new layout, which positions the marker in onLayout.
        addView(marker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void clearMarkers() {
        for (View marker : markers) {
            removeView(marker);
        }
        markers.clear();
        offsets.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int cx = (right - left) / 2;
        int cy = (bottom - top) / 2;
        // Starting at 1 metre keeps the division in the scale nonzero when every marker sits on
        // the user.
        double maxDistance = 1;
        for (double[] offset : offsets) {
            maxDistance = Math.max(maxDistance, Math.hypot(offset[0], offset[1]));
        }
        int margin = (int) (60 * getResources().getDisplayMetrics().density);
        // Vertical room keeps only half the margin; a negative result on a tiny view is clamped to
        // 0.
        int radius = Math.max(Math.min(cx - margin, cy - margin / 2), 0);
        for (int i = 0; i < markers.size(); i++) {
            View marker = markers.get(i);
            // 方向不变，距离按平方根压缩，近处的店不挤在一起
            double distance = Math.hypot(offsets.get(i)[0], offsets.get(i)[1]);
            // Example: radius 360 px, farthest shop 1600 m, a shop 400 m east: scale is sqrt(0.25)
            // * 360 / 400 = 0.45, so it sits 180 px right of centre while the 1600 m shop sits 360
            // px out.
            double scale = distance == 0 ? 0 : Math.sqrt(distance / maxDistance) * radius / distance;
            int x = cx + (int) (offsets.get(i)[0] * scale);
            // Screen y grows downward, so the north offset is subtracted.
            int y = cy - (int) (offsets.get(i)[1] * scale);
            int w = marker.getMeasuredWidth();
            int h = marker.getMeasuredHeight();
            marker.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}
