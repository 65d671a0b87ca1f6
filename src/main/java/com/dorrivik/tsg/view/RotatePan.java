/*
 * Draws the wheel face in one pass: each slot is a pie wedge, then the canvas is turned to that
 * slot so its name and picture are drawn at the top and land centered in the wedge. Names and
 * pictures are set separately, and each setter redraws.
 */
package com.dorrivik.tsg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorrivik.tsg.R;

import java.util.List;

/**
 * 抽奖转盘的盘面，8个奖品格。第i格的中心在盘面顶部顺时针i*45度处，格内画奖品名称和图片
 */
public class RotatePan extends View {

    public static final int COUNT = 8;
    /**
     * 45 degrees per slot with COUNT at 8.
     */
    public static final float ANGLE = 360f / COUNT;

    private Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private RectF oval = new RectF();
    private RectF dst = new RectF();

    private List<Bitmap> images;
    private String[] strs;

    public RotatePan(Context context) {
        this(context, null);
    }

    public RotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(getResources().getColor(R.color.main_color));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setImages(List<Bitmap> images) {
        this.images = images;
        invalidate();
    }

    public void setStr(String[] strs) {
        this.strs = strs;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller side sets the radius, so the whole disc fits and stays centered in a
        // non-square view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int color1 = getResources().getColor(R.color.luckpan_slot1);
        int color2 = getResources().getColor(R.color.luckpan_slot2);
        float imageSize = radius / 3;
        for (int i = 0; i < COUNT; i++) {
            // With an even COUNT the alternation also holds across the seam between slots 7 and 0.
            slotPaint.setColor(i % 2 == 0 ? color1 : color2);
            // Canvas angles start at three o'clock and grow clockwise, so -90 is the top; slot 0
            // spans -112.5 to -67.5 and slot i is that wedge turned i*45 degrees.
            canvas.drawArc(oval, -90 - ANGLE / 2 + i * ANGLE, ANGLE, true, slotPaint);

            canvas.save();
            // Turning about the center brings slot i's middle to the top, so text and image are
            // placed as for slot 0; restore undoes the turn before the next slot.
            canvas.rotate(i * ANGLE, cx, cy);
            if (strs != null && i < strs.length && strs[i] != null) {
                canvas.drawText(strs[i], cx, cy - radius * 0.78f, textPaint);
            }
            if (images != null && i < images.size() && images.get(i) != null) {
                // With radius 300 the text baseline sits 234px above center and the 100px image
                // spans from 210px to 110px above it.
                float top = cy - radius * 0.7f;
                dst.set(cx - imageSize / 2, top, cx + imageSize / 2, top + imageSize);
                canvas.drawBitmap(images.get(i), null, dst, bitmapPaint);
            }
            canvas.restore();
        }
    }
}
