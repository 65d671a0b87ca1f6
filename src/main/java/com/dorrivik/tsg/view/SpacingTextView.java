/*
 * Rebuilds the shown text from the last unspaced text whenever the text or the spacing changes, so
 * gaps never stack on already spaced text. The text handed to the framework, and so what getText
 * returns, includes the inserted spaces.
 */
package com.dorrivik.tsg.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可设置字间距的TextView，间距单位为dp，在每两个字之间插入按间距缩放的空格
 */
public class SpacingTextView extends TextView {

    /**
     * A no-break space, so the inserted gaps never become line-break points.
     */
    private static final String SPACE = "\u00A0";

    private float spacing;
    private CharSequence originalText;

    public SpacingTextView(Context context) {
        super(context);
    }

    public SpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLetterSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing(BufferType.NORMAL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        applySpacing(type);
    }

    private void applySpacing(BufferType type) {
        // Zero spacing, null, or fewer than two characters leave nothing to insert; this path also
        // runs when the TextView constructor calls setText, while spacing is still 0.
        if (spacing == 0 || originalText == null || originalText.length() < 2) {
            super.setText(originalText, type);
            return;
        }
        float spacePx = spacing * getResources().getDisplayMetrics().density;
        // For example 2dp at density 3 is 6px; if a no-break space measures 12px, the scale is 0.5
        // and each gap is drawn 6px wide.
        float scale = spacePx / getPaint().measureText(SPACE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            // Gaps go only between characters: "abc" becomes a, space, b, space, c.
            if (i < originalText.length() - 1) {
                builder.append(SPACE);
                builder.setSpan(new ScaleXSpan(scale), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(builder, BufferType.SPANNABLE);
    }
}
