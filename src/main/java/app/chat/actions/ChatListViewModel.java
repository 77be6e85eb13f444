/*
 * Adds to SearchPagedViewModel of ChatListItem a showHidden flag that ChatListFragment sets before
 * rebuilding its paged list.
 */
package app.chat.actions;

import app.paging.search.SearchPagedViewModel;

public abstract class ChatListViewModel extends SearchPagedViewModel<ChatListItem> {

    public boolean showHidden = false;

}
