/*
 * Runs when the forwarding options dialog closes. It copies the three checkbox states into the
 * settings activity's noAnswer, busy and unreachable flags, then refreshes the forward summary.
 * Because it reacts to dismissal rather than to a button, the states are saved however the dialog
 * is closed.
 */
package app.voicemail;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.elvalio.itelmobiledialer.voicemail.VoiceMailSettingActivity;

public final
class SettingsDismissListener implements DialogInterface.OnDismissListener
{
    public final VoiceMailSettingActivity activity;
    public final CheckBox noAnswerCheckBox;
    public final CheckBox busyCheckBox;
    public final CheckBox unreachableCheckBox;


    @Override
    public final
    void onDismiss(DialogInterface dialogInterface)
    {
        activity.noAnswer = noAnswerCheckBox.isChecked();
        activity.busy = busyCheckBox.isChecked();
        activity.unreachable = unreachableCheckBox.isChecked();
        // Called last so the summary reads all three new values.
        activity.updateForwardSummary();
    }

    public SettingsDismissListener(VoiceMailSettingActivity activity, CheckBox noAnswerCheckBox, CheckBox busyCheckBox, CheckBox unreachableCheckBox)
    {
        this.activity = activity;
        this.noAnswerCheckBox = noAnswerCheckBox;
        this.busyCheckBox = busyCheckBox;
        this.unreachableCheckBox = unreachableCheckBox;
    }
}
