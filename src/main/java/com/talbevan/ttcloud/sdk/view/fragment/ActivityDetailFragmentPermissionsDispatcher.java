/*
 * Gates opening the map from the detail fragment on the fine-location permission.
 * openMapActivityWithPermissionCheck either calls the fragment at once or stores a pending request
 * in a static field and asks for the permission under request code 0. The fragment must forward
 * the result to onRequestPermissionsResult, which grants or reports the denial and then clears the
 * pending request. The pending request keeps the article and only a weak reference to the
 * fragment.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ActivityDetailFragmentPermissionsDispatcher {
    private static final int REQUEST_OPENMAPACTIVITY = 0;
    private static final String[] PERMISSION_OPENMAPACTIVITY = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Holds one pending request at a time; a second check before the result arrives replaces the
     * first, so on grant only the last article is opened.
     */
    private static GrantableRequest PENDING_OPENMAPACTIVITY;

    private ActivityDetailFragmentPermissionsDispatcher() {
    }

    static void openMapActivityWithPermissionCheck(ActivityDetailFragment target, Article article) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENMAPACTIVITY)) {
            target.openMapActivity(article);
        } else {
            // The article is captured here so the grant path can still open it after the
            // asynchronous permission dialog returns.
            PENDING_OPENMAPACTIVITY = new ActivityDetailFragmentOpenMapActivityPermissionRequest(target, article);
            target.requestPermissions(PERMISSION_OPENMAPACTIVITY, 0);
        }

    }

    /**
     * Codes other than 0 are ignored. For code 0, a full grant runs the pending request, a denial
     * with no rationale to show calls the argument-less openMapActivity, and a denial with a
     * rationale calls showDeniedForCamera; in every case the pending request is then dropped.
     */
    static void onRequestPermissionsResult(ActivityDetailFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The field is already null if an earlier result cleared it, and then a grant
                    // does nothing.
                    if (PENDING_OPENMAPACTIVITY != null) {
                        PENDING_OPENMAPACTIVITY.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENMAPACTIVITY)) {
                    target.openMapActivity();
                } else {
                    target.showDeniedForCamera();
                }

                PENDING_OPENMAPACTIVITY = null;
            default:
        }
    }

    private static final class ActivityDetailFragmentOpenMapActivityPermissionRequest implements GrantableRequest {
        private final Article article;
        /**
         * Weak so the request held in the static field does not keep a destroyed fragment
         * reachable; each callback does nothing once the fragment has been collected.
         */
        private final WeakReference<ActivityDetailFragment> weakTarget;

        private ActivityDetailFragmentOpenMapActivityPermissionRequest(ActivityDetailFragment target, Article article) {
            this.weakTarget = new WeakReference(target);
            this.article = article;
        }

        /**
         * Asks again with the same permission and request code 0, so the answer comes back through
         * onRequestPermissionsResult.
         */
        public void proceed() {
            ActivityDetailFragment target = (ActivityDetailFragment) this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(ActivityDetailFragmentPermissionsDispatcher.PERMISSION_OPENMAPACTIVITY, 0);
            }

        }

        public void cancel() {
            ActivityDetailFragment target = (ActivityDetailFragment) this.weakTarget.get();
            if (target != null) {
                target.showDeniedForCamera();
            }

        }

        public void grant() {
            ActivityDetailFragment target = (ActivityDetailFragment) this.weakTarget.get();
            if (target != null) {
                target.openMapActivity(this.article);
            }

        }
    }
}
