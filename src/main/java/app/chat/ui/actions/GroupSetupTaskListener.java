/*
 * Runs once the contact load finishes. It wraps activity.contacts in a new MemberAdapter for the
 * members list, then installs the toolbar as the action bar with an up arrow and the new-group
 * title.
 */
package app.chat.ui.actions;

import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.TaskFinishListener;
import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;

public final class GroupSetupTaskListener implements TaskFinishListener {
    public final GroupChatCreationActivity activity;

    @Override
    public final void onTaskFinished() {
        // The adapter is also stored in activity.memberAdapter, and the same rebuild pattern is
        // used when a member is removed.
        GroupChatCreationActivity.MemberAdapter memberAdapter = activity.memberAdapter = activity.new MemberAdapter(activity, 0, activity.contacts);
        activity.membersView.setAdapter(memberAdapter);
        activity.setSupportActionBar(activity.toolbar = (Toolbar) activity.findViewById(R.id.toolbar));
        // The support action bar can be null, so the title and up button are set only when it
        // exists.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setTitle(activity.getString(R.string.new_group));
        }
    }

    public GroupSetupTaskListener(GroupChatCreationActivity activity) {
        this.activity = activity;
    }
}
