/*
 * Saves the typed access number on submit. A blank entry gets a message and nothing more.
 * Otherwise the trimmed number is stored under "access" and set as the activity's current number.
 * A DuplicateCheckRunnable is then run for it.
 */
package app.accessnumber;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.resources.ids.ResourceIds;
import h.c0.e.contacts.DialerPreferences;

/**
 * Saves the typed access number as the one calls go through ("access"), then checks it against
 * the listed numbers and refreshes the list.
 */
public final class SubmitAccessNumberClickListener implements View.OnClickListener {
    public final AccessNumberWithCallerIdSettingsActivity activity;

    public SubmitAccessNumberClickListener(AccessNumberWithCallerIdSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a field holding only spaces count as empty, and keeps whitespace out of
        // the stored number.
        String number = ((EditText) activity.findViewById(ResourceIds.etUserEnteredAccessNumber)).getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            AppLogger.showMessage(activity.getString(R.string.accessNumberCannotBeEmpty));
            return;
        }
        // This is the same "access" key CallerIdSelectListener writes, so a typed number and a
        // tapped one replace each other.
        DialerPreferences.putEncryptedValue("access", number);
        activity.setCurrentAccessNumber(number);
        // The runnable runs directly on the click's thread; it is not posted.
        new DuplicateCheckRunnable(activity, number).run();
    }
}
