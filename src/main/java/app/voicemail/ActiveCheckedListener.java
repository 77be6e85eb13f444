/*
 * Mirrors a switch into the settings activity. The checked state goes into the activity's enabled
 * flag, and the status label is set to the active or disabled string, so the flag and the label
 * change together on every toggle.
 */
package app.voicemail;

import android.widget.CompoundButton;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailSettingActivity;

public final
class ActiveCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public final VoiceMailSettingActivity activity;


    @Override
    public final
    void onCheckedChanged(CompoundButton compoundButton, boolean active)
    {
        activity.enabled = active;
        if(active)
        {
            activity.statusText.setText(R.string.active);
        }
        else
        {
            activity.statusText.setText(R.string.disabled);
        }
    }

    public ActiveCheckedListener(VoiceMailSettingActivity activity) {this.activity = activity; }
}
