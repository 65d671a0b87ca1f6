/*
 * Routes permission results for ShenQingTkFra by request code: a grant for 1003 calls
 * pmsExternalStorageSuccess, which opens the image picker. Denial, rationale check and rationale
 * callbacks do nothing for any code, and needShowRationale always returns false.
 */
package com.dorrivik.tsg.ui.fragment.order;

import com.zhy.m.permission.PermissionProxy;

public class ShenQingTkFra$$PermissionProxy implements PermissionProxy<ShenQingTkFra> {
  @Override
  public void grant(ShenQingTkFra target, int requestCode) {
    switch(requestCode) {
      case 1003:
        target.pmsExternalStorageSuccess(); break;
      default:
        break;
    }
  }

  @Override
  public void denied(ShenQingTkFra target, int requestCode) {
    switch(requestCode) {
      default:
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      default:
        return false;
    }
  }

  @Override
  public void rationale(ShenQingTkFra target, int requestCode) {
    switch(requestCode) {
      default:
        break;
    }
  }
}
