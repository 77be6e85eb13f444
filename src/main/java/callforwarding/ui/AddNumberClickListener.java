/*
 * Opens the number-entry screen from the call-forwarding settings screen in add mode. It passes
 * false under isNumberexists so that screen knows no forward number is set yet.
 */
package callforwarding.ui;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSetNumberActivity;
import com.elvalio.itelmobiledialer.dialer.callForward.CallForwardingSettingsActivity;

public final class AddNumberClickListener implements View.OnClickListener {

    public final CallForwardingSettingsActivity activity;

    public AddNumberClickListener(CallForwardingSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CallForwardingSettingsActivity a = activity;
        Intent intent = new Intent(a, CallForwardingSetNumberActivity.class);
        intent.putExtra("isNumberexists", false);
        // Request code 0 sends the eventual result back to the settings activity's
        // onActivityResult.
        a.startActivityForResult(intent, 0);
    }
}
