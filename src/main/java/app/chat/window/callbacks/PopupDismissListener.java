/*
 * Closes the activity's popup window on click. popupWindow can be null when no popup exists, and
 * then the click does nothing.
 */
package app.chat.window.callbacks;

import android.view.View;
import android.widget.PopupWindow;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class PopupDismissListener implements View.OnClickListener {

    public final ChatWindowActivity activity;

    public PopupDismissListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupWindow popupWindow = activity.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
