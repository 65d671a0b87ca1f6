/*
 * Routes permission results for request code 1003 back to GroupGoodsDetailFra: a grant calls
 * pmsTellSuccess and a denial calls pmsTellError. Any other code is ignored.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import com.zhy.m.permission.PermissionProxy;

public class GroupGoodsDetailFra$$PermissionProxy implements PermissionProxy<GroupGoodsDetailFra> {
    @Override
    public void grant(GroupGoodsDetailFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsTellSuccess();
                break;
        }
    }

    @Override
    public void denied(GroupGoodsDetailFra target, int requestCode) {
        switch (requestCode) {
            case 1003:
                target.pmsTellError();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // Returning false for every code means the rationale step is never used, so rationale
        // stays empty.
        return false;
    }

    @Override
    public void rationale(GroupGoodsDetailFra target, int requestCode) {
    }
}
