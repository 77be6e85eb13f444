/*
 * On click, hands the message's searchText to SearchHighlightState.highlight; the message is fixed
 * at construction, so each listener serves one message.
 */
package app.chat.viewholder;

import android.view.View;

import app.chat.ChatMessage;
import chat.messageops.SearchHighlightState;

public final class MessageInfoClickListener implements View.OnClickListener {
    public final ChatMessage message;

    @Override
    public final void onClick(View v) {
        String str = message.searchText;
        SearchHighlightState.highlight(str);
    }

    public MessageInfoClickListener(ChatMessage chatMessage) {
        this.message = chatMessage;
    }
}
