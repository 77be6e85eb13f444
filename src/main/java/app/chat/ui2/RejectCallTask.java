/*
 * Runs the reject step of an incoming call off the UI thread. It stops the ringtone if it is
 * playing, sends a reject message for the caller and conversation held by WebRTCHandler, and then
 * resets the handler.
 */
package app.chat.ui2;

import android.os.AsyncTask;

import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;

import app.chat.signaling.ConversationMessage;

public class RejectCallTask extends AsyncTask {
    private final CallReceiverFragment fragment;

    public RejectCallTask(CallReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        if (fragment.webRtcHandler.ringtone != null) {
            if (fragment.webRtcHandler.ringtone.isPlaying()) fragment.webRtcHandler.ringtone.stop();
        }
        String from = fragment.webRtcHandler.getCaller();
        String conversationId = fragment.webRtcHandler.getConversationId();
        ConversationMessage conversationMessage = MessageFactory.INSTANCE.createRejectMessage(from, conversationId);
        MessageSender.INSTANCE.send(conversationMessage);
        // The reset comes last, because the caller and conversation id are read from the handler
        // before it.
        fragment.webRtcHandler.reset();
        return null;
    }
}
