/*
 * Handles taps in the local file browser list. A readable folder is opened, an unreadable one
 * brings up an alert, and a file is returned to the caller as RESULT_PATH before the activity
 * finishes.
 */
package app.chat.supportive;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.LocalFileImportActivity;

import app.chat.media.AppUtils;

import java.io.File;

public final class LocalFileItemClickListener implements AdapterView.OnItemClickListener {

    public final LocalFileImportActivity activity;

    public LocalFileItemClickListener(LocalFileImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
        File file = new File(activity.filePaths.get(position));
        // The tapped row is marked before its type is checked, for folders and files alike.
        activity.markSelected(v);
        if (file.isDirectory()) {
            // OK stays disabled after a folder tap unless the browser is selectable, in which case
            // the opened folder itself becomes the chosen result.
            activity.okButton.setEnabled(false);
            if (file.canRead()) {
                // The tapped position is recorded under the folder being left, before openFolder
                // is called.
                activity.scrollPositions.put(activity.currentPath, position);
                activity.openFolder(activity.filePaths.get(position));

                if (activity.selectable) {
                    activity.selectedFile = file;
                    v.setSelected(true);
                    activity.okButton.setEnabled(true);
                }
            } else {
                androidx.appcompat.app.AlertDialog.Builder dialog = AppUtils.createDialogBuilder(activity);
                dialog.setIcon(R.drawable.ic_logo);
                // The message is the folder name in square brackets followed by the localized
                // cannot-read text. OK just closes the alert.
                dialog.setMessage(new StringBuilder("[").append(file.getName()).append("] ").append(activity.getText(R.string.cant_read_folder)).toString()).setPositiveButton("OK", new NoOpDialogClickListener(activity)).show();
            }
        } else {
            activity.selectedFile = file;
            // The path goes back on the activity's own launch intent, which is then passed as the
            // result data.
            activity.getIntent().putExtra("RESULT_PATH", activity.selectedFile.getPath());
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        }
    }

}
