package app.chat.window.callbacks.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim.VoiceMessageTouchAndAnimationManager;

/**
 * Cancelled recording, step 3: the hand fades out.
 */
public final class FadeListener extends AnimatorListenerAdapter {
    public final VoiceMessageTouchAndAnimationManager manager;

    public FadeListener(VoiceMessageTouchAndAnimationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        manager.lockHand.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(manager.slideListener)
                .start();
    }
}
