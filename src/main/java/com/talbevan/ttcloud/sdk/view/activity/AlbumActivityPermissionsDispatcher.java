/*
 * Runs AlbumActivity.openMapActivity(article) only once fine-location permission is held. If the
 * permission is missing, the pending call is stored in a static field and the system is asked for
 * the permission. The activity must forward its permission result to onRequestPermissionsResult.
 * That method replays the stored call when the permission is granted and clears it in every case.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Article;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AlbumActivityPermissionsDispatcher {
  /**
   * Only one request can be pending at a time, so a new check overwrites any earlier unresolved
   * one.
   */
  private static GrantableRequest PENDING_OPENMAPACTIVITY;

  private static final int REQUEST_OPENMAPACTIVITY = 1;

  private static final String[] PERMISSION_OPENMAPACTIVITY = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private AlbumActivityPermissionsDispatcher() {
  }

  static void openMapActivityWithPermissionCheck(AlbumActivity target, Article article) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENMAPACTIVITY)) {
      target.openMapActivity(article);
    } else {
      // Stored before asking, so the result callback can replay the call with the same article.
      PENDING_OPENMAPACTIVITY = new AlbumActivityOpenMapActivityPermissionRequest(target, article);
      ActivityCompat.requestPermissions(target, PERMISSION_OPENMAPACTIVITY, REQUEST_OPENMAPACTIVITY);

    }
  }

  static void onRequestPermissionsResult(AlbumActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENMAPACTIVITY:
      // verifyPermissions is true only when every entry in grantResults is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_OPENMAPACTIVITY != null) {
          PENDING_OPENMAPACTIVITY.grant();
        }
      } else {
        // On denial, the no-argument openMapActivity runs only when the system will no longer show
        // a rationale, as after the user picks "don't ask again". Other denials do nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENMAPACTIVITY)) {
        target.openMapActivity();
        }
      }
      // Cleared after either outcome, so a request from an earlier check is never replayed.
      PENDING_OPENMAPACTIVITY = null;
        break;
      default:
        break;
    }
  }

  private static final class AlbumActivityOpenMapActivityPermissionRequest implements GrantableRequest {
    /**
     * The weak reference lets a destroyed activity be collected while the request waits. grant and
     * proceed then return without acting.
     */
    private final WeakReference<AlbumActivity> weakTarget;

    private final Article article;

    private AlbumActivityOpenMapActivityPermissionRequest(AlbumActivity target, Article article) {
      this.weakTarget = new WeakReference<AlbumActivity>(target);
      this.article = article;
    }

    @Override
    public void proceed() {
      // Re-issues the same system request with the same request code, so the answer arrives
      // through the same case.
      AlbumActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENMAPACTIVITY, REQUEST_OPENMAPACTIVITY);
    }

    @Override
    public void grant() {
      AlbumActivity target = weakTarget.get();
      if (target == null) return;
      target.openMapActivity(article);
    }

    @Override
    public void cancel() {
    }
  }
}
