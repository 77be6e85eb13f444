/*
 * Asks for confirmation before deleting a call log. The yes button is wired to
 * ConfirmDeleteListener for the bound item, and the no button to the shared DismissClickListener.
 */
package app.callLog.ui;

import android.view.View;

import com.kloudtalk.app.R;

import app.chat.media.AppUtils;

public final class DeleteClickListener implements View.OnClickListener {
    public final CallLogAdapter.CallLogViewHolder holder;
    public final CallLogItem callLog;

    @Override
    public final void onClick(View view) {
        CallLogAdapter.CallLogViewHolder viewHolder = holder;
        CallLogItem item = callLog;
        // The dialog is built on the context of the row's root view, so it belongs to the screen
        // that inflated the row.
        androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(viewHolder.binding.getRoot().getContext());
        builder.setMessage("Do you want to delete this call log?");
        builder.setPositiveButton(R.string.yes, new ConfirmDeleteListener(item));
        builder.setNegativeButton(R.string.no, DismissClickListener.instance);
        builder.show();
    }

    public DeleteClickListener(CallLogAdapter.CallLogViewHolder holder, CallLogItem callLog) {
        this.holder = holder;
        this.callLog = callLog;
    }
}
