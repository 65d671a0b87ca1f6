/*
 * Hosts a RotatePan child, draws a ring around it and a pointer at its top, and spins it to a
 * chosen cell. rotate starts a decelerating rotation animation on the pan, and when it ends the
 * listener receives the index that was asked for. dispatchDraw paints the ring and pointer after
 * the children, so they stay on top of the spinning pan.
 */
package com.dorrivik.tsg.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.dorrivik.tsg.R;

/**
 * 转盘外框，盘面RotatePan是它的直接子控件。顶部画指针，rotate()把盘面转到指定格停在指针下
 */
public class LuckPanLayout extends FrameLayout {

    //转动的圈数
    private static final int TURNS = 5;

    /**
     * Outline drawn around the pan.
     */
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill for the triangle pointer.
     */
    private Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw.
     */
    private Path pointer = new Path();
    /**
     * Kept so that a new spin can cancel the one still running.
     */
    private ObjectAnimator animator;
    /**
     * Optional listener. It may be null.
     */
    private AnimationEndListener animationEndListener;

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 6dp, scaled to pixels by the density.
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(getResources().getColor(R.color.main_color));
        pointerPaint.setColor(getResources().getColor(R.color.main_color));
    }

    public void setAnimationEndListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * 转动到第index格
     *
     * @param speed 起始转速，单位为度/100毫秒，之后减速停下
     */
    public void rotate(final int index, int speed) {
        RotatePan pan = findPan();
        if (animator != null) {
            // Listeners are removed before cancel, because cancel also fires onAnimationEnd and
            // would otherwise report the old index.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starts from the pan's current angle, so a second spin continues from where the last one
        // stopped.
        float from = pan.getRotation();
        // The target drops the part of `from` past its last full turn, adds TURNS full turns, and
        // adds the offset that leaves the pan at -index * ANGLE modulo 360. That offset brings the
        // chosen cell under the top pointer. For example, from = 400 and index = 0 give 360 + 1800
        // + 0 = 2160.
        float to = from - from % 360 + 360 * TURNS + (360 - index * RotatePan.ANGLE) % 360;
        animator = ObjectAnimator.ofFloat(pan, "rotation", from, to);
        //减速插值的起始速度是平均速度的两倍
        animator.setDuration((long) (2 * (to - from) / speed * 100));
        // Starts fast and slows to a stop.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationEndListener != null) {
                    // Reports the index that was asked for, not one read back from the final
                    // angle.
                    animationEndListener.endAnimation(index);
                }
            }
        });
        animator.start();
    }

    /**
     * Returns the first RotatePan child, or null if there is none.
     */
    private RotatePan findPan() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RotatePan) {
                return (RotatePan) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the ring and the pointer appear above the pan.
        super.dispatchDraw(canvas);
        View pan = findPan();
        if (pan == null) {
            return;
        }
        // The centre comes from the pan's bounds inside this layout, so padding or margins around
        // the pan are taken into account.
        float cx = (pan.getLeft() + pan.getRight()) / 2f;
        float cy = (pan.getTop() + pan.getBottom()) / 2f;
        float radius = Math.min(pan.getWidth(), pan.getHeight()) / 2f;
        // The stroke is centred on the radius, so half of its width falls outside the pan.
        canvas.drawCircle(cx, cy, radius, ringPaint);

        // The pointer scales with the pan. For example, radius 160 gives size 20, with a base from
        // cx - 10 to cx + 10 at cy - 165 and a tip at cy - 140, pointing down into the pan.
        float size = radius / 8;
        pointer.reset();
        pointer.moveTo(cx - size / 2, cy - radius - size / 4);
        pointer.lineTo(cx + size / 2, cy - radius - size / 4);
        pointer.lineTo(cx, cy - radius + size);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }

    /**
     * Called once a spin ends, with the index passed to rotate.
     */
    public interface AnimationEndListener {
        void endAnimation(int position);
    }
}
