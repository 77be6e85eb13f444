/*
 * Ends the given fragment's voice call off the main thread by sending the agent either a bye or a
 * reject message. A call already running gets a bye plus a "voice call ended" chat message. A call
 * not yet running gets a reject after the DTMF tone is released. Both paths switch the UI back to
 * the chat screen and release the WebRTC handler's resources.
 */
package app.chat.ui2;

import android.os.AsyncTask;
import android.util.Log;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.ui.UIManager;

import app.resources2.StringIds;
import app.chat.signaling.ConversationMessage;

public class EndVoiceCallTask extends AsyncTask {

    public final VoiceCallFragment callFragment;

    public EndVoiceCallTask(VoiceCallFragment voiceCallFragment) {
        this.callFragment = voiceCallFragment;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        try {

            Log.d("TAG", "cancelCall ");

            Log.d("ImageViewFragment", "isWebRTCCallRunning: " + callFragment.webRtcHandler.isWebRTCCallRunning());

            // The running check picks bye or reject. Both messages carry the agent id and the
            // handler's conversation id.
            if (callFragment.webRtcHandler.isWebRTCCallRunning()) {
                ConversationMessage rejectMessage = callFragment.messageFactory.createByeMessage(ChatAgent.INSTANCE.getAgentId(), callFragment.webRtcHandler.getConversationId());
                MessageSender.INSTANCE.send(rejectMessage);
                UIManager.INSTANCE.showChattingInterface();
                callFragment.sendMessage(callFragment.getString(StringIds.revechatsdk_voice_call_ended));
                // Released last, after the handler's conversation id has been read for the message
                // above.
                callFragment.webRtcHandler.releaseResource();
            } else {

                callFragment.webRtcHandler.releaseDtmfTone();

                ConversationMessage rejectMessage;
                rejectMessage = callFragment.messageFactory.createRejectMessage(ChatAgent.INSTANCE.getAgentId(), callFragment.webRtcHandler.getConversationId());

                MessageSender.INSTANCE.send(rejectMessage);
                UIManager.INSTANCE.showChattingInterface();
                callFragment.webRtcHandler.releaseResource();

            }
        } catch (Exception e) {
            // Any exception skips the remaining steps and is only logged. The task returns null
            // either way.
            Log.d("ImageViewFragment", "End Call Error: " + e);
        }

        return null;
    }
}
