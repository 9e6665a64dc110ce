/*
 * Runs saveBitmap only behind the WRITE_EXTERNAL_STORAGE permission. If the permission is held it
 * saves at once. Otherwise it stores the bitmap in a static pending request and asks the system
 * using request code 22. The activity forwards the answer to onRequestPermissionsResult, which
 * runs the save only if every result was granted. There is one pending slot: a new request
 * replaces it, and any answer to code 22 clears it.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RedPackageShareActivityPermissionsDispatcher {

  private static final int REQUEST_SAVEBITMAP = 22;

  private static final String[] PERMISSION_SAVEBITMAP = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The single pending request, shared across all activity instances; it is set only when a
   * permission request is sent.
   */
  private static GrantableRequest PENDING_SAVEBITMAP;

  private RedPackageShareActivityPermissionsDispatcher() {
  }

  static void saveBitmapWithPermissionCheck(RedPackageShareActivity target, Bitmap bitmap) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEBITMAP)) {
      target.saveBitmap(bitmap);
    } else {
      PENDING_SAVEBITMAP = new RedPackageShareActivitySaveBitmapPermissionRequest(target, bitmap);
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
    }
  }

  static void onRequestPermissionsResult(RedPackageShareActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVEBITMAP:
        // The pending save runs only when all grant results are granted. The slot is cleared
        // either way, so a refusal discards the bitmap.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_SAVEBITMAP != null) {
            PENDING_SAVEBITMAP.grant();
          }
        }
        PENDING_SAVEBITMAP = null;
        break;
      default:
        break;
    }
  }

  private static final class RedPackageShareActivitySaveBitmapPermissionRequest implements GrantableRequest {
    /**
     * Weak reference, so a pending request does not keep the activity alive; grant() and proceed()
     * do nothing once it has been collected.
     */
    private final WeakReference<RedPackageShareActivity> weakTarget;

    private final Bitmap bitmap;

    private RedPackageShareActivitySaveBitmapPermissionRequest(RedPackageShareActivity target,
        Bitmap bitmap) {
      this.weakTarget = new WeakReference<>(target);
      this.bitmap = bitmap;
    }

    @Override
    public void proceed() {
      RedPackageShareActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      RedPackageShareActivity target = weakTarget.get();
      if (target == null) return;
      target.saveBitmap(bitmap);
    }
  }
}
