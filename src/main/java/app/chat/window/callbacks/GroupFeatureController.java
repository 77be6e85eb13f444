/*
 * Shows the group title and members views and decides whether the send button is shown, then
 * refreshes the group UI. Each run re-applies all of these visibilities from the activity's
 * current flags.
 */
package app.chat.window.callbacks;

import android.view.View;

import app.chat.media.AppUtils;
import app.chat.media.ChatSessionState;
import h.c0.e.contacts.ContactCache;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class GroupFeatureController implements Runnable {

    public final ChatWindowActivity activity;

    public GroupFeatureController(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logger.logInfo("controlGroupFeatures target group is member is true");
        activity.groupTitleView.setVisibility(View.VISIBLE);
        activity.groupMembersView.setVisibility(View.VISIBLE);
        // Chats with a contact hide the group info view.
        if (activity.isContact) {
            activity.groupInfoView.setVisibility(View.GONE);
        }
        // Send is shown only outside broadcasts, for a target that is not a contact or is a
        // contact in memberMap. It is also not shown in a reversed group chat opened by someone
        // other than the group's creator. INVISIBLE keeps the button's layout space.
        if (!activity.isBroadcast && (!activity.isContact || ContactCache.memberMap.containsKey(activity.target))) {
            if (activity.isGroupChat && ChatSessionState.reversed && !AppUtils.currentGroup.isCreator) {
                activity.sendButton.setVisibility(View.INVISIBLE);
            } else {
                activity.sendButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.sendButton.setVisibility(View.INVISIBLE);
        }
        activity.refreshGroupUi();
    }
}
