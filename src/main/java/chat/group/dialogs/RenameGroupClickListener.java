/*
 * Checks the name typed into the rename dialog. If it differs from the current group name, it
 * joins the name with the current image path, passes the result to renameGroup, and closes the
 * dialog.
 */
package chat.group.dialogs;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.util.text.TextHelper;

public final class RenameGroupClickListener implements DialogInterface.OnClickListener {
    public final GroupDetailsActivity activity;
    public final EditText nameInput;

    public RenameGroupClickListener(GroupDetailsActivity groupDetailsActivity, EditText editText) {
        this.activity = groupDetailsActivity;
        this.nameInput = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String obj = nameInput.getText().toString();
        // Empty or whitespace-only input, such as three spaces, is reported as invalidGroupName
        // through AppLogger.showMessage, and the dialog stays open.
        if (TextUtils.isEmpty(obj) || obj.trim().length() < 1) {
            AppLogger.showMessage(activity.getString(R.string.invalidGroupName));
            return;
        }
        String str = activity.groupModel.name;
        // The comparison is exact and untrimmed. An identical name does nothing and leaves the
        // dialog open, while "team" for "Team" or " Team" counts as a change and is used as typed.
        if (!obj.equals(str)) {
            // New name and current image path joined by the group info delimiter
            activity.renameGroup(TextHelper.newBuilderFromTwo(obj, "_:::*:::_").append(activity.groupModel.groupImagePath).toString());
            dialogInterface.dismiss();
        }
    }
}
