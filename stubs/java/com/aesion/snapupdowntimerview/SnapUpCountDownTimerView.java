// Stand-in for the SnapUpCountDownTimerView library: shows hh:mm:ss counting down each second, then reports the end.
package com.aesion.snapupdowntimerview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class SnapUpCountDownTimerView extends TextView {
    private long totalSeconds;
    private long endAt;
    private boolean running;
    private OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onfinish();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = (endAt - SystemClock.uptimeMillis() + 999) / 1000;
            if (left <= 0) {
                running = false;
                show(0);
                if (onFinishListener != null) {
                    onFinishListener.onfinish();
                }
            } else {
                show(left);
                postDelayed(this, 1000 - (endAt - SystemClock.uptimeMillis()) % 1000);
            }
        }
    };

    public SnapUpCountDownTimerView(Context context) {
        super(context);
    }

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hour, int min, int sec) {
        totalSeconds = hour * 3600L + min * 60L + sec;
        show(totalSeconds);
    }

    public void start() {
        removeCallbacks(tick);
        endAt = SystemClock.uptimeMillis() + totalSeconds * 1000;
        running = true;
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
        running = false;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    private void show(long seconds) {
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A screen or row that is gone gets no more ticks nor the finish call.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
