/*
 * Lets an implementer style the right-hand navigation TextView passed in.
 */
package com.dorrivik.tsg.actlink;

import android.widget.TextView;

public interface NaviRightDecorator {
    void decorRightBtn(TextView mTvNaviRight);
}
