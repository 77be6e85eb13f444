/*
 * Opens a dialog with three checkboxes for when voicemail forwarding applies, preset from the
 * activity's noAnswer, busy and unreachable fields. The checkbox views go to
 * SettingsDismissListener, which runs on any dismissal, including after the close button.
 */
package app.voicemail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailSettingActivity;

import java.util.Objects;

public final class ForwardVoiceMailClickListener implements View.OnClickListener {

    public final VoiceMailSettingActivity activity;

    public ForwardVoiceMailClickListener(VoiceMailSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Fails with NullPointerException before anything is inflated if the listener was built
        // with a null activity.
        Objects.requireNonNull(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent because the dialog adopts the view through setView.
        final View checkBoxView = inflater.inflate(R.layout.forward_voicemail_dialog, null, false);
        final CheckBox noAnswerCheckBox = checkBoxView.findViewById(R.id.cb_no_answer);
        final CheckBox busyCheckBox = checkBoxView.findViewById(R.id.cb_busy);
        final CheckBox unreachableCheckBox = checkBoxView.findViewById(R.id.cb_unreachable);

        // Each box starts from whatever the activity fields hold at click time, so reopening
        // reflects the current values.
        noAnswerCheckBox.setChecked(activity.noAnswer);
        busyCheckBox.setChecked(activity.busy);
        unreachableCheckBox.setChecked(activity.unreachable);

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.forward_voice_mail_when);
        dialogBuilder.setView(checkBoxView);
        dialogBuilder.setNegativeButton(R.string.close, DismissSettingsListener.instance);
        // The checkboxes themselves, not their values, are passed, so their state is read when the
        // dialog closes.
        dialogBuilder.setOnDismissListener(new SettingsDismissListener(activity, noAnswerCheckBox, busyCheckBox, unreachableCheckBox));
        dialogBuilder.show();
    }
}
