/*
 * Runs the map-opening action only once fine location permission is available.
 * openMapActivityWithPermissionCheck either calls the fragment directly, or stores a pending
 * request holding the article and asks the fragment for the permission.
 * onRequestPermissionsResult, given the grant results, then grants that pending request or takes a
 * denial path. The pending request lives in one static field shared by all fragments, so a second
 * request made before the result arrives replaces the first, and the field is cleared after every
 * result for this request code.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/** Helper class used to dispatch permission results to the given fragment. */
final class NewsListFragmentPermissionsDispatcher {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any other
     * code.
     */
    private static final int REQUEST_OPENMAPACTIVITY = 13;

    private static final String[] PERMISSION_OPENMAPACTIVITY = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

    private static GrantableRequest PENDING_OPENMAPACTIVITY;

    private NewsListFragmentPermissionsDispatcher() {
    }

    static void openMapActivityWithPermissionCheck(NewsListFragment target,
                                                   Article article) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENMAPACTIVITY)) {
            target.openMapActivity(article);
        } else {
            // The article is kept in the pending request so it can still reach openMapActivity
            // after the permission dialog returns.
            PENDING_OPENMAPACTIVITY = new NewsListFragmentOpenMapActivityPermissionRequest(target, article);
            target.requestPermissions(PERMISSION_OPENMAPACTIVITY, REQUEST_OPENMAPACTIVITY);
        }
    }

    static void onRequestPermissionsResult(NewsListFragment target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENMAPACTIVITY:
                // verifyPermissions checks the grant results; only when they pass does the stored
                // request run with its article.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_OPENMAPACTIVITY != null) {
                        PENDING_OPENMAPACTIVITY.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENMAPACTIVITY)) {
                        target.openMapActivity();
                    } else {
                        target.showDeniedForCamera();
                    }
                }
                PENDING_OPENMAPACTIVITY = null;
                break;
            default:
                break;
        }
    }

    private static final class NewsListFragmentOpenMapActivityPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so a pending request does not keep a destroyed fragment alive; each callback
         * below does nothing once the fragment has been collected.
         */
        private final WeakReference<NewsListFragment> weakTarget;
        private final Article article;

        private NewsListFragmentOpenMapActivityPermissionRequest(NewsListFragment target,
                                                                 Article article) {
            this.weakTarget = new WeakReference<>(target);
            this.article = article;
        }

        @Override
        public void proceed() {
            NewsListFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_OPENMAPACTIVITY, REQUEST_OPENMAPACTIVITY);
        }

        @Override
        public void cancel() {
            NewsListFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCamera();
        }

        @Override
        public void grant() {
            NewsListFragment target = weakTarget.get();
            if (target == null) return;
            target.openMapActivity(article);
        }
    }
}
