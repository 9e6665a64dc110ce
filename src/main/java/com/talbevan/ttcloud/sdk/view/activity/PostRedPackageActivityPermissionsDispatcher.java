/*
 * Runs two actions of PostRedPackageActivity behind a runtime check for camera, audio and
 * external-storage permissions. If all four are already held, the action runs at once; otherwise
 * the system dialog is shown, and the outcome is handled when the activity passes its permission
 * result to onRequestPermissionsResult. The camera action still needs its takePic argument after
 * the dialog, so it is parked in a static pending request that the result handler grants and then
 * clears. The openA action has no argument and is simply called again on request code 18.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PostRedPackageActivityPermissionsDispatcher {
    private static final String[] PERMISSION_OPENA = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_STARTCAMERAACTIVITY = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static final int REQUEST_OPENA = 18;
    private static final int REQUEST_STARTCAMERAACTIVITY = 19;
    /**
     * Only one camera request can wait at a time: a second call before the result arrives replaces
     * the first, so only the later takePic value is used.
     */
    private static GrantableRequest PENDING_STARTCAMERAACTIVITY;

    private PostRedPackageActivityPermissionsDispatcher() {
    }

    static void startCameraActivityWithPermissionCheck(PostRedPackageActivity target, boolean takePic) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAACTIVITY)) {
            target.startCameraActivity(takePic);
        } else {
            PENDING_STARTCAMERAACTIVITY = new PostRedPackageActivityStartCameraActivityPermissionRequest(target, takePic);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAACTIVITY, 19);
        }
    }

    static void openAWithPermissionCheck(PostRedPackageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENA)) {
            target.openA();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENA, 18);
        }

    }

    static void onRequestPermissionsResult(PostRedPackageActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 18:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openA();
                }
                break;
            case 19:
                // verifyPermissions needs every entry in grantResults to be granted, so denying
                // any one of the four permissions skips the camera start.
                if (PermissionUtils.verifyPermissions(grantResults) && PENDING_STARTCAMERAACTIVITY != null) {
                    PENDING_STARTCAMERAACTIVITY.grant();
                }

                // Cleared whether the permissions were granted or denied, so a later result with
                // code 19 cannot replay an old request.
                PENDING_STARTCAMERAACTIVITY = null;
            default:
        }
    }

    private static final class PostRedPackageActivityStartCameraActivityPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so the static pending field does not keep the activity alive; grant and
         * proceed do nothing once it has been collected.
         */
        private final WeakReference<PostRedPackageActivity> weakTarget;
        private final boolean takePic;

        private PostRedPackageActivityStartCameraActivityPermissionRequest(PostRedPackageActivity target, boolean takePic) {
            this.weakTarget = new WeakReference<>(target);
            this.takePic = takePic;
        }

        public void proceed() {
            PostRedPackageActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PostRedPackageActivityPermissionsDispatcher.PERMISSION_STARTCAMERAACTIVITY, 19);
            }
        }

        public void cancel() {
        }

        public void grant() {
            PostRedPackageActivity target = this.weakTarget.get();
            if (target != null) {
                target.startCameraActivity(takePic);
            }
        }
    }
}
