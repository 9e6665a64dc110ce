/*
 * Runs SettingsActivity.startDownApk only while WRITE_EXTERNAL_STORAGE is held. If it is not held,
 * the dispatcher requests it and replays the call when the result arrives. Between the request and
 * the result, the pending call lives in a static field. SettingsActivity must forward
 * onRequestPermissionsResult here for the replay to happen.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingsActivityPermissionsDispatcher {

    private static final String[] PERMISSION_STARTDOWNAPK = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Request code 24 ties the result back to this request. Results with any other code are
     * ignored.
     */
    private static final int REQUEST_STARTDOWNAPK = 24;

    /**
     * Holds at most one pending download. A second request made before the result replaces the
     * first.
     */
    private static GrantableRequest PENDING_STARTDOWNAPK;

    private SettingsActivityPermissionsDispatcher() {
    }

    static void startDownApkWithPermissionCheck(SettingsActivity target, String path) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTDOWNAPK)) {
            target.startDownApk(path);
        } else {
            PENDING_STARTDOWNAPK = new SettingsActivityStartDownApkPermissionRequest(target, path);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTDOWNAPK, REQUEST_STARTDOWNAPK);
        }
    }

    /**
     * The pending request runs only if every entry in grantResults is granted. It is cleared
     * either way, so after a denial the user must tap update again.
     */
    static void onRequestPermissionsResult(SettingsActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTDOWNAPK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTDOWNAPK != null) {
                        PENDING_STARTDOWNAPK.grant();
                    }
                }
                PENDING_STARTDOWNAPK = null;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep a destroyed activity alive.
     * grant() and proceed() do nothing once it has been collected, and cancel() has no action.
     */
    private static final class SettingsActivityStartDownApkPermissionRequest implements GrantableRequest {

        private final WeakReference<SettingsActivity> weakTarget;
        private final String path;

        private SettingsActivityStartDownApkPermissionRequest(SettingsActivity target, String path) {
            this.weakTarget = new WeakReference<>(target);
            this.path = path;
        }

        @Override
        public void proceed() {
            SettingsActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTDOWNAPK, REQUEST_STARTDOWNAPK);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            SettingsActivity target = weakTarget.get();
            if (target == null) return;
            target.startDownApk(path);
        }
    }
}
