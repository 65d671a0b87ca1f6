/*
 * Routes permission results for NearMapFra by request code, calling pmsLocationSuccess on grant
 * and pmsLocationError on denial for code 1003, ignoring every other code and never asking for a
 * rationale.
 */
package com.dorrivik.tsg.ui.fragment.map;

import com.zhy.m.permission.PermissionProxy;

public class NearMapFra$$PermissionProxy implements PermissionProxy<NearMapFra> {

  @Override
  public void grant(NearMapFra target, int requestCode) {
    switch (requestCode) {
      case 1003:
        target.pmsLocationSuccess();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(NearMapFra target, int requestCode) {
    switch (requestCode) {
      case 1003:
        target.pmsLocationError();
        break;
      default:
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      default: return false;
    }
  }

  @Override
  public void rationale(final NearMapFra target, final int requestCode) {
    switch (requestCode) {
    }
  }
}
