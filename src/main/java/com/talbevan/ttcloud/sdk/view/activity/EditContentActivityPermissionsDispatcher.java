/*
 * Gates four actions of EditContentActivity behind Android runtime permission checks. Each
 * WithPermissionCheck method runs its action at once if every listed permission is already held;
 * otherwise it asks the system with its own request code. The activity has to pass its permission
 * result on to onRequestPermissionsResult, which maps the code back to the action and runs it only
 * if everything was granted. For the camera action, the takePic argument has to outlive the
 * request, so it is kept in a static pending request object until the result arrives.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class EditContentActivityPermissionsDispatcher {
    /**
     * Request codes tell onRequestPermissionsResult which action a result belongs to, so all four
     * must stay distinct.
     */
    private static final int REQUEST_GETCURRLOCATIONINFO = 4;

    private static final int REQUEST_HASLOCATIONPERMISSION = 5;

    private static final int REQUEST_OPENA = 6;

    private static final int REQUEST_STARTCAMERAACTIVITY = 7;

    /**
     * Both location arrays hold the same single permission, and both camera arrays hold the same
     * four; the separate codes still decide which action a grant runs.
     */
    private static final String[] PERMISSION_GETCURRLOCATIONINFO = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private static final String[] PERMISSION_HASLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private static final String[] PERMISSION_OPENA = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_STARTCAMERAACTIVITY = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Keeps the camera call and its argument between the request and the result, because the
     * result carries only the code. It is static, so it is shared across activity instances, and a
     * new call replaces any earlier one still waiting.
     */
    private static GrantableRequest PENDING_STARTCAMERAACTIVITY;

    private EditContentActivityPermissionsDispatcher() {
    }

    /**
     * If all four permissions are held, the camera starts now; otherwise takePic is stored in the
     * pending request before asking, so a grant can replay the call with the same value.
     */
    static void startCameraActivityWithPermissionCheck(com.talbevan.ttcloud.sdk.view.activity.EditContentActivity activity, boolean takePic) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_STARTCAMERAACTIVITY)) {
            activity.startCameraActivity(takePic);
        } else {
            PENDING_STARTCAMERAACTIVITY = new EditContentActivityStartCameraActivityPermissionRequest(activity, takePic);
            ActivityCompat.requestPermissions(activity, PERMISSION_STARTCAMERAACTIVITY, REQUEST_STARTCAMERAACTIVITY);
        }

    }

    /**
     * Same check-or-request pattern as the camera, but nothing is stored because openA takes no
     * argument; the two location methods below work the same way.
     */
    static void openAWithPermissionCheck(com.talbevan.ttcloud.sdk.view.activity.EditContentActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_OPENA)) {
            activity.openA();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_OPENA, REQUEST_OPENA);
        }

    }

    static void hasLocationPermissionWithPermissionCheck(com.talbevan.ttcloud.sdk.view.activity.EditContentActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_HASLOCATIONPERMISSION)) {
            activity.hasLocationPermission();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_HASLOCATIONPERMISSION, REQUEST_HASLOCATIONPERMISSION);
        }

    }

    static void getCurrLocationInfoWithPermissionCheck(com.talbevan.ttcloud.sdk.view.activity.EditContentActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_GETCURRLOCATIONINFO)) {
            activity.getCurrLocationInfo();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_GETCURRLOCATIONINFO, REQUEST_GETCURRLOCATIONINFO);
        }

    }

    /**
     * The activity must forward its own result callback here. An action runs only when
     * verifyPermissions reports the results as granted; a denial or an unknown code does nothing.
     */
    static void onRequestPermissionsResult(com.talbevan.ttcloud.sdk.view.activity.EditContentActivity activity, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_STARTCAMERAACTIVITY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTCAMERAACTIVITY != null) {
                        PENDING_STARTCAMERAACTIVITY.grant();
                    }
                }

                // Cleared after both grant and denial, so a later result with this code cannot
                // replay an old call, and the static field stops holding the request.
                PENDING_STARTCAMERAACTIVITY = null;
                break;
            case REQUEST_OPENA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openA();
                }
                break;
            // Label order does not matter in a switch: unknown codes land here and are ignored,
            // and the cases after it are still matched by value.
            default:
                break;
            case REQUEST_HASLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.hasLocationPermission();
                }
                break;
            // No break is needed because this is the last label in the switch.
            case REQUEST_GETCURRLOCATIONINFO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.getCurrLocationInfo();
                }
        }

    }

    /**
     * Holds the activity through a WeakReference, so the static pending field does not keep a
     * destroyed activity alive; if the activity has been collected, grant and proceed do nothing.
     */
    private static final class EditContentActivityStartCameraActivityPermissionRequest implements GrantableRequest {
        private final WeakReference<com.talbevan.ttcloud.sdk.view.activity.EditContentActivity> weakTarget;
        private final boolean takePic;

        private EditContentActivityStartCameraActivityPermissionRequest(com.talbevan.ttcloud.sdk.view.activity.EditContentActivity activity, boolean takePic) {
            this.weakTarget = new WeakReference<>(activity);
            this.takePic = takePic;
        }

        /**
         * Asks again with the same permissions and code, so the answer returns through the camera
         * case of onRequestPermissionsResult; cancel leaves everything unchanged.
         */
        public void proceed() {
            com.talbevan.ttcloud.sdk.view.activity.EditContentActivity activity = this.weakTarget.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, EditContentActivityPermissionsDispatcher.PERMISSION_STARTCAMERAACTIVITY, REQUEST_STARTCAMERAACTIVITY);
            }

        }

        public void cancel() {
        }

        /**
         * Replays startCameraActivity with the takePic value captured when the request was made.
         */
        public void grant() {
            com.talbevan.ttcloud.sdk.view.activity.EditContentActivity activity = this.weakTarget.get();
            if (activity != null) {
                activity.startCameraActivity(this.takePic);
            }

        }
    }
}
