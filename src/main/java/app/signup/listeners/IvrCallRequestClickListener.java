/*
 * Click handler that asks for verification by voice call: it sends a broadcast request through the
 * activity and tells the user to wait with a long toast.
 */
package app.signup.listeners;

import android.view.View;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;

public final class IvrCallRequestClickListener implements View.OnClickListener {

    public final SignUpActivity activity;

    public IvrCallRequestClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The key "requesttype" with value "voicecall" selects the call variant of the request.
        activity.sendBroadcastRequest("requesttype", "voicecall");
        Toast.makeText(activity, R.string.you_shall_get_an_ivr_call_please_wait, Toast.LENGTH_LONG).show();
    }
}
