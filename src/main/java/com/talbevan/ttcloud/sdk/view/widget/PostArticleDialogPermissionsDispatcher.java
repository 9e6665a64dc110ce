/*
 * Guards three PostArticleDialog actions with runtime permission checks. Each check method calls
 * the action at once when all its permissions are held, otherwise it asks the dialog fragment to
 * request them under a fixed request code. onRequestPermissionsResult matches that code and calls
 * the action only if every permission was granted. Denials and unknown codes do nothing.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

// @formatter:off
final class PostArticleDialogPermissionsDispatcher {
    /**
     * Request codes 15 to 17 tie each request to its action in onRequestPermissionsResult, so each
     * value must stay different from the others.
     */
    private static final int REQUEST_GETCURRLOCATIONINFO = 15;

    private static final int REQUEST_OPENCAMERA = 16;

    private static final int REQUEST_OPENMAP = 17;

    private static final String[] PERMISSION_GETCURRLOCATIONINFO = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

    private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_OPENMAP = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private PostArticleDialogPermissionsDispatcher() {
    }

    /**
     * The check uses the dialog's host activity, so it should run while the fragment is attached.
     */
    static void openCameraWithPermissionCheck(@NonNull PostArticleDialog target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENCAMERA)) {
            target.openCamera();
        } else {
            // Requesting through the fragment sends the result to
            // PostArticleDialog.onRequestPermissionsResult, which forwards it back here.
            target.requestPermissions(PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    static void openMapWithPermissionCheck(@NonNull PostArticleDialog target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENMAP)) {
            target.openMap();
        } else {
            target.requestPermissions(PERMISSION_OPENMAP, REQUEST_OPENMAP);
        }
    }

    static void getCurrLocationInfoWithPermissionCheck(@NonNull PostArticleDialog target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETCURRLOCATIONINFO)) {
            target.getCurrLocationInfo();
        } else {
            target.requestPermissions(PERMISSION_GETCURRLOCATIONINFO, REQUEST_GETCURRLOCATIONINFO);
        }
    }

    /**
     * Only grant results are checked, so the permission names play no part in choosing the action.
     */
    static void onRequestPermissionsResult(@NonNull PostArticleDialog target, int requestCode,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCURRLOCATIONINFO:
                // verifyPermissions needs every entry granted. For example, a single denial of the
                // map request's two location permissions means openMap is not called.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCurrLocationInfo();
                }
                break;
            case REQUEST_OPENCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                }
                break;
            case REQUEST_OPENMAP:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openMap();
                }
                break;
            default:
                break;
        }
    }
}
