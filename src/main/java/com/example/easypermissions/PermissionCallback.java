package com.example.easypermissions;

/**
 * 权限申请结果: result 为 PermissionsHelper.PERMISSION_SUCCESS / PERMISSION_DENIED / PERMISSION_NEVERACCEPT
 */
public interface PermissionCallback {
    void permissionCallback(String[] permissions, int result, int requestCode);
}
