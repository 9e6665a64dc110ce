/*
 * Guards two CircleListFragment actions behind location permissions: each WithPermissionCheck
 * method calls the action directly when the permissions are already held, and otherwise asks the
 * fragment to request them. The fragment must forward its permission result to
 * onRequestPermissionsResult, which matches the request code and runs the action only if every
 * permission was granted. The map action needs an Article, so it is parked in the static
 * PENDING_OPENMAPACTIVITY between the request and the result. The location-info action takes no
 * argument, so nothing is stored for it.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CircleListFragmentPermissionsDispatcher {
    /**
     * Request codes tell the two flows apart in onRequestPermissionsResult, so this value must
     * differ from REQUEST_OPENMAPACTIVITY.
     */
    private static final int REQUEST_GETCURRLOCATIONINFO = 2;

    private static final String[] PERMISSION_GETCURRLOCATIONINFO = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private static final int REQUEST_OPENMAPACTIVITY = 3;

    /**
     * Opening the map asks for both fine and coarse location, while fetching the current location
     * asks only for fine.
     */
    private static final String[] PERMISSION_OPENMAPACTIVITY = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Holds at most one pending map request. A second call before the result arrives replaces it,
     * and only the newer article is then opened.
     */
    private static GrantableRequest PENDING_OPENMAPACTIVITY;

    private CircleListFragmentPermissionsDispatcher() {
    }

    static void openMapActivityWithPermissionCheck(CircleListFragment target, Article article) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENMAPACTIVITY)) {
            target.openMapActivity(article);
        } else {
            // The pending request is stored before permissions are requested, so the result
            // callback can still reach the article.
            PENDING_OPENMAPACTIVITY = new CircleListFragmentOpenMapActivityPermissionRequest(target, article);
            target.requestPermissions(PERMISSION_OPENMAPACTIVITY, REQUEST_OPENMAPACTIVITY);
        }
    }

    static void getCurrLocationInfoWithPermissionCheck(CircleListFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETCURRLOCATIONINFO)) {
            target.getCurrLocationInfo();
        } else {
            // No pending object is kept here, because the result handler can call
            // getCurrLocationInfo directly.
            target.requestPermissions(PERMISSION_GETCURRLOCATIONINFO, REQUEST_GETCURRLOCATIONINFO);
        }
    }

    /**
     * Unrecognised request codes fall through the switch and are ignored.
     */
    static void onRequestPermissionsResult(CircleListFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENMAPACTIVITY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_OPENMAPACTIVITY != null) {
                        PENDING_OPENMAPACTIVITY.grant();
                    }
                }
                // Cleared on denial as well as on grant, so a later result cannot open a stale
                // article.
                PENDING_OPENMAPACTIVITY = null;
                break;

            case REQUEST_GETCURRLOCATIONINFO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCurrLocationInfo();
                }
        }
    }

    /**
     * Keeps the fragment only through a WeakReference, so a parked request does not hold a
     * destroyed fragment in memory.
     */
    private static final class CircleListFragmentOpenMapActivityPermissionRequest implements GrantableRequest {
        private final WeakReference<CircleListFragment> weakTarget;
        private final Article article;

        private CircleListFragmentOpenMapActivityPermissionRequest(CircleListFragment target, Article article) {
            this.weakTarget = new WeakReference<>(target);
            this.article = article;
        }

        @Override
        public void proceed() {
            CircleListFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            // proceed re-issues the same permission request, and cancel does nothing.
            target.requestPermissions(PERMISSION_OPENMAPACTIVITY, REQUEST_OPENMAPACTIVITY);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            // If the fragment has already been collected, the grant is silently dropped.
            CircleListFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.openMapActivity(article);
        }
    }
}
