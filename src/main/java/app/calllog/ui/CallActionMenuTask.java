/*
 * Builds and shows the action menu for one call log entry. For each action whose CallFeatureFlags
 * switch is on, it appends a label and icon record to the list and notes the row it landed on. It
 * then hands those rows to CallActionDialogListener, which maps a clicked row back to its action.
 * The order of the appends decides the row numbers, so the order here and the index assignments
 * must change together. ContactCheckTask posts this task once it knows whether the number is
 * already a contact.
 */
package app.calllog.ui;

import com.kloudtalk.app.R;

import app.chat.message.util.CallFeatureFlags;
import app.imagelist.ImageListAdapter;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.Objects;

public final class CallActionMenuTask implements Runnable {
    public final CallLogAdapter presenter;
    /**
     * Records are appended to this list, and positions start at 0. It must arrive empty, or the
     * stored positions will not match the rows the dialog shows.
     */
    public final ArrayList numbers;
    public final boolean isContact;
    public final CallLogItem callLog;
    public final androidx.appcompat.app.AlertDialog.Builder dialogBuilder;

    public CallActionMenuTask(CallLogAdapter presenter, ArrayList numbers, boolean isContact, CallLogItem callLog, androidx.appcompat.app.AlertDialog.Builder dialogBuilder) {
        this.presenter = presenter;
        this.numbers = numbers;
        this.isContact = isContact;
        this.callLog = callLog;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void run() {
        Objects.requireNonNull(presenter);
        // each enabled entry takes the next row of the list; -1 marks an entry that is not shown
        int index;
        int callIndex;
        int videoCallIndex = -1;
        int freeCallIndex = -1;
        int paidCallIndex = -1;
        int deleteIndex = -1;
        int blockIndex = -1;
        int addContactIndex = -1;

        // Call always comes first, at row 0, when it is enabled. Example: with Call off and Video
        // Call on, Video Call takes row 0 and callIndex stays -1.
        if (CallFeatureFlags.callEnabled) {
            TextHelper.addRecordToList("Call", R.drawable.ic_call, numbers);
            callIndex = 0;
            index = 1;
        } else {
            callIndex = -1;
            index = 0;
        }
        if (CallFeatureFlags.videoCallEnabled) {
            videoCallIndex = index;
            // The value returned is taken as the next free position for the actions that follow.
            index = TextHelper.addRecordAndSum("Video Call", R.drawable.ic_video_call, numbers, index, 1);
        }
        if (CallFeatureFlags.freeCallEnabled) {
            freeCallIndex = index;
            index = TextHelper.addRecordAndSum("Free Call", R.drawable.ic_call, numbers, index, 1);
        }
        if (CallFeatureFlags.paidCallEnabled) {
            paidCallIndex = index;
            index = TextHelper.addRecordAndSum("Paid Call", R.drawable.ic_out_call, numbers, index, 1);
        }
        // Add Contact is offered only when the number is not already a contact.
        if (CallFeatureFlags.addContactEnabled && !isContact) {
            addContactIndex = index;
            index = TextHelper.addRecordAndSum("Add Contact", R.drawable.ic_add_contact, numbers, index, 1);
        }
        if (CallFeatureFlags.deleteEnabled) {
            deleteIndex = index;
            index = TextHelper.addRecordAndSum("Delete", R.drawable.ic_delete, numbers, index, 1);
        }
        // Block comes last, so index is not advanced after it. Both labels share the one position:
        // Unblock is shown when the entry is already blocked, and Block otherwise.
        if (CallFeatureFlags.blockEnabled) {
            blockIndex = index;
            if (callLog.blocked) {
                TextHelper.addRecordToList("Unblock", R.drawable.ic_block, numbers);
            } else {
                TextHelper.addRecordToList("Block", R.drawable.ic_unblock, numbers);
            }
        }

        // The listener receives every recorded position. Any action left at -1 cannot match a
        // clicked row.
        dialogBuilder.setAdapter(new ImageListAdapter(presenter.context, numbers, false), new CallActionDialogListener(presenter, callIndex, callLog, videoCallIndex, freeCallIndex, paidCallIndex, deleteIndex, blockIndex, addContactIndex));
        dialogBuilder.create().show();
    }
}
