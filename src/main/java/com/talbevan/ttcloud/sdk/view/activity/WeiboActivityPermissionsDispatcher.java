/*
 * Runs WeiboActivity's image selection or camera start only once camera, audio recording and
 * external storage read and write permissions are all held. Each WithPermissionCheck method either
 * calls the action at once or asks the system for the permissions under its own request code. The
 * activity has to forward its permission results to onRequestPermissionsResult, which calls the
 * action only when verifyPermissions accepts the grant results.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WeiboActivityPermissionsDispatcher {
  /**
   * Request codes 30 and 31 are how onRequestPermissionsResult tells the two requests apart, so
   * they must differ.
   */
  private static final int REQUEST_SELECTIMAGE = 30;

  /**
   * Both actions ask for the same four permissions.
   */
  private static final String[] PERMISSION_SELECTIMAGE = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_STARTCAMERAACTIVITY = 31;

  private static final String[] PERMISSION_STARTCAMERAACTIVITY = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private WeiboActivityPermissionsDispatcher() {
  }

  static void selectImageWithPermissionCheck(WeiboActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGE)) {
      target.selectImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
    }
  }

  static void startCameraActivityWithPermissionCheck(WeiboActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAACTIVITY)) {
      target.startCameraActivity();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAACTIVITY, REQUEST_STARTCAMERAACTIVITY);
    }
  }

  /**
   * A request that verifyPermissions rejects does nothing, and any request code other than 30 or
   * 31 is ignored.
   */
  static void onRequestPermissionsResult(WeiboActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTIMAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectImage();
        }
      break;
      case REQUEST_STARTCAMERAACTIVITY:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCameraActivity();
        }
      break;
      default:
      break;
    }
  }
}
