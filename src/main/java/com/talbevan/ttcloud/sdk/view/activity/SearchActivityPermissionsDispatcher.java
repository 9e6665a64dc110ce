/*
 * Gates SearchActivity.getCurrLocationInfo behind ACCESS_FINE_LOCATION: it calls the method at
 * once when the permission is held, otherwise it requests the permission and calls it from the
 * result callback.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 为 SearchActivity 处理定位权限的动态申请。
 */
final class SearchActivityPermissionsDispatcher {
  /**
   * This code must match the one that onRequestPermissionsResult switches on.
   */
  private static final int REQUEST_GETCURRLOCATIONINFO = 23;

  private static final String[] PERMISSION_GETCURRLOCATIONINFO = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private SearchActivityPermissionsDispatcher() {
  }

  static void getCurrLocationInfoWithPermissionCheck(SearchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCURRLOCATIONINFO)) {
      target.getCurrLocationInfo();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCURRLOCATIONINFO, REQUEST_GETCURRLOCATIONINFO);
    }
  }

  /**
   * Only a grant for this request code triggers the fetch; a denial or any other code does
   * nothing.
   */
  static void onRequestPermissionsResult(SearchActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCURRLOCATIONINFO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getCurrLocationInfo();
        }
        break;
      default:
        break;
    }
  }
}
