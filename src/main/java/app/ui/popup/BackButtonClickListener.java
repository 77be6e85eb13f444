/*
 * Makes a tapped view act like the system back key by forwarding the click to the popup's
 * onBackPressed.
 */
package app.ui.popup;

import android.view.View;

import com.elvalio.itelmobiledialer.dialogues.IMPopupDialog;

public final class BackButtonClickListener implements View.OnClickListener {
    public final IMPopupDialog popup;

    public BackButtonClickListener(IMPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.onBackPressed();
    }
}
