// Stands in for StyledDialog's MyItemDialogListener (com.hss01248.dialog): a tapped item and the bottom button of an item dialog.
package com.hss01248.dialog.interfaces;

public abstract class MyItemDialogListener {
    public abstract void onItemClick(CharSequence text, int position);

    public abstract void onBottomBtnClick();
}
