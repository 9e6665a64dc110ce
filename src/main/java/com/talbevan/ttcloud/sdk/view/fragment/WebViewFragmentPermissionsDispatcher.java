/*
 * Gates saveBitmap behind the external-storage write permission. When the permission is held, the
 * save runs at once. Otherwise the bitmap is stored in a static pending request and the fragment
 * asks for the permission. onRequestPermissionsResult, called from the fragment's callback, runs
 * the pending save only when every result is granted, and clears it in either case.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class WebViewFragmentPermissionsDispatcher {
    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int REQUEST_SAVEBITMAP = 29;

    private static final String[] PERMISSION_SAVEBITMAP = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holds at most one pending save, so a second request made before the result arrives replaces
     * the first bitmap.
     */
    private static GrantableRequest PENDING_SAVEBITMAP;

    private WebViewFragmentPermissionsDispatcher() {
    }

    static void saveBitmapWithPermissionCheck(WebViewFragment target, Bitmap bitmap) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVEBITMAP)) {
            target.saveBitmap(bitmap);
        } else {
            PENDING_SAVEBITMAP = new WebViewFragmentSaveBitmapPermissionRequest(target, bitmap);
            target.requestPermissions(PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
        }
    }

    static void onRequestPermissionsResult(WebViewFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SAVEBITMAP:
                if (PermissionUtils.verifyPermissions(grantResults) && PENDING_SAVEBITMAP != null) PENDING_SAVEBITMAP.grant();
                PENDING_SAVEBITMAP = null;
                break;
            default:
                break;
        }
    }

    private static final class WebViewFragmentSaveBitmapPermissionRequest implements GrantableRequest {
        /**
         * Holds the fragment weakly so a pending request does not keep it alive; grant and proceed
         * do nothing once it has been collected.
         */
        private final WeakReference<WebViewFragment> weakTarget;
        private Bitmap bitmap;

        private WebViewFragmentSaveBitmapPermissionRequest(WebViewFragment target, Bitmap bitmap) {
            this.weakTarget = new WeakReference<>(target);
            this.bitmap = bitmap;
        }

        @Override
        public void proceed() {
            WebViewFragment target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same permission and request code, so the result returns through
            // the same path.
            target.requestPermissions(PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
        }

        @Override
        public void grant() {
            WebViewFragment target = weakTarget.get();
            if (target == null) return;
            target.saveBitmap(bitmap);
        }

        @Override
        public void cancel() {
        }
    }
}
