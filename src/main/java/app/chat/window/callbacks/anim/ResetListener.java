package app.chat.window.callbacks.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.kloudtalk.app.R;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim.VoiceMessageTouchAndAnimationManager;

/**
 * Cancelled recording, last step: the recording views go and the text input comes back.
 */
public final class ResetListener extends AnimatorListenerAdapter {
    public final VoiceMessageTouchAndAnimationManager manager;

    public ResetListener(VoiceMessageTouchAndAnimationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        manager.lockHand.setVisibility(View.GONE);
        manager.lockHand.setAlpha(1f);
        manager.lockHand.setTranslationY(0);
        manager.lockHand.setRotation(0);
        manager.overlayView.setVisibility(View.GONE);
        manager.lockText.setVisibility(View.GONE);
        manager.cancelText.setVisibility(View.GONE);
        manager.recordButton.setImageResource(R.drawable.ic_audio_record);
        manager.host.showTextMessageView();
    }
}
