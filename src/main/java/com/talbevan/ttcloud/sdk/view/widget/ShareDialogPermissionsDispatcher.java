/*
 * Runs shareQQ or shareZom only once the dialog holds both external storage read and write
 * permissions, asking for them first when they are missing. Each action has its own request code,
 * 25 or 26. That lets onRequestPermissionsResult, which has to be fed the dialog's permission
 * results, tell which action to resume. It resumes the action only when verifyPermissions accepts
 * the grant results, and it ignores denials and unknown codes.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class ShareDialogPermissionsDispatcher {

  private ShareDialogPermissionsDispatcher() {}

  private static final int REQUEST_SHAREQQ = 25;

  private static final String[] PERMISSION_SHAREQQ = {
    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

  private static final int REQUEST_SHAREZOM = 26;

  private static final String[] PERMISSION_SHAREZOM = {
    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

  static void shareQQWithPermissionCheck(ShareDialog target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHAREQQ)) {
      target.shareQQ();
    } else {
      // The share does not run here; it can only resume through onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_SHAREQQ, REQUEST_SHAREQQ);
    }
  }

  static void shareZomWithPermissionCheck(ShareDialog target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHAREZOM)) {
      target.shareZom();
    } else {
      target.requestPermissions(PERMISSION_SHAREZOM, REQUEST_SHAREZOM);
    }
  }

  static void onRequestPermissionsResult(ShareDialog target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHAREQQ:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.shareQQ();
      }
      break;
      case REQUEST_SHAREZOM:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.shareZom();
      }
      break;
      default:
      break;
    }
  }
}
