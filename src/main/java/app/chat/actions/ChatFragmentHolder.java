/*
 * Implements NewThreadFetchListener and keeps the ChatListFragment it was built with in a public
 * final field.
 */
package app.chat.actions;

import app.zenratix.fetch.NewThreadFetchListener;

public class ChatFragmentHolder implements NewThreadFetchListener {
    public final ChatListFragment fragment;

    public ChatFragmentHolder(ChatListFragment fragment) {
        this.fragment = fragment;
    }
}
