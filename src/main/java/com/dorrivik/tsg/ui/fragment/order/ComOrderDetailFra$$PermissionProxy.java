/*
 * Routes permission results for request code 1004 to the order detail fragment: a grant calls
 * pmsTellSuccess, a denial calls pmsTellError, other codes are ignored, and no rationale is ever
 * requested.
 */
package com.dorrivik.tsg.ui.fragment.order;

import com.zhy.m.permission.PermissionProxy;

public class ComOrderDetailFra$$PermissionProxy implements PermissionProxy<ComOrderDetailFra> {
  public void grant(ComOrderDetailFra target, int requestCode) {
    switch(requestCode) {
      case 1004: 
        target.pmsTellSuccess();
        break;
    }
  }

  public void denied(ComOrderDetailFra target, int requestCode) {
    switch(requestCode) {
      case 1004: 
        target.pmsTellError();
        break;
    }
  }

  public boolean needShowRationale(int requestCode) {
    return false;
  }

  public void rationale(ComOrderDetailFra target, int requestCode) {
  }
}
