// Stands in for StyledDialog's MyDialogListener (com.hss01248.dialog): the first and second buttons of an alert.
package com.hss01248.dialog.interfaces;

public abstract class MyDialogListener {
    public abstract void onFirst();

    public abstract void onSecond();
}
