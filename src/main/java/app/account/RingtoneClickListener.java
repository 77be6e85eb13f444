/*
 * Handles the ringtone-source dialog. Item 0 opens the system ringtone picker, and any other item
 * opens a single-choice list of the app's bundled ringtones. The list's selection, OK, dismiss and
 * cancel listeners share one list and work on the same activity settings.
 */
package app.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;
import app.chat.media.AppUtils;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.Objects;

public final class RingtoneClickListener implements DialogInterface.OnClickListener {

    public final NotificationSettingsActivity activity;

    public RingtoneClickListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(activity);
        // The picker starts from the current call ringtone, hides "silent", offers "default", and
        // returns its result to the activity under request code 12.
        if (i == 0) {
            Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
            intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(activity.settings.callRingTone));
            intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
            intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
            activity.startActivityForResult(intent, 12);
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
            // Labels are numbered from 1, so three bundled tones show as "Ringtone 1" to "Ringtone
            // 3".
            CharSequence[] ringtoneLabels = new CharSequence[activity.ringtoneNames.size()];
            int index = 0;
            int checkedIndex = -1;
            while (index < activity.ringtoneNames.size()) {
                ringtoneLabels[index] = TextHelper.newBuilderWithString("Ringtone ").append(index + 1).toString();
                // The stored ringtone is compared with each bundled tone's raw-resource URI. If
                // none matches, checkedIndex stays -1 and no item is preselected.
                if (activity.settings.callRingTone.equals(TextHelper.newBuilderWithString("android.resource://").append(activity.getPackageName()).append("/raw/").append(activity.ringtoneNames.get(Integer.valueOf(index))).toString())) {
                    checkedIndex = index;
                }
                index++;
            }
            builder.setTitle(activity.getString(R.string.select_salam_Ringtone));
            // The selection listener and the OK listener both get this one list, so the OK
            // listener sees what the selection listener records.
            ArrayList arrayList = new ArrayList();
            RingtoneSelectionListener selectionListener = new RingtoneSelectionListener(activity, arrayList);
            builder.setSingleChoiceItems(ringtoneLabels, checkedIndex, selectionListener);
            builder.setPositiveButton(activity.getString(R.string.ok), new RingtoneConfirmListener(activity, arrayList));
            // Separate listeners handle dismissal and cancellation of the list dialog.
            DialpadController dismissListener = new DialpadController(activity);
            builder.setOnDismissListener(dismissListener);
            RingtoneCancelListener cancelListener = new RingtoneCancelListener(activity);
            builder.setOnCancelListener(cancelListener);
            builder.show();
        }
    }
}
