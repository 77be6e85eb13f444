/*
 * Opens the call screen activity from a click, using the chat window as the launching context.
 */
package app.chat.window.callbacks;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

// Opens the call screen
public final class StartCallClickListener implements View.OnClickListener {
    public final ChatWindowActivity activity;

    public StartCallClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view isn't read, and the intent carries no extras, so the call screen gets
        // no chat details from this intent.
        Intent callScreen = new Intent(activity, CallFrameGUIActivityAppRTC.class);
        activity.startActivity(callScreen);
    }
}
