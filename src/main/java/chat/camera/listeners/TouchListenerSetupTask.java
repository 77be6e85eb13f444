/*
 * Installs a RecordTouchListener on the capture button, built from the activity, a handler and a
 * callback, as a Runnable that can be posted to run later.
 */
package chat.camera.listeners;

import android.os.Handler;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

public final class TouchListenerSetupTask implements Runnable
{
    public final FullscreenCameraCaptureActivity activity;
    public final Handler handler;
    public final Runnable callback;

    public TouchListenerSetupTask(FullscreenCameraCaptureActivity activity, Handler handler, Runnable callback)
    {
        this.activity = activity;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run()
    {

        // Each run makes a new RecordTouchListener, replacing any touch listener the button had.
        activity.captureButton.setOnTouchListener(new RecordTouchListener(activity, handler, callback));
    }
}
