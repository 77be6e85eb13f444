/*
 * Uploads the view's profile bitmap into the currently bound 2D texture with nearest-neighbour
 * filtering. It then converts the view's texture buffer into a fresh I420 buffer and releases the
 * texture buffer. The GLES calls need a current GL context on the running thread.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.elvalio.itelmobiledialer.apprtc.view.AVSurfaceViewRenderer;

public final class YuvFrameUploader implements Runnable {
    public final AVSurfaceViewRenderer renderer;

    public YuvFrameUploader(AVSurfaceViewRenderer view) {
        this.renderer = view;
    }
    @Override
    public final void run() {
        AVSurfaceViewRenderer view = this.renderer;
        // GL_TEXTURE_2D: GL_TEXTURE_MIN_FILTER and GL_TEXTURE_MAG_FILTER set to GL_NEAREST
        GLES20.glTexParameteri(
                3553,
                10241,
                9728);
        GLES20.glTexParameteri(
                3553,
                10240,
                9728);
        Bitmap bitmap = view.profilePic;
        GLUtils.texImage2D(
                3553,
                0,
                bitmap,
                0);
        // The previous I420 frame is released first, so it is not left unreleased when it is
        // overwritten.
        if (view.i420Buffer != null) {
            view.i420Buffer.release();
        }
        view.i420Buffer = view.yuvConverter.convert(view.textureBuffer);
        view.logD("YUV frame generated");
        view.textureBuffer.release();
        view.logD("YUV buffer released");
    }
}
