/*
 * Starts the owner's top-bar and bottom-bar animations when run. It reaches both views and their
 * animation objects through the task's owner and keeps no other state.
 */
package app.call.ui;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class AnimationStarter implements Runnable {
    public final CallFrameGUIActivityAppRTC.AnimationTask timerTask;

    public AnimationStarter(CallFrameGUIActivityAppRTC.AnimationTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        timerTask.owner.topBar.startAnimation(timerTask.owner.topBarAnimation);
        timerTask.owner.bottomBar.startAnimation(timerTask.owner.bottomBarAnimation);
    }
}
