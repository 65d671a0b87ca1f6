/*
 * Lets an implementer customise the title TextView passed in.
 */
package com.dorrivik.tsg.actlink;

import android.widget.TextView;

public interface NaviTitleDecorator {
    void decorTitle(TextView titleTv);
}
