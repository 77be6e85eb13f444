package app.chat.actions;

import android.support.library21.custom.SwipeRefreshLayoutBottom;

/**
 * Binds a ChatListFragment to SwipeRefreshLayoutBottom's listener type.
 */
public final class BottomRefreshListener implements SwipeRefreshLayoutBottom.g_2 {
    public final /* synthetic */ ChatListFragment f$0;

    public /* synthetic */ BottomRefreshListener(ChatListFragment chatListFragment) {
        this.f$0 = chatListFragment;
    }
}
