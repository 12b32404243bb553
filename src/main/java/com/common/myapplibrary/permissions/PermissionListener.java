/*
 * Receives the outcome of PermissionsUtil.requestPermission as arrays of permission names.
 */
package com.common.myapplibrary.permissions;

/**
 * 权限申请结果。
 */
public interface PermissionListener {

    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
