/*
 * Gives the local video preview a fixed box that depends on orientation, converted from dp to
 * pixels. It then asks the activity to update its video layout for the current video-enabled flag;
 * that update runs even when there is no local view.
 */
package app.call.ui;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class LocalViewLayoutRunnable implements Runnable {
    public final CallFrameGUIActivityAppRTC activity;

    public LocalViewLayoutRunnable(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.localVideoView != null) {
            int orientation = this.activity.getResources().getConfiguration().orientation;
            DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float f = displayMetrics.density;
            int i;
            // 96x144 dp in portrait, 144x96 dp in landscape
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // f is reused to hold the height in pixels. At density 2.625 in portrait, the box
                // is 252 by 378 px. Both values are truncated when cast, so at density 1.33 it is
                // 127 by 191 px.
                i = (int) (f * 96.0f);
                f = f * 144.0f;
            } else {
                i = (int) (f * 144.0f);
                f = f * 96.0f;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, (int) f);
            this.activity.localVideoView.setLayoutParams(layoutParams);
        }
        this.activity.updateVideoLayout(this.activity.callState.videoEnabled);
    }
}
