package app.chat.window.callbacks.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim.VoiceMessageTouchAndAnimationManager;

/**
 * Cancelled recording, step 4: the slide-to-cancel hint goes back to its place and the hand turns
 * upright again.
 */
public final class SlideListener extends AnimatorListenerAdapter {
    public final VoiceMessageTouchAndAnimationManager manager;

    public SlideListener(VoiceMessageTouchAndAnimationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        manager.slideTextLeft.setTranslationX(0);
        manager.slideIcon.setTranslationX(0);
        manager.slideTextLeft.setVisibility(View.GONE);
        manager.slideIcon.setVisibility(View.GONE);
        manager.lockHand.animate()
                .rotation(0f)
                .setDuration(0)
                .setListener(manager.resetListener)
                .start();
    }
}
