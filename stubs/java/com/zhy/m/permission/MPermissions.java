// Stands in for MPermissions (com.zhy:mpermission-api): runtime permission requests whose results go to the target's X$$PermissionProxy.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        request(activity, activity, requestCode, permissions);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        request(fragment, fragment.getActivity(), requestCode, permissions);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatchResult(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatchResult(fragment, requestCode, grantResults);
    }

    private static void request(Object target, Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        PermissionProxy<Object> proxy = findProxy(target);
        if (missing.isEmpty()) {
            proxy.grant(target, requestCode);
            return;
        }
        // The library's request never stops here for a rationale and asks for the missing
        // permissions at once; it calls rationale only through its separate
        // shouldShowRequestPermissionRationale method.
        if (showRationale && proxy.needShowRationale(requestCode)) {
            proxy.rationale(target, requestCode);
            return;
        }
        String[] asked = missing.toArray(new String[missing.size()]);
        if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(asked, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, asked, requestCode);
        }
    }

    private static void dispatchResult(Object target, int requestCode, int[] grantResults) {
        // An empty result array counts as denied in this stub; the library grants unless some
        // result is refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        PermissionProxy<Object> proxy = findProxy(target);
        if (granted) {
            proxy.grant(target, requestCode);
        } else {
            proxy.denied(target, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object target) {
        Class<?> targetClass = target.getClass();
        try {
            Class<?> proxyClass = Class.forName(targetClass.getName() + "$$PermissionProxy", true, targetClass.getClassLoader());
            return (PermissionProxy<Object>) proxyClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("no permission proxy for " + targetClass.getName(), e);
        }
    }
}
