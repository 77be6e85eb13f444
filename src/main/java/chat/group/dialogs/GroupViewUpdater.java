package chat.group.dialogs;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;

/**
 * Refreshes the details screen from groupModel and members. It touches views, so it must run on
 * the UI thread.
 */
public final class GroupViewUpdater implements Runnable {
    public final GroupDetailsActivity activity;

    public GroupViewUpdater(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void run() {
        GroupDetailsActivity groupDetailsActivity = this.activity;
        groupDetailsActivity.toolbarHolder.toolbar.setTitle(groupDetailsActivity.groupModel.name);
        groupDetailsActivity.setGroupImage(groupDetailsActivity.groupModel.groupImagePath);
        groupDetailsActivity.memberAdapter.notifyDataSetChanged();
        if (groupDetailsActivity.groupModel != null) {
            TextView textView = groupDetailsActivity.memberCountView;
            StringBuilder sb = new StringBuilder();
            sb.append(groupDetailsActivity.members.size());
            sb.append(" ");
            // Counts up to 4 use members1: 3 gives "3 " plus members1, while 5 uses members.
            sb.append(groupDetailsActivity.members.size() <= 4 ? groupDetailsActivity.getResources().getString(R.string.members1) : groupDetailsActivity.getResources().getString(R.string.members));
            textView.setText(sb.toString());
            // The media count is loaded separately and written later by ImageCountUpdater.
            Executor.ex(new MediaCountLoader(groupDetailsActivity));
        }
        if (groupDetailsActivity.hasLeft) {
            groupDetailsActivity.memberAdapter.notifyDataSetChanged();
            groupDetailsActivity.actionButton.setText(groupDetailsActivity.getString(R.string.deleteGroup));
            groupDetailsActivity.adminSection.setVisibility(8);
            groupDetailsActivity.secondaryButton.setEnabled(false);
        } else {
            groupDetailsActivity.adminSection.setVisibility(0);
            groupDetailsActivity.actionButton.setText(groupDetailsActivity.getString(R.string.exitGroup));
            groupDetailsActivity.secondaryButton.setEnabled(true);
        }
        // An owner never sees the action button, whatever text the isAdmin branch set.
        if (groupDetailsActivity.isOwner()) {
            groupDetailsActivity.actionButton.setVisibility(8);
        }
        // The scroll runs 100 ms later, after the list refresh above has been queued.
        new Handler().postDelayed(new ScrollToTopTask(groupDetailsActivity), 100);
        ProgressDialog progressDialog = groupDetailsActivity.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // This block runs last, so it sets the final adminSection visibility. The section shows
        // for owners or groupType 1 and is hidden otherwise.
        if (groupDetailsActivity.isOwner() || groupDetailsActivity.groupModel.groupType == 1) {
            groupDetailsActivity.adminSection.setVisibility(0);
        } else {
            groupDetailsActivity.adminSection.setVisibility(8);
        }
    }
}
