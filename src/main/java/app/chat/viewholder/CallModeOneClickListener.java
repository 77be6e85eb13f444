/*
 * Clicks post the MakeCallWithCheckingPermission chat event with index 1, the only value that
 * differs between these listeners; the stateless shared INSTANCE can serve any number of views.
 */
package app.chat.viewholder;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import app.chat.message.util.ChatMessageUtils;

public final class CallModeOneClickListener implements View.OnClickListener {
    public static final CallModeOneClickListener INSTANCE = new CallModeOneClickListener();

    @Override
    public final void onClick(View v) {
        ChatMessageUtils.postChatEventWithIndex(ChatWindowEvent.MakeCallWithCheckingPermission, 1);
    }
}
