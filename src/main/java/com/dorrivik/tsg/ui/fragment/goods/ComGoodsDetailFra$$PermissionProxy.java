/*
 * Dispatches results of runtime permission request 1003 to ComGoodsDetailFra. A grant calls
 * pmsTellSuccess and a denial calls pmsTellError. Every other code is ignored, no code asks for a
 * rationale, and rationale does nothing.
 */
package com.dorrivik.tsg.ui.fragment.goods;

import com.zhy.m.permission.PermissionProxy;

/**
 * Auto generated, do not modify
 */
public class ComGoodsDetailFra$$PermissionProxy implements PermissionProxy<ComGoodsDetailFra> {
  @Override public void grant(final ComGoodsDetailFra target, int requestCode) {
  switch(requestCode) {
      case 1003:
          target.pmsTellSuccess();
          break;
      default:
          break;
    }
  }

  @Override public void denied(final ComGoodsDetailFra target, int requestCode) {
    switch(requestCode) {
      case 1003:
          target.pmsTellError();
          break;
      default:
          break;
    }
  }

  @Override public boolean needShowRationale(int requestCode) {
    switch(requestCode) {
      case 1003:
        return false;
      default:
        return false;
    }
  }

  @Override public void rationale(final ComGoodsDetailFra target, int requestCode) {
    switch(requestCode) {
      default:
        break;
    }
  }
}
