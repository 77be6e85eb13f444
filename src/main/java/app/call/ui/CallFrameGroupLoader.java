/*
 * Loads the group whose id is stored in the bundle under KEY_GROUP_ID and puts it on the
 * conference activity reached through the receiver.
 */
package app.call.ui;

import android.os.Bundle;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity$GroupUpdateReceiver;

public final class CallFrameGroupLoader implements Runnable {
    public final AVConferenceCallActivity$GroupUpdateReceiver receiver;
    public final Bundle bundle;

    public CallFrameGroupLoader(AVConferenceCallActivity$GroupUpdateReceiver receiver, Bundle bundle) {
        this.receiver = receiver;
        this.bundle = bundle;
    }

    public void run() {
        this.receiver.this$0.group = new Group(GroupRepo.get().getGroupById(this.bundle.getString("KEY_GROUP_ID")));
        // Posted to the UI thread because the updater enables or disables a view, and it reads the
        // group assigned on the line above.
        this.receiver.this$0.runOnUiThread(new AddMemberButtonUpdater(this.receiver));
    }
}
