/*
 * Callback for permission outcomes; code -1 with empty arrays marks an immediate answer.
 */
package com.syvitix.tdxPermissions;

public interface tdxPermissionListener {
    void OnPermissionListener(boolean bPermission,int requestCode,String[] permissions,int[] grantResults);
}
