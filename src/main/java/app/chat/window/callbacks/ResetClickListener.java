/*
 * Click handler that returns the activity's pager to its first page by selecting page 0 through
 * pagerController, whichever view was clicked.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class ResetClickListener implements android.view.View.OnClickListener {
    public final ChatWindowActivity activity;

    public ResetClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.pagerController.selectPage(0);
    }
}
