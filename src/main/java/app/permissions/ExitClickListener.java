/*
 * Click handler for the exit dialog's button: it finishes the permission activity together with
 * the activities below it that share its task affinity, then dismisses the dialog.
 */
package app.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.elvalio.itelmobiledialer.permissions.ShowingPermissionDetailsActivity;

public final class ExitClickListener implements View.OnClickListener {
    public ExitClickListener(ShowingPermissionDetailsActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog   = dialog;

    }
    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // finishAffinity closes every activity of this affinity in the task, not only the current
        // screen.
        activity.finishAffinity();
        dialog.dismiss();
    }
    public final ShowingPermissionDetailsActivity activity;
    public final Dialog dialog;
}
