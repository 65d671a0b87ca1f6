/*
 * Dispatches permission results for LxwmFra by request code to its grant or denied method,
 * ignoring other codes; needShowRationale returns false for every code and rationale does nothing.
 */
package com.dorrivik.tsg.ui.fragment.system;

import com.zhy.m.permission.PermissionProxy;

/**
 * Maps request code 1004 to the annotated LxwmFra methods; other codes are ignored.
 */
public class LxwmFra$$PermissionProxy implements PermissionProxy<LxwmFra> {
    @Override
    public void grant(LxwmFra source, int requestCode) {
        switch (requestCode) {
            case 1004:
                source.pmsTellSuccess();
                break;
        }
    }

    @Override
    public void denied(LxwmFra source, int requestCode) {
        switch (requestCode) {
            case 1004:
                source.pmsTellError();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }

    @Override
    public void rationale(LxwmFra source, int requestCode) {
    }
}
