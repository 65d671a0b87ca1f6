// Stand-in for Android-PickerView's TimePickerBuilder: builds a year/month/day picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private Context context;
    private OnTimeSelectListener listener;
    private int cancelColorRes;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Colour resource of the cancel button. */
    public TimePickerBuilder setCancelColor(int cancelColorRes) {
        this.cancelColorRes = cancelColorRes;
        return this;
    }

    /** The picker always shows year, month and day, the only type the app asks for. */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, cancelColorRes);
    }
}
