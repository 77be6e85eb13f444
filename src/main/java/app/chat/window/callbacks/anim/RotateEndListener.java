package app.chat.window.callbacks.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateInterpolator;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim.VoiceMessageTouchAndAnimationManager;

/**
 * Cancelled recording, step 2: once the hand has picked the recording up, it drops it again.
 */
public final class RotateEndListener extends AnimatorListenerAdapter {
    public final VoiceMessageTouchAndAnimationManager manager;
    private boolean cancelled;

    public RotateEndListener(VoiceMessageTouchAndAnimationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            cancelled = false;
            return;
        }
        manager.lockHand.animate()
                .translationY(0)
                .setDuration(400)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(manager.fadeListener)
                .start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        manager.rotateCancelListener.onAnimationEnd(animation);
    }
}
