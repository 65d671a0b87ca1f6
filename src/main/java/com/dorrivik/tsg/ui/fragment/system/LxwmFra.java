/*
 * Shows the contact page, where tapping the phone row dials the service number. From Android M on,
 * the tap requests CALL_PHONE under AppConsts.PMS_TELL. onRequestPermissionsResult passes the
 * answer to MPermissions, which calls pmsTellSuccess or pmsTellError according to their
 * annotations. On older versions the call is made directly, because permissions there are granted
 * at install.
 */
package com.dorrivik.tsg.ui.fragment.system;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.tsg.AppConsts;
import com.dorrivik.tsg.R;
import com.dorrivik.tsg.ui.fragment.TitleFragment;
import com.dorrivik.tsg.utils.TellUtil;
import com.dorrivik.tsg.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

/**
 * 联系我们
 */
public class LxwmFra extends TitleFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_lxwm, container, false);
        rootView.findViewById(R.id.ll_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MPermissions.requestPermissions(LxwmFra.this, AppConsts.PMS_TELL, Manifest.permission.CALL_PHONE);
                } else {
                    pmsTellSuccess();
                }
            }
        });
        return rootView;
    }

    /**
     * Public and annotated so MPermissions can reach it through LxwmFra$$PermissionProxy; the
     * click handler also calls it directly below Android M.
     */
    @PermissionGrant(AppConsts.PMS_TELL)
    public void pmsTellSuccess() {
        TellUtil.tell(mContext, getString(R.string.service_phone));
    }

    @PermissionDenied(AppConsts.PMS_TELL)
    public void pmsTellError() {
        ToastUtil.show("请设置电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding neither annotated method would ever run after the permission
        // dialog.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleName() {
        return "联系我们";
    }
}
