/*
 * Routes permission results for request code 1003 to MfGoodsDetailFra: a grant calls
 * pmsTellSuccess, a denial calls pmsTellError, any other code is ignored, and no rationale is ever
 * requested.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import com.zhy.m.permission.PermissionProxy;

public class MfGoodsDetailFra$$PermissionProxy implements PermissionProxy<MfGoodsDetailFra> {
  @Override
  public void grant(MfGoodsDetailFra o, int requestCode) {
    if (requestCode == 1003) {
      o.pmsTellSuccess();
    }
  }

  @Override
  public void denied(MfGoodsDetailFra o, int requestCode) {
    if (requestCode == 1003) {
      o.pmsTellError();
    }
  }

  @Override
  public void rationale(MfGoodsDetailFra o, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
