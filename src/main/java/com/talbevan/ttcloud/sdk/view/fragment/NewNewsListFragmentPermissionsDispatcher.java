/*
 * Runs NewNewsListFragment.openMapActivity behind a fine-location permission check. If the
 * permission is already held, the map opens at once. Otherwise the article is stored in a pending
 * request, and the fragment asks the system for permission. When the fragment forwards its
 * permission result to onRequestPermissionsResult, the pending request is either granted or the
 * fragment's denial handling runs, and the pending slot is then cleared.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import ai.talbevan.data.domain.Article;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class NewNewsListFragmentPermissionsDispatcher {
    private static final int REQUEST_OPENMAPACTIVITY = 11;
    private static final String[] PERMISSION_OPENMAPACTIVITY = {"android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Static, so only one pending request exists across all fragment instances. A second request
     * made before the first result arrives replaces the first article.
     */
    private static GrantableRequest PENDING_OPENMAPACTIVITY;


    private NewNewsListFragmentPermissionsDispatcher() {
    }

    static void openMapActivityWithPermissionCheck(NewNewsListFragment target, Article article) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENMAPACTIVITY)) {
            target.openMapActivity(article);
        } else {
            // The article is held in the pending request, because the system result callback gives
            // back only codes and grant results, not the article.
            PENDING_OPENMAPACTIVITY = new NewNewsListFragmentOpenMapActivityPermissionRequest(target, article);
            target.requestPermissions(PERMISSION_OPENMAPACTIVITY, REQUEST_OPENMAPACTIVITY);

        }
    }

    static void onRequestPermissionsResult(NewNewsListFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENMAPACTIVITY:
                // grant() reopens the map with the stored article. If PENDING_OPENMAPACTIVITY is
                // null, for example after the process was recreated, a granted result does
                // nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_OPENMAPACTIVITY != null) {
                        PENDING_OPENMAPACTIVITY.grant();
                    }

                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENMAPACTIVITY)) {
                    target.openMapActivity();
                } else {
                    target.showDeniedForCamera();
                }
                // The pending request is cleared for every result with this request code, whether
                // it was granted or denied.
                PENDING_OPENMAPACTIVITY = null;
        }
    }


    private static final class NewNewsListFragmentOpenMapActivityPermissionRequest implements GrantableRequest {
        /**
         * A weak reference lets a destroyed fragment be collected while a request is pending. Each
         * method below then returns without acting if the fragment is gone.
         */
        private final WeakReference<NewNewsListFragment> weakTarget;
        private final Article article;

        private NewNewsListFragmentOpenMapActivityPermissionRequest(NewNewsListFragment target, Article article) {
            this.weakTarget = new WeakReference<NewNewsListFragment>(target);
            this.article = article;
        }

        @Override
        public void proceed() {
            NewNewsListFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_OPENMAPACTIVITY, REQUEST_OPENMAPACTIVITY);
        }

        @Override
        public void cancel() {
            NewNewsListFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCamera();
        }

        @Override
        public void grant() {
            NewNewsListFragment target = weakTarget.get();
            if (target == null) return;
            target.openMapActivity(article);
        }
    }
}
