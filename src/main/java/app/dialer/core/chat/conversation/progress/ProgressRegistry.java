package app.dialer.core.chat.conversation.progress;

import java.util.HashMap;

import app.chat.viewholder.MessageViewHolder;

/**
 * Which chat row shows which message (by media id, the message's call id) and back, so a burn
 * countdown tick reaches the row of its message. Used on the UI thread only.
 */
public final class ProgressRegistry {

    public static final HashMap<String, MessageViewHolder> holdersByMediaId = new HashMap<>();
    public static final HashMap<MessageViewHolder, String> mediaIdsByHolder = new HashMap<>();

    private ProgressRegistry() {
    }
}
