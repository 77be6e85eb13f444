/*
 * Handles a choice in the call screen's quick-reply dialog. The call buttons are restored first;
 * the last item opens the chat for the session's chat id, and any other item is sent as a text
 * message to that chat.
 */
package app.call.ui;

import android.content.DialogInterface;

import app.chat.sendtasks.MessageSender2;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class ChatOrSendDialogListener implements DialogInterface.OnClickListener {
    public final CallFrameGUIActivityAppRTC callFrame;
    public final String[] items;

    public ChatOrSendDialogListener(CallFrameGUIActivityAppRTC callFrame, String[] items) {
        this.callFrame = callFrame;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callFrame.restoreButtons();
        // The last item opens the chat, the others are sent as quick replies
        if(which == items.length - 1) {
            ChatWindowActivity.openChat(callFrame, callFrame.callSession.chatId, null, false, false, false, null);
        }
        else {
            MessageSender2 messageSender = MessageSender2.getInstance();
            // SendRequest is an inner class, so it is created through the sender singleton. Its
            // fields mark the recipient as the session's one-to-one chat, not a group, broadcast
            // or secret chat, before send() is called.
            MessageSender2.SendRequest sendRequest = messageSender.new SendRequest();
            sendRequest.recipient = callFrame.callSession.chatId;
            sendRequest.isGroupChat = false;
            sendRequest.extras = null;
            sendRequest.isBroadcast = false;
            sendRequest.isSecret = false;
            sendRequest.send();
            // The chosen item's own label is the text sent, so which indexes items directly and is
            // below items.length - 1 on this branch.
            MessageSender2.getInstance().sendText(items[which]);
        }
    }
}
