/*
 * Ends or declines a call on a background thread, depending on whether the WebRTC call is already
 * running. In both cases it sends a signaling message for the current conversation, releases call
 * resources and switches the UI back to chat.
 */
package app.chat.ui2;

import android.os.AsyncTask;

import app.chat.signaling.ConversationMessage;
import app.resources2.StringIds;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.ui.UIManager;

public class EndCallTask extends AsyncTask {
    public final VideoCallFragment fragment;

    public EndCallTask(VideoCallFragment f) {
        this.fragment = f;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // A running call is ended with a bye message and logged in the chat as an ended call.
        if (fragment.rtcHandler.isWebRTCCallRunning()) {
            ConversationMessage byeMessage = MessageFactory.INSTANCE.createByeMessage(ChatAgent.INSTANCE.getAgentId(), fragment.rtcHandler.getConversationId());
            MessageSender.INSTANCE.send(byeMessage);

            fragment.rtcHandler.releaseResource();
            UIManager.INSTANCE.showChattingInterface();

            // add a video call end message in chatting panel
            fragment.sendTextMessage(fragment.getString(StringIds.revechatsdk_video_call_ended));

        } else {

            // Not yet connected: the DTMF tone is stopped before the call is rejected.
            fragment.rtcHandler.releaseDtmfTone();

            ConversationMessage rejectMessage = MessageFactory.INSTANCE.createRejectMessage(ChatAgent.INSTANCE.getAgentId(), fragment.rtcHandler.getConversationId());
            MessageSender.INSTANCE.send(rejectMessage);

            fragment.rtcHandler.releaseResource();

            UIManager.INSTANCE.showChattingInterface();

        }
        return null;
    }
}
