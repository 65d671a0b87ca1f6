/*
 * Routes permission results for OrderEvaluateFra by request code: a grant of code 1003 calls the
 * fragment's pmsExternalStorageSuccess, which opens the image picker. Denials, rationale checks
 * and rationale prompts match no code, so a denial does nothing and needShowRationale always
 * returns false.
 */
package com.dorrivik.tsg.ui.fragment.order;

import com.zhy.m.permission.PermissionProxy;

public class OrderEvaluateFra$$PermissionProxy implements PermissionProxy<OrderEvaluateFra> {

    @Override
    public void denied(final OrderEvaluateFra target, int requestCode) {

    }

    @Override
    public void grant(final OrderEvaluateFra target, int requestCode) {
        switch (requestCode) {

            // Must match the code used in checkPmsExternalStorage and on @PermissionGrant;
            // otherwise the picker never opens.
            case 1003:
                target.pmsExternalStorageSuccess();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {

        }
        return false;
    }

    @Override
    public void rationale(final OrderEvaluateFra target, final int requestCode) {
        switch (requestCode) {

        }
    }
}
