package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for WebRTC's SurfaceViewRenderer (org.jitsi:webrtc's native engine can't load on this
 * machine): a plain SurfaceView that counts the frames it is given and reports the first one;
 * nothing is drawn.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents rendererEvents;
    private boolean initialized;
    private long framesReceived;
    private boolean mirror;
    private RendererCommon.ScalingType scalingType;
    private boolean hardwareScaler;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void init(EglBase.Context sharedContext,
                                  RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        framesReceived = 0;
        initialized = true;
    }

    public synchronized void release() {
        initialized = false;
        rendererEvents = null;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    /** Nothing is drawn, so there is nothing to clear. */
    public void clearImage() {
    }

    /** Frames are counted only between init and release. */
    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents events;
        synchronized (this) {
            if (!initialized) {
                return;
            }
            framesReceived++;
            events = framesReceived == 1 ? rendererEvents : null;
        }
        if (events != null) {
            events.onFirstFrameRendered();
        }
    }
}
