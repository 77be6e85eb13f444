/*
 * Runnable that hides the top and bottom call controls with their hide animations after a period
 * without user interaction. It reaches the activity through the enclosing timer task. It acts only
 * during a connected video call while the controls are still visible.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class ControlsAnimationTask implements Runnable {
    public final CallFrameGUIActivityAppRTC.ControlsTimerTask task;
    public final long idleMillis;

    public ControlsAnimationTask(CallFrameGUIActivityAppRTC.ControlsTimerTask task, long idleMillis) {
        this.task = task;
        this.idleMillis = idleMillis;
    }

    @Override
    public final void run() {
        try {
            CallFrameGUIActivityAppRTC activity = task.this$0;
            CallSession session = activity.callSession;
            if (session.videoEnabled && session.callConnected
                    && activity.controlsContainer.getVisibility() == View.VISIBLE) {
                // Example: with idleMillis 3000 and the last interaction at 10000, a time of 13500
                // gives 3500 and the controls hide. A time of 12000 gives 2000 and they stay.
                long currentTimeMillis = System.currentTimeMillis();
                // Hide the controls once they have been idle long enough
                if (currentTimeMillis - activity.lastInteractionTime >= idleMillis) {
                    activity.topControls.startAnimation(activity.topControlsHideAnimation);
                    activity.bottomControls.startAnimation(activity.bottomControlsHideAnimation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
