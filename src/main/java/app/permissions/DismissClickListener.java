/*
 * Click handler for a view that only dismisses the dialog it was built with; it holds no other
 * state and does not touch any activity.
 */
package app.permissions;

import android.app.Dialog;
import android.view.View;

import com.elvalio.itelmobiledialer.util.AppLogger;

import com.elvalio.itelmobiledialer.permissions.ShowingPermissionDetailsActivity;

public final class DismissClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        AppLogger logger = ShowingPermissionDetailsActivity.logger;
        dialog.dismiss();
    }
    public DismissClickListener(Dialog dialog){
        this.dialog = dialog;
    }
    public final Dialog dialog;
}
