/*
 * Copies a toggle's checked state into the activity's autoDelete field on every change; nothing
 * else is done with it here, so the value stays in the activity for other code to read.
 */
package app.voicemail;

import android.widget.CompoundButton;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailSettingActivity;

public final class VoiceMailCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final VoiceMailSettingActivity activity;

    public VoiceMailCheckedChangeListener(VoiceMailSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.autoDelete = isChecked;
    }
}
