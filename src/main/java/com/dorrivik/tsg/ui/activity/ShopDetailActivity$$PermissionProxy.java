/*
 * Routes runtime permission results back into ShopDetailActivity: for request code 1003 a grant
 * calls pmsTellSuccess and a denial calls pmsTellError, other codes do nothing, and
 * needShowRationale always returns false, so no rationale step is ever asked for.
 */
package com.dorrivik.tsg.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class ShopDetailActivity$$PermissionProxy implements PermissionProxy<ShopDetailActivity> {

    @Override
    public void grant(ShopDetailActivity target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsTellSuccess();
                break;
        }
    }

    @Override
    public void denied(ShopDetailActivity target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsTellError();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(ShopDetailActivity target, int requestCode) {
    }
}
