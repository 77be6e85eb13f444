/*
 * Copies a checkbox state into the settings activity's autoSend flag, then asks the activity to
 * redraw its views. The flag is set first so the redraw reads the new value.
 */
package app.voicemail;

import android.widget.CompoundButton;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailSettingActivity;

public final
class AutoCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public final VoiceMailSettingActivity activity;


    @Override
    public final
    void onCheckedChanged(CompoundButton compoundButton, boolean auto)
    {
        activity.autoSend = auto;
        activity.applySettingsToViews();
    }

    public AutoCheckedListener(VoiceMailSettingActivity activity) {this.activity = activity; }
}
