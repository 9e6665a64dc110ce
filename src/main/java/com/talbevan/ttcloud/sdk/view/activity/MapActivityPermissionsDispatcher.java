/*
 * Opens the map for a footprint only when both location permissions are held, and asks for them
 * first when they are not. If a request is needed, the call is parked with its footprint in one
 * static pending slot. The runtime result, passed to onRequestPermissionsResult with code 10, runs
 * the parked call only if every permission was granted.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.FootPrintEntity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MapActivityPermissionsDispatcher {
  private static final String[] PERMISSION_OPENMAP = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_OPENMAP = 10;

  /**
   * Holds a single pending call, so a second request made before the result arrives replaces the
   * first.
   */
  private static GrantableRequest PENDING_OPENMAP;

  private MapActivityPermissionsDispatcher() {
  }

  static void openMapWithPermissionCheck(MapActivity target, FootPrintEntity footPrintEntity) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENMAP)) {
      target.openMap(footPrintEntity);
    } else {
      PENDING_OPENMAP = new MapActivityOpenMapPermissionRequest(target, footPrintEntity);
      ActivityCompat.requestPermissions(target, PERMISSION_OPENMAP, REQUEST_OPENMAP);
    }
  }

  static void onRequestPermissionsResult(MapActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENMAP:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_OPENMAP != null) {
            PENDING_OPENMAP.grant();
          }
        }
        // Cleared whether or not the permissions were granted, so a denial simply drops the parked
        // call.
        PENDING_OPENMAP = null;
        break;
      default:
        break;
    }
  }

  private static final class MapActivityOpenMapPermissionRequest implements GrantableRequest {
    /**
     * The weak reference lets the activity be collected while the request waits; grant and proceed
     * then return without doing anything.
     */
    private final WeakReference<MapActivity> weakTarget;

    private final FootPrintEntity footPrintEntity;

    private MapActivityOpenMapPermissionRequest(MapActivity target, FootPrintEntity footPrintEntity) {
      this.weakTarget = new WeakReference<>(target);
      this.footPrintEntity = footPrintEntity;
    }

    @Override
    public void proceed() {
      MapActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENMAP, REQUEST_OPENMAP);
    }

    @Override
    public void grant() {
      MapActivity target = weakTarget.get();
      if (target == null) return;
      target.openMap(footPrintEntity);
    }

    @Override
    public void cancel() {
    }
  }
}
