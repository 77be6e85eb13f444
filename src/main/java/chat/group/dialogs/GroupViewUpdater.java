/*
 * Refreshes the group details screen from the activity's model and member list. It sets the title,
 * the image and the member count label, and it sets the state of the action button, the secondary
 * button and the admin section. It also passes a MediaCountLoader to Executor.ex, schedules a
 * scroll to the top after 100 ms, and dismisses the progress dialog if there is one.
 */
package chat.group.dialogs;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

public final class GroupViewUpdater implements Runnable {
    public final GroupDetailsActivity activity;

    public GroupViewUpdater(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void run() {
        activity.toolbarHolder.toolbar.setTitle(activity.groupModel.name);
        activity.setGroupImage(activity.groupModel.groupImagePath);
        activity.memberAdapter.notifyDataSetChanged();
        if (activity.groupModel != null) {
            TextView textView = activity.memberCountView;
            StringBuilder sb = new StringBuilder();
            sb.append(activity.members.size());
            sb.append(" ");
            // Four or fewer members use the members1 string, and more use members. For example, 3
            // gives "3 " followed by members1, and 5 gives "5 " followed by members.
            sb.append(activity.members.size() <= 4 ? activity.getResources().getString(R.string.members1) : activity.getResources().getString(R.string.members));
            textView.setText(sb.toString());
            Executor.ex(new MediaCountLoader(activity));
        }
        // After leaving, the action button offers deletion and the secondary button is disabled.
        // Otherwise it offers exit and the secondary button is enabled.
        if (activity.hasLeft) {
            activity.memberAdapter.notifyDataSetChanged();
            activity.actionButton.setText(activity.getString(R.string.deleteGroup));
            activity.adminSection.setVisibility(View.GONE);
            activity.secondaryButton.setEnabled(false);
        } else {
            activity.adminSection.setVisibility(View.VISIBLE);
            activity.actionButton.setText(activity.getString(R.string.exitGroup));
            activity.secondaryButton.setEnabled(true);
        }
        // Owners never see the action button, whichever label it was given above.
        if (activity.isOwner()) {
            activity.actionButton.setVisibility(View.GONE);
        }
        // new Handler() binds to the current thread's looper, so this method must run on a thread
        // that has one.
        new Handler().postDelayed(new ScrollToTopTask(activity), 100);
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // This decides the admin section's final visibility and overrides the hasLeft branch. The
        // section shows for owners or when groupType is 1, and hides otherwise.
        if (activity.isOwner() || activity.groupModel.groupType == 1) {
            activity.adminSection.setVisibility(View.VISIBLE);
        } else {
            activity.adminSection.setVisibility(View.GONE);
        }
    }
}
