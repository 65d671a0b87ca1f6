// Stands in for MPermissions' PermissionProxy (com.zhy:mpermission-api): what each X$$PermissionProxy implements for its class X.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
