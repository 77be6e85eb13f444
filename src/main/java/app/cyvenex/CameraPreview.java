/*
 * Shows a live camera preview on a surface: the holder callbacks start the preview when the
 * surface appears and restart it whenever the surface changes, using the camera held in the field,
 * which setCamera or restartPreview can replace. Registering the callback in the constructor lets
 * it receive the surface's first creation.
 */
package app.cyvenex;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import app.util.text.TextHelper;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public Camera camera;
    public SurfaceHolder holder;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        SurfaceHolder surfaceHolder = getHolder();
        this.holder = surfaceHolder;
        surfaceHolder.addCallback(this);
        // Older Android versions require SURFACE_TYPE_PUSH_BUFFERS for a camera
        // preview surface.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Does nothing until the holder has a surface. Stopping first lets the preview be bound again;
     * a failure there is ignored, and a failure to bind or start is only logged.
     */
    public void restartPreview(Camera camera) {
        if (this.holder.getSurface() != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            setCamera(camera);
            try {
                camera.setPreviewDisplay(this.holder);
                camera.startPreview();
            } catch (Exception e) {
                Log.d("View", TextHelper.newBuilderWithString("Error starting camera preview: ").append(e.getMessage()).toString());
            }
        }
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // Format and size are ignored; each change binds the stored camera to the holder again.
        restartPreview(this.camera);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // With no camera yet, creation leaves the surface unbound.
            Camera camera = this.camera;
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
                this.camera.startPreview();
            }
        } catch (IOException e) {
            Log.d("View", TextHelper.newBuilderWithString("Error setting camera preview: ").append(e.getMessage()).toString());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
