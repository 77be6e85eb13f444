/*
 * Shows the result of the first-run search for a Drive backup. If a backup exists, it shows the
 * backup's date and size, marks it as found and saves both values in UserSession. If none exists,
 * it hides those fields and moves on with goToPrepareDialer.
 */
package chat.backup;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.backup.BackupInFirstRunActivity;

import app.backup.drive.DriveFileInfo;
import h.c0.e.contacts.UserSession;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DriveSearchSuccessHandler implements OnCompleteListener {
    public final BackupInFirstRunActivity activity;
    public final View progressView;

    public DriveSearchSuccessHandler(BackupInFirstRunActivity backupInFirstRunActivity, View view) {
        this.activity = backupInFirstRunActivity;
        this.progressView = view;
    }

    @Override
    public final void onComplete(Task task) {
        BackupInFirstRunActivity backupInFirstRunActivity = this.activity;
        this.progressView.setVisibility(View.GONE);
        // A failed search is reported by DriveSearchFailureHandler, which also goes on.
        if (!task.isSuccessful()) {
            return;
        }
        // Kept on the activity so later restore steps can use the found backup.
        backupInFirstRunActivity.restoreHelper = (DriveFileInfo) task.getResult();
        if (backupInFirstRunActivity.restoreHelper != null && backupInFirstRunActivity.restoreHelper.exists) {
            TextView textView = backupInFirstRunActivity.backupDateView;
            StringBuilder sb = new StringBuilder();
            // DateFormat.format accepts a Number as epoch milliseconds, so the Long modifiedTime
            // works directly. The output uses English full month names, a two-digit day and
            // 24-hour time.
            sb.append(backupInFirstRunActivity.getString(R.string.last_backup)).append(" ").append(new SimpleDateFormat("MMMM dd, yyyy, HH:mm", Locale.ENGLISH).format(backupInFirstRunActivity.restoreHelper.modifiedTime));
            textView.setText(sb.toString());
            TextView textView2 = backupInFirstRunActivity.backupSizeView;
            StringBuilder append = new StringBuilder().append(backupInFirstRunActivity.getString(R.string.total_size)).append(" ");
            long j = backupInFirstRunActivity.restoreHelper.size;
            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
            decimalFormat.applyPattern("0.00");
            // Uses binary units with two decimals, e.g. 1572864 gives 1.50 mb, 2048 gives 2.00 kb
            // and 500 gives 500 b. Locale.US keeps the dot as the decimal separator.
            append.append(j >= 1048576 ? decimalFormat.format((double) j / 1048576) + " mb" : j >= 1024 ? decimalFormat.format((double) j / 1024) + " kb" : j + " b");
            textView2.setText(append.toString());
            backupInFirstRunActivity.statusText.setText(backupInFirstRunActivity.getString(R.string.backup_found));
            UserSession.putLong("last_backup_size", backupInFirstRunActivity.restoreHelper.size);
            UserSession.putLong("last_backup_date", backupInFirstRunActivity.restoreHelper.modifiedTime.longValue());
            // On the found path the screen stays open and setup does not move on, unlike the
            // no-backup path below.
            return;
        }
        backupInFirstRunActivity.statusText.setText(backupInFirstRunActivity.getString(R.string.no_backup_found));
        backupInFirstRunActivity.backupDateView.setVisibility(View.GONE);
        backupInFirstRunActivity.backupSizeView.setVisibility(View.GONE);
        backupInFirstRunActivity.goToPrepareDialer();
    }
}
