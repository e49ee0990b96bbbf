// Stand-in for the video recorder library by cocomeng (com.cocomeng.geneqiaovideorecorder, not served): a surface that shows
// the camera's preview, turned for portrait; the flash mode is applied when the camera is set up.
package com.cocomeng.geneqiaovideorecorder;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private int cameraId;
    private boolean front;
    private String flashMode;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    public void setFlashMode(String mode) {
        flashMode = mode;
    }

    public void setupCamera(int cameraId, boolean front) {
        this.cameraId = cameraId;
        this.front = front;
        if (camera == null) return;
        try {
            Camera.Parameters params = camera.getParameters();
            List<String> flashModes = params.getSupportedFlashModes();
            if (!front && flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
                params.setFlashMode(flashMode);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(params);
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            // the camera refused the parameters; the preview goes on with its defaults
        }
    }

    public void refreshCamera(Camera newCamera) {
        if (getHolder().getSurface() == null) return;
        try {
            if (camera != null) camera.stopPreview();
        } catch (RuntimeException e) {
            // it was not previewing
        }
        camera = newCamera;
        setupCamera(cameraId, front);
        startPreview(getHolder());
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // no preview on this surface
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshCamera(camera);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
