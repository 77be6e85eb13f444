/*
 * Toggles the chat window's go-down arrow control, using the activity's goDownArrowHidden flag as
 * the current state.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class GoDownArrowClickListener implements View.OnClickListener {
    private final ChatWindowActivity activity;

    public GoDownArrowClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // When the arrow is shown, a tap hides it, marks it hidden, shows the badge, swaps in the
        // hide icon and scrolls to the bottom. When it is hidden, showGoDownArrow restores it.
        if (activity.goDownArrowHidden) {
            activity.showGoDownArrow();
        } else {
            activity.findViewById(R.id.goDownArrowView).setVisibility(View.GONE);
            activity.goDownArrowHidden = true;
            activity.goDownBadge.setVisibility(View.VISIBLE);
            activity.goDownArrowImage.setImageResource(R.drawable.ic_chat_bottom_hide);
            activity.scrollToBottom();
        }
    }
}
