/*
 * Opens the number-entry screen in edit mode from the call-forwarding settings screen. It passes
 * true under isNumberexists to signal that a forward number is already set.
 */
package callforwarding.ui;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSetNumberActivity;
import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSettingsActivity;

public final class EditNumberClickListener implements View.OnClickListener {

    public final CallForwardingSettingsActivity activity;

    public EditNumberClickListener(CallForwardingSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CallForwardingSettingsActivity a = activity;
        Intent i = new Intent(a, CallForwardingSetNumberActivity.class);
        i.putExtra("isNumberexists", true);
        // Uses the same request code 0 as the add path, so the settings activity cannot tell add
        // from edit by request code alone.
        a.startActivityForResult(i, 0);
    }
}
