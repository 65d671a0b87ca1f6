/*
 * Routes MPermissions results to UserInfoFra. A grant for request code 1003 opens the image picker
 * through pmsExternalStorageSuccess, while other codes, denials and rationale callbacks do
 * nothing.
 */
package com.dorrivik.tsg.ui.fragment.user;

import com.zhy.m.permission.PermissionProxy;

public class UserInfoFra$$PermissionProxy implements PermissionProxy<UserInfoFra> {
    @Override
    public void grant(UserInfoFra object, int requestCode) {
        switch (requestCode) {
            // Must stay equal to the value in checkPmsExternalStorage and the @PermissionGrant
            // annotation.
            case 1003:
                object.pmsExternalStorageSuccess();
                break;
        }
    }

    @Override
    public void denied(UserInfoFra object, int requestCode) {

    }

    @Override
    public void rationale(UserInfoFra object, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // With false for every code, no rationale step comes before a request.
        return false;
    }
}
