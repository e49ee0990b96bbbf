/*
 * Works out how far to rotate the camera image for the current screen rotation, from the camera's
 * mounted orientation and which way it faces.
 */
package com.privilor.hxs.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * 相机预览/拍照图片需要旋转的角度
 */
public class CameraUtil {
    public static int getDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's result is also mirrored: a camera mounted at 270 with the screen
            // at 90 gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For a back camera mounted at 90 with the screen at 270, this gives (90 - 270 + 360) %
        // 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }
}
