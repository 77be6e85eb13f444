/*
 * Reacts to changes in an observed Group value for the group details screen. A null value shows a
 * loading dialog and broadcasts a request for the group's info by its id. A non-null value hides
 * that dialog, converts the group into a model stored on the activity, and passes
 * LoadGroupDetailsTask to Executor.ex.
 */
package chat.group.dialogs;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

import app.util.text.TextHelper;

public final class GroupInfoObserver implements Observer {
    public final GroupDetailsActivity activity;

    public GroupInfoObserver(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException if the observed source emits anything other than a
        // Group.
        Group group = (Group) obj;
        if (group == null) {
            // Group not stored locally yet: ask the dialer to query its info
            activity.loadingDialog.show();
            Intent intent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent", "QUERY_GROUP_INFO", activity.groupId);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else {
            activity.loadingDialog.dismiss();
            activity.groupModel = group.convertGroupModel();
            // groupModel and group now refer to the same converted model object.
            activity.group = activity.groupModel;
            Executor.ex(new LoadGroupDetailsTask(activity));
        }
    }
}
