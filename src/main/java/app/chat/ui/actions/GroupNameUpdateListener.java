/*
 * On any status change, builds an intent for the message-intent action with update_group_name and
 * this groupId, and sends it through the local broadcast manager; the key, value and sender
 * arguments are ignored.
 */
package app.chat.ui.actions;

import android.content.Intent;

import app.broadcast.DialerBroadcaster;
import app.util.text.TextHelper;
import app.dialer.callback.StatusListener;

public final class GroupNameUpdateListener implements StatusListener {
    public final String groupId;

    @Override
    public final void onStatusChanged(String key, Boolean value, boolean sender) {
        Intent intent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.messageintent", "update_group_name", groupId);
        DialerBroadcaster.instance.localBroadcastManager.sendBroadcast(intent);
    }

    public GroupNameUpdateListener(String groupId) {
        this.groupId = groupId;
    }
}
