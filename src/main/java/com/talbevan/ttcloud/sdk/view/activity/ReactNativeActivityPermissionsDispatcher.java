/*
 * Puts startCameraActivity behind camera, audio-recording and storage permissions: if all are held
 * it runs at once, otherwise it requests them, and onRequestPermissionsResult runs it when code 21
 * comes back with every permission granted.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReactNativeActivityPermissionsDispatcher {
  /**
   * The same code must be used for the request and for matching the result.
   */
  private static final int REQUEST_STARTCAMERAACTIVITY = 21;

  private ReactNativeActivityPermissionsDispatcher() {
  }

  private static final String[] PERMISSION_STARTCAMERAACTIVITY = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  static void startCameraActivityWithPermissionCheck(ReactNativeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAACTIVITY)) {
      target.startCameraActivity();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAACTIVITY, REQUEST_STARTCAMERAACTIVITY);
    }
  }

  static void onRequestPermissionsResult(ReactNativeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERAACTIVITY:
      // verifyPermissions requires every result to be granted; any denial leaves the camera
      // unstarted, with no further action.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startCameraActivity();
      }
      break;
      default:
      break;
    }
  }
}
