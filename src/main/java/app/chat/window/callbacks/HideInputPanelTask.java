/*
 * Hides the chat input panel, empties the input field and clears the static current call session.
 */
package app.chat.window.callbacks;

import android.view.View;

import app.call.ui.CallSession;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

// Hides input panel on UI thread
public final class HideInputPanelTask implements Runnable {
    public final ChatWindowActivity activity;

    public HideInputPanelTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.inputPanel.setVisibility(View.GONE);
        activity.inputField.setText("");
        // Clears a static shared field, so any later reader of CallSession.current sees null.
        CallSession.current = null;
    }
}
