package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class GroupSelectionObserver implements d.t.z {
    public final ChatWindowActivity activity;

    public GroupSelectionObserver(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        ChatWindowActivity activity = this.activity;
        // The value must be the database Group entity. It is wrapped in the chat Group type for
        // groupHolder.
        Group g = (Group) o;

        // The static currentGroup and the holder are both set before refreshTitle runs.
        ChatWindowActivity.currentGroup = g;
        activity.groupHolder.group = new com.elvalio.itelmobiledialer.chat.chatWindow.group.Group(g);

        activity.refreshTitle();
    }
}
