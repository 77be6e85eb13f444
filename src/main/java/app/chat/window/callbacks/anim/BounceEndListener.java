package app.chat.window.callbacks.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim.VoiceMessageTouchAndAnimationManager;

/**
 * The recording got locked: once the lock badge has bounced in, the hint changes to "tap to send"
 * (lockText), and the slide hints go. Handled once a lock.
 */
public final class BounceEndListener extends AnimatorListenerAdapter {
    public final VoiceMessageTouchAndAnimationManager manager;
    public final boolean[] pending;

    public BounceEndListener(VoiceMessageTouchAndAnimationManager manager, boolean[] pending) {
        this.manager = manager;
        this.pending = pending;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!pending[0]) {
            return;
        }
        pending[0] = false;
        manager.slideTextLeft.setVisibility(View.GONE);
        manager.slideIcon.clearAnimation();
        manager.slideIcon.setVisibility(View.GONE);
        manager.lockHand.setVisibility(View.GONE);
        manager.lockText.setVisibility(View.VISIBLE);
        manager.cancelText.setVisibility(View.VISIBLE);
    }
}
