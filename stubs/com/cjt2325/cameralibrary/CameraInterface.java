// Stand-in for CameraLibrary's CameraInterface (camera device): holds the one open android.hardware.Camera
package com.cjt2325.cameralibrary;

import android.hardware.Camera;

public class CameraInterface {

    private static final CameraInterface INSTANCE = new CameraInterface();

    public Camera mCamera;
    public int zoom;

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    boolean open() {
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                mCamera = null;
            }
        }
        return mCamera != null;
    }

    void release() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            zoom = 0;
        }
    }
}
