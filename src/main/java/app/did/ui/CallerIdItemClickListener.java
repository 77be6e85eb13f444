/*
 * Handles a tap on one caller ID row by showing a yes/no dialog that names the entry's number. Yes
 * passes the same activity and position to ConfirmCallerIdListener, and the negative button uses
 * the shared DismissOnClickListener.INSTANCE.
 */
package app.did.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.chat.media.AppUtils;
import app.util.text.TextHelper;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.did.CallerIDSelectionActivity;

public final class CallerIdItemClickListener implements View.OnClickListener {
    public final CallerIDSelectionActivity activity;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Tapping the entry that is already selected does nothing, so no dialog appears.
        if (!activity.callerIdItems.get(position).selected) {
            AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
            builder.setMessage(TextHelper.newBuilderWithString("Do you want to set ").append(activity.callerIdItems.get(position).number).append(" as your caller for paid call ?").toString());
            // The confirm listener reads the entry from callerIdItems when it is built here,
            // before the dialog is shown.
            builder.setPositiveButton(R.string.yes_button, new ConfirmCallerIdListener(activity, position));
            builder.setNegativeButton(R.string.neverMind, DismissOnClickListener.INSTANCE);
            builder.show();
        }
    }

    public CallerIdItemClickListener(CallerIDSelectionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
