/*
 * Extends the WebRTC surface renderer with a profile bitmap that becomes an RGB texture buffer,
 * handed to an uploader on the texture helper's thread. Field initialisers fetch an EGL base from
 * a shared holder and create a texture helper and YUV converter for each instance. release() frees
 * the I420 buffer, helper, EGL base and converter before the parent's release. setProfilePic
 * generates a GL texture directly, so it needs a current GL context on the calling thread.
 */
package com.elvalio.itelmobiledialer.apprtc.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.AttributeSet;

import app.rtc.EglContextHolder;
import app.render.YuvFrameUploader;

import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;
import org.webrtc.YuvConverter;

public class AVSurfaceViewRenderer extends SurfaceViewRenderer {

    private static final String TAG = "AVSurfaceViewRenderer";
    // `resourceName` identifies this instance in the logs.
    public final String resourceName = getResourceName();
    public Bitmap profilePic = null;
    public TextureBufferImpl textureBuffer = null;
    public VideoFrame.I420Buffer i420Buffer = null;

    public EglBase eglBase;
    /**
     * eglBase is assigned inside this initialiser, so the helper's context and the base freed in
     * release() are the same object.
     */
    public SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("AVSurfaceViewRenderer",
            (eglBase = EglContextHolder.getEglBase()).getEglBaseContext());
    public YuvConverter yuvConverter = new YuvConverter();

    public long creationTimeNanos = System.nanoTime();

    public AVSurfaceViewRenderer(Context context) {
        super(context);
    }

    public AVSurfaceViewRenderer(Context context, AttributeSet attrs){
        super(context,attrs);
    }


    /**
     * A view with no id, or an id that is not a resource, throws NotFoundException here, so the
     * name falls back to empty and logging still works.
     */
    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        }
        catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public final void logD(String string) {
        Logging.d(TAG, resourceName + ": " + string);
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        super.onFrame(videoFrame);
    }

    @Override
    public void release() {
        // Nothing in this class assigns i420Buffer, so it is released only when something else has
        // set it.
        if (i420Buffer != null)
            i420Buffer.release();
        surfaceTextureHelper.dispose();
        eglBase.release();
        yuvConverter.release();
        super.release();
    }

    public void setProfilePic(Bitmap bmp) {
        profilePic = bmp;
        // A null bitmap only clears profilePic and leaves any earlier texture buffer in place.
        if (profilePic != null) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            // The buffer is sized to the bitmap, uses an identity matrix and has no release
            // callback, and no pixels are uploaded into the new texture here.
            textureBuffer = new TextureBufferImpl(
                    profilePic.getWidth(), profilePic.getHeight(),
                    VideoFrame.TextureBuffer.Type.RGB, textures[0],
                    new Matrix(),
                    surfaceTextureHelper.getHandler(),
                    yuvConverter,
                    (Runnable) null
            );

            logD("Converting bitmap to YUV Frame");
            // The uploader runs on the helper's handler, the same handler given to the texture
            // buffer.
            surfaceTextureHelper.getHandler().post(new YuvFrameUploader(this));
            logD("setProfilePic called");
        }
    }

}
