/*
 * Two-step pin setup for hidden chats. After the first pin is submitted, a second PinDialog asks
 * for it again. Only when both entries match is the pin saved to the user session and the settings
 * screen refreshed.
 */
package app.account;

import android.widget.Toast;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.PinDialog;
import app.dialer.ui.PinListener;
import com.elvalio.itelmobiledialer.account.ChatSettingsActivity;

public class HiddenChatPinCallback implements PinListener {

    public final ChatSettingsActivity activity;

    public HiddenChatPinCallback(
            ChatSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPinSubmitted(String pin) {
        PinDialog repeatDialog = new PinDialog(activity, "Enter pin again to confirm", 4, new PinListener() {
            @Override
            public void onPinSubmitted(String pin2) {
                // This is an exact string comparison. On a mismatch nothing is stored and no new
                // dialog is shown, so the first pin is simply dropped.
                if (pin.equals(pin2)) {
                    UserSession.putString("hiddenChatPin", pin2);
                    activity.refreshHiddenChatState();
                    Toast.makeText(activity, "New pin added", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "Pin not matched", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onDismissed() {
            }
        });
        repeatDialog.show();
    }

    @Override
    public void onDismissed() {

    }
}
