/*
 * Gate for a hidden chat: a submitted pin equal to the session's pin hides the hidden-chat layout
 * and shows the chat view, any other pin shows a long toast, and dismissal does nothing.
 */
package app.chat.window.callbacks;

import android.view.View;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import app.dialer.ui.PinListener;
import h.c0.e.contacts.UserSession;

public class PinCheckListener implements PinListener {
    public final ChatWindowActivity activity;

    public PinCheckListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onPinSubmitted(String pin) {

        // String.equals makes this an exact, case-sensitive match.
        if (UserSession.getPin().equals(pin)) {
            activity.findViewById(R.id.hiddenChatLayout).setVisibility(View.GONE);
            activity.findViewById(R.id.chatView).setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity, "Pin not matched", Toast.LENGTH_LONG).show();
        }
    }
}
