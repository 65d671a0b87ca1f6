/*
 * Routes camera permission results for request code 1003 to MainActivity's success or error
 * handler. Other codes are ignored, and no rationale is ever shown.
 */
package com.dorrivik.tsg.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class MainActivity$$PermissionProxy implements PermissionProxy<MainActivity> {
    @Override
    public void grant(MainActivity object, int requestCode) {
        // 1003 matches the code MainActivity passes to requestPermissions.
        if (requestCode == 1003)
            object.pmsCameraSuccess();

    }

    @Override
    public void denied(MainActivity object, int requestCode) {
        if (requestCode == 1003)
            object.pmsCameraError();

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(MainActivity object, int requestCode) {
    }

}
