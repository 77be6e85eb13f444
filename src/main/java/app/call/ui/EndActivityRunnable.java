/*
 * Hands call teardown to the activity's handler so EndCallRunnable runs on that handler's thread,
 * logging the request first.
 */
package app.call.ui;

import android.util.Log;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import java.util.Objects;

/**
 * Posts the activity's EndCallRunnable to its handler.
 */
public final class EndActivityRunnable implements Runnable {

    public final CallFrameGUIActivityAppRTC activity;

    public EndActivityRunnable(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(activity);
        try {
            Log.i("AppRTC", "CallFrameGUIACtivityAppRTC endActivity");
            // Any exception while posting is printed and swallowed, so the calling thread carries
            // on.
            activity.handler.post(activity.new EndCallRunnable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
