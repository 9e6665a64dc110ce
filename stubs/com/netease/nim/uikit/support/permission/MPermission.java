// Stand-in for the NetEase NIM UIKit (never published): asks for runtime permissions and calls the activity's method
// annotated for the request code with the outcome (granted, denied, denied for good)
package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions;

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = denied(activity, permissions);
        if (denied.isEmpty()) {
            call(activity, requestCode, OnMPermissionGranted.class);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean neverAsk = false;
        boolean granted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                neverAsk |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        call(activity, requestCode, granted ? OnMPermissionGranted.class
                : neverAsk ? OnMPermissionNeverAskAgain.class : OnMPermissionDenied.class);
    }

    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        Log.i("MPermission", (preRequest ? "before request, " : "after request, ") + "denied: " + denied(activity, permissions));
    }

    private static List<String> denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void call(Activity activity, int requestCode, Class<? extends Annotation> kind) {
        for (Method method : activity.getClass().getMethods()) {
            Annotation annotation = method.getAnnotation(kind);
            if (annotation == null) {
                continue;
            }
            int code = annotation instanceof OnMPermissionGranted ? ((OnMPermissionGranted) annotation).value()
                    : annotation instanceof OnMPermissionDenied ? ((OnMPermissionDenied) annotation).value()
                    : ((OnMPermissionNeverAskAgain) annotation).value();
            if (code == requestCode) {
                try {
                    method.invoke(activity);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
