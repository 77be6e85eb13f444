package app.chat.window.callbacks.anim;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim.VoiceMessageTouchAndAnimationManager;

/**
 * A tap on the hint of a locked recording stops it and sends it.
 */
public final class LockTextClickListener implements View.OnClickListener {
    public final VoiceMessageTouchAndAnimationManager manager;

    public LockTextClickListener(VoiceMessageTouchAndAnimationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if (!manager.locked) {
            return;
        }
        manager.locked = false;
        manager.touching = false;
        manager.lockBadge.setScaleX(0f);
        manager.lockBadge.setScaleY(0f);
        VoiceMessageTouchAndAnimationManager.resetRecordingUi(manager);
    }
}
