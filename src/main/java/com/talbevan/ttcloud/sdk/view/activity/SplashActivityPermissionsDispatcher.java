/*
 * Gates two SplashActivity steps behind runtime permissions: fine location for conti, and external
 * storage read/write for initGuid. If the permissions are already held, the step runs at once;
 * otherwise they are requested under a separate request code. The activity forwards the result
 * back to onRequestPermissionsResult, which runs the step or its denied counterpart.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    /**
     * Request codes 27 and 28 tell the two permission results apart; any other code is ignored.
     */
    private static final int REQUEST_CONTI = 27;
    private static final int REQUEST_INITGUID = 28;
    private static final String[] PERMISSION_CONTI = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    private static final String[] PERMISSION_INITGUID = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void contiWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONTI)) {
            target.conti();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CONTI, REQUEST_CONTI);
        }
    }

    static void initGuidWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITGUID)) {
            target.initGuid();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITGUID, REQUEST_INITGUID);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CONTI:
                // Counts as granted only when PermissionUtils.verifyPermissions accepts the grant
                // results.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.conti();
                } else {
                    target.permissionDenied();
                }
                break;
            case REQUEST_INITGUID:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initGuid();
                } else {
                    target.initGuidDenied();
                }
                break;
            default:
                break;
        }
    }
}
