/*
 * Routes permission results for SettingFra by request code: for code 1003, grant calls
 * pmsExternalStorageSuccess and denied calls pmsExternalStorageError, and any other code is
 * ignored. needShowRationale always returns false, and rationale does nothing.
 */
package com.dorrivik.tsg.ui.fragment.system;

import com.zhy.m.permission.PermissionProxy;

public class SettingFra$$PermissionProxy implements PermissionProxy<SettingFra> {
    @Override
    public void grant(SettingFra source, int requestCode) {
        switch (requestCode) {
            case 1003:
                source.pmsExternalStorageSuccess();
                break;
        }
    }

    @Override
    public void denied(SettingFra source, int requestCode) {
        switch (requestCode) {
            case 1003:
                source.pmsExternalStorageError();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(SettingFra source, int requestCode) {
    }
}
