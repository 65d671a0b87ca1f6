// Stands in for CircleDialog's OnInputClickListener (com.mylhyl:circleDialog): the input box's text when its button is tapped.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
    void onClick(String text, View v);
}
