/*
 * Gates two MainActivity actions behind runtime permissions: checkUpdate needs READ_PHONE_STATE
 * and startDownApk needs WRITE_EXTERNAL_STORAGE. Each entry point runs its action at once when the
 * permission is already held, and otherwise requests it under its own request code. The answer
 * must reach onRequestPermissionsResult here. Until then, the download url waits in a pending
 * request.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * Request codes 8 and 9 tell the two results apart in onRequestPermissionsResult.
     */
    private static final int REQUEST_CHECKUPDATE = 8;
    private static final String[] PERMISSION_CHECKUPDATE = new String[]{"android.permission.READ_PHONE_STATE"};

    private static final int REQUEST_STARTDOWNAPK = 9;
    private static final String[] PERMISSION_STARTDOWNAPK = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holds at most one waiting download, so a second call before the result replaces the first
     * url.
     */
    private static GrantableRequest PENDING_STARTDOWNAPK;

    private MainActivityPermissionsDispatcher() {
    }

    static void checkUpdateWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKUPDATE)) {
            target.checkUpdate();
        } else {
            // No pending object is kept here because checkUpdate takes no argument.
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKUPDATE, REQUEST_CHECKUPDATE);
        }
    }

    static void startDownApkWithPermissionCheck(MainActivity target, String url) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTDOWNAPK)) {
            target.startDownApk(url);
        } else {
            PENDING_STARTDOWNAPK = new MainActivityStartDownApkPermissionRequest(target, url);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTDOWNAPK, REQUEST_STARTDOWNAPK);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKUPDATE:
                // If the phone-state permission is denied, the update check is simply skipped.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkUpdate();
                }
                break;
            case REQUEST_STARTDOWNAPK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTDOWNAPK != null) {
                        PENDING_STARTDOWNAPK.grant();
                    }
                }
                // Cleared whether the permission was granted or denied, so a later result cannot
                // replay an old url.
                PENDING_STARTDOWNAPK = null;
                break;
            default:
                break;
        }
    }

    private static final class MainActivityStartDownApkPermissionRequest implements GrantableRequest {
        /**
         * A weak reference, so a waiting request does not keep a destroyed MainActivity alive.
         * Once that activity is collected, grant and proceed do nothing.
         */
        private final WeakReference<MainActivity> weakTarget;

        private final String url;

        private MainActivityStartDownApkPermissionRequest(MainActivity target, String url) {
            this.weakTarget = new WeakReference<>(target);
            this.url = url;
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, MainActivityPermissionsDispatcher.PERMISSION_STARTDOWNAPK, REQUEST_STARTDOWNAPK);
        }

        @Override
        public void grant() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.startDownApk(url);
        }

        @Override
        public void cancel() {
        }
    }
}
