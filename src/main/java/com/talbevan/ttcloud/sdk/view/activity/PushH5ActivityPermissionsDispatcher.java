/*
 * Runs PushH5Activity.saveBitmap only when write permission for external storage is held, and asks
 * for it otherwise. The bitmap to save is stored, with a weak reference to the activity, in a
 * static pending request. When the activity passes the result for code 20 to
 * onRequestPermissionsResult, the request is granted if permission was given. Either way the
 * pending request is then cleared.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PushH5ActivityPermissionsDispatcher {
    private static final String[] PERMISSION_SAVEBITMAP = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_SAVEBITMAP = 20;
    /**
     * One pending save at a time: a second request before the result replaces the first, whose
     * bitmap is then never saved.
     */
    private static GrantableRequest PENDING_SAVEBITMAP;

    private PushH5ActivityPermissionsDispatcher() {
    }

    static void saveBitmapWithPermissionCheck(PushH5Activity target, Bitmap bitmap) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEBITMAP)) {
            target.saveBitmap(bitmap);
        } else {
            PENDING_SAVEBITMAP = new PushH5ActivitySaveBitmapPermissionRequest(target, bitmap);
            ActivityCompat.requestPermissions(target, PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
        }

    }


    static void onRequestPermissionsResult(PushH5Activity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 20:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest request = PENDING_SAVEBITMAP;
                    if(request != null) {
                        request.grant();
                    }
                }

                // Runs for both grant and denial, releasing the pending request and its bitmap so
                // a later result cannot replay it.
                PENDING_SAVEBITMAP = null;
            default:
        }
    }

    private static final class PushH5ActivitySaveBitmapPermissionRequest implements GrantableRequest {
        private final WeakReference<PushH5Activity> weakTarget;
        /**
         * Held strongly, unlike the activity, so the bitmap stays in memory until a result for
         * code 20 clears the pending request.
         */
        private final Bitmap bitmap;

        private PushH5ActivitySaveBitmapPermissionRequest(PushH5Activity target, Bitmap bitmap) {
            this.weakTarget = new WeakReference<>(target);
            this.bitmap = bitmap;
        }

        public void proceed() {
            PushH5Activity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PushH5ActivityPermissionsDispatcher.PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
        }

        public void cancel() {
        }

        public void grant() {
            PushH5Activity target = this.weakTarget.get();
            if(target == null) {
                return;
            }
            target.saveBitmap(bitmap);

        }
    }
}
