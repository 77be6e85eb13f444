/*
 * Final step of a forward from MessageForwardActivity. ForwardMessagesActivityTask posts it to the
 * UI thread after its loop has handed every selected item to forwardSelected or to a key lookup.
 */
package app.chat.forward;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;

import chat.messageops.MessageSelection;
import app.chat.sendtasks.MessageSender2;

public final class ForwardCompleteActivityTask implements Runnable {

    public final MessageForwardActivity activity;
    public final ProgressDialog progressDialog;
    public final MessageSender2.SendData forwardData;

    public ForwardCompleteActivityTask(MessageForwardActivity activity, ProgressDialog progressDialog, MessageSender2.SendData forwardData) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.forwardData = forwardData;
    }

    @Override
    public final void run() {

        progressDialog.dismiss();
        Toast.makeText(activity, "Message forwarded", Toast.LENGTH_LONG).show();
        MessageSelection.clearSelection();
        // The selection is cleared and forwardData is sent through MessageSender2, and only then
        // does the activity close, so these steps run while the screen still exists.
        MessageSender2.getInstance().send(forwardData);
        activity.finish();
    }
}
