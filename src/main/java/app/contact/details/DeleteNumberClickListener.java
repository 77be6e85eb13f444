/*
 * Click handler for one phone number row that asks for confirmation before deleting the number.
 */
package app.contact.details;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.kloudtalk.app.R;

import app.chat.media.AppUtils;

public final class DeleteNumberClickListener implements View.OnClickListener {
    public DeleteNumberClickListener(PhoneNumberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View w) {
        // The dialog uses the adapter's context. Yes passes the same adapter and position to
        // DeleteNumberListener, and no only dismisses through the shared DismissClickListener.
        AlertDialog.Builder builder = AppUtils.createDialogBuilder(adapter.context);
        builder.setMessage("Do you want to delete this number?");
        builder.setPositiveButton(R.string.yes, new DeleteNumberListener(adapter, position));
        builder.setNegativeButton(R.string.no, DismissClickListener.INSTANCE);
        builder.show();
    }

    /**
     * The position is fixed when the listener is created, so it must still point at the same row
     * when yes is tapped.
     */
    public final PhoneNumberAdapter adapter;
    public final int position;
}
