package app.chat.window.callbacks;

import app.chat.media.AppUtils;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class GroupSelectionObserver implements androidx.lifecycle.Observer {
    public final ChatWindowActivity activity;

    public GroupSelectionObserver(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // The value must be the database Group entity. It is wrapped in the chat Group type for
        // groupHolder.
        Group g = (Group) o;

        // The static currentGroup and the holder are both set before the header is redrawn: its
        // title, and the member count of a stored group, so a member added shows at once.
        AppUtils.currentGroup = g;
        activity.groupHolder.group = new com.elvalio.itelmobiledialer.chat.chatWindow.group.Group(g);

        if (g != null) {
            activity.setupToolbar();
        } else {
            activity.refreshTitle();
        }
    }
}
