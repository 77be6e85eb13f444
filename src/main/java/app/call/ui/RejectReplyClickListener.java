/*
 * Lets the user pick a canned reply when rejecting a call, by offering the reply strings from
 * resources in a list dialog.
 */
package app.call.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.chat.media.AppUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import java.util.Objects;

/**
 * Click listener that shows the R.array.callRejectReply options in a
 * chooser dialog whose selection fires ChatOrSendDialogListener.
 */
public final class RejectReplyClickListener implements View.OnClickListener {

    public final CallFrameGUIActivityAppRTC activity;

    public RejectReplyClickListener(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Objects.requireNonNull(activity);
        AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
        // The same array goes to the listener so that a clicked index maps back to its text; for
        // example, index 1 gives the second reply.
        String[] stringArray = activity.getResources().getStringArray(R.array.callRejectReply);
        builder.setItems(stringArray, new ChatOrSendDialogListener(activity, stringArray));
        builder.create().show();
    }
}
