/*
 * Click handler that calls the activity's refreshView on every click, whichever view was clicked,
 * and keeps no state besides the activity.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final ChatWindowActivity activity;

    public ActionClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.refreshView();
    }
}
