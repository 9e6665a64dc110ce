// Stand-in for CameraLibrary's ClickListener (left/right buttons of the camera view)
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {

    void onClick();
}
