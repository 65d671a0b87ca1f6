// Stand-in for Android-PickerView's TimePickerView: a DatePickerDialog that reports the picked Date.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private Context context;
    private OnTimeSelectListener listener;
    private int cancelColorRes;

    public TimePickerView(Context context, OnTimeSelectListener listener, int cancelColorRes) {
        this.context = context;
        this.listener = listener;
        this.cancelColorRes = cancelColorRes;
    }

    public void show() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                listener.onTimeSelect(calendar.getTime(), view);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        if (cancelColorRes != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, cancelColorRes));
        }
    }
}
