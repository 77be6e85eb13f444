/*
 * Clears the typed access number field and puts the cursor at its start. Nothing stored is
 * changed.
 */
package app.accessnumber;

import android.view.View;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;

import app.resources.ids.ResourceIds;

/**
 * Empties the typed access number field.
 */
public final class ClearAccessNumberClickListener implements View.OnClickListener {
    public final AccessNumberWithCallerIdSettingsActivity activity;

    public ClearAccessNumberClickListener(AccessNumberWithCallerIdSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditText input = (EditText) activity.findViewById(ResourceIds.etUserEnteredAccessNumber);
        input.setText("");
        // Once the text is empty, 0 is the only valid cursor position.
        input.setSelection(0);
    }
}
