/*
 * Closes the stored dialog with dismiss whenever the view it is attached to is clicked.
 */
package app.dialer.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener
{
    public final Dialog dialog;
    public DialogCancelListener (Dialog dialog){
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
