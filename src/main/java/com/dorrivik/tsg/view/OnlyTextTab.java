/*
 * Builds a tab item from one centered TextView and recolors the text and background when the tab
 * strip toggles it; the title given to the constructor is also what getTitle reports.
 */
package com.dorrivik.tsg.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dorrivik.tsg.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * 分类页竖排的纯文字标签，选中时白底主色字
 */
public class OnlyTextTab extends BaseTabItem {

    private TextView tvTitle;
    private String title;

    public OnlyTextTab(Context context, String title) {
        super(context);
        this.title = title;
        // 15dp of vertical padding converted to pixels for this screen, for example 45px at
        // density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setPadding(0, padding, 0, padding);
        tvTitle.setText(title);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Applies the unchecked colors at once; it must follow the TextView's creation because
        // setChecked writes to tvTitle.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        tvTitle.setTextColor(getResources().getColor(checked ? R.color.main_color : R.color.txt_lv4));
        setBackgroundColor(getResources().getColor(checked ? R.color.white : R.color.txt_lv7));
    }

    //纯文字标签不显示消息角标
    @Override
    public void setMessageNumber(int number) {
    }

    /**
     * Left empty as well, so no message dot is shown either.
     */
    @Override
    public void setHasMessage(boolean hasMessage) {
    }

    @Override
    public String getTitle() {
        return title;
    }
}
