/*
 * Routes camera-permission results for MineFra by request code. Code 1003 calls pmsCameraSuccess
 * when granted and pmsCameraError when denied; other codes are ignored.
 */
package com.dorrivik.tsg.ui.fragment.main;

import com.zhy.m.permission.PermissionProxy;

public class MineFra$$PermissionProxy implements PermissionProxy<MineFra> {

  @Override
  public void grant(MineFra target, int requestCode) {
    switch (requestCode) {
      case 1003:
        target.pmsCameraSuccess();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(MineFra target, int requestCode) {
    switch (requestCode) {
      case 1003:
        target.pmsCameraError();
        break;
      default:
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      // No request code asks for a rationale, so rationale has no cases to handle.
      default: return false;
    }
  }

  @Override
  public void rationale(final MineFra target, final int requestCode) {
    switch (requestCode) {
    }
  }
}
