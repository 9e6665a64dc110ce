/*
 * Gates startCameraActivity on four permissions. If all are already held, the camera starts at
 * once. Otherwise they are requested under code 14, and onRequestPermissionsResult starts the
 * camera only when every one was granted. A denial does nothing, and other request codes are
 * ignored.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonInfoActivityPermissionsDispatcher {
    private static final int REQUEST_STARTCAMERAACTIVITY = 14;
    private static final String[] PERMISSION_STARTCAMERAACTIVITY = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private PersonInfoActivityPermissionsDispatcher() {
    }

    static void startCameraActivityWithPermissionCheck(PersonInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAACTIVITY)) {
            target.startCameraActivity();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAACTIVITY, REQUEST_STARTCAMERAACTIVITY);
        }
    }

    static void onRequestPermissionsResult(PersonInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERAACTIVITY:
                // verifyPermissions needs every entry to be granted, and an empty result array, as
                // after an interrupted request, counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCameraActivity();
                }
                break;
            default:
                break;
        }
    }
}
