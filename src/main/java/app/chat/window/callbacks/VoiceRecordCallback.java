/*
 * Serves as the recording host for the voice-message touch manager and gives back the text input
 * when asked. showTextMessageView hides the audio message view and shows the text message view and
 * its input layout, looking both views up by id on each call. StoragePermissionListener reaches
 * the activity through this class's field.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.voiceRecordAnim.VoiceMessageTouchAndAnimationManager;

public class VoiceRecordCallback implements VoiceMessageTouchAndAnimationManager.RecordingHost {

    public final ChatWindowActivity activity;

    public VoiceRecordCallback(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showTextMessageView() {
        activity.findViewById(R.id.audioMessageView).setVisibility(View.GONE);
        activity.findViewById(R.id.textMessageView).setVisibility(View.VISIBLE);
        activity.textInputLayout.setVisibility(View.VISIBLE);
    }
}
