/*
 * Runs NewsDetailLKBaseActivity.openMapActivity only when both location permissions are granted,
 * asking for them otherwise. The activity calls openMapActivityWithPermissionCheck and must
 * forward its permission result here.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewsDetailLKBaseActivityPermissionsDispatcher {

  /**
   * Matched in onRequestPermissionsResult to recognise the answer to this request.
   */
  private static final int REQUEST_OPENMAPACTIVITY = 12;

  private static final String[] PERMISSION_OPENMAPACTIVITY = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private NewsDetailLKBaseActivityPermissionsDispatcher() {
  }

  static void openMapActivityWithPermissionCheck(NewsDetailLKBaseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENMAPACTIVITY)) {
      target.openMapActivity();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENMAPACTIVITY, REQUEST_OPENMAPACTIVITY);
    }
  }

  static void onRequestPermissionsResult(NewsDetailLKBaseActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENMAPACTIVITY:
        // Proceeds only if the granted results all pass; a denial does nothing.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openMapActivity();
        }
        break;
      default:
        break;
    }
  }
}
