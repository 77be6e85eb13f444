package app.chat.window.callbacks.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim.VoiceMessageTouchAndAnimationManager;

/**
 * A cancel animation that is itself cancelled skips to the end state at once.
 */
public final class RotateCancelListener extends AnimatorListenerAdapter {
    public final VoiceMessageTouchAndAnimationManager manager;

    public RotateCancelListener(VoiceMessageTouchAndAnimationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        manager.resetListener.onAnimationEnd(animation);
    }
}
