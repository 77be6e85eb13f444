/*
 * Touching a message row shows the reaction picker for that message, placed from the raw screen
 * coordinates of the press.
 */
package app.chat.viewholder;

import android.view.MotionEvent;
import android.view.View;

import app.chat.ChatMessage;
import app.chat.reaction.ReactionPickerDialog;

/**
 * Shows the reaction picker at the touch point on ACTION_DOWN.
 */
public final class TouchPopupListener implements View.OnTouchListener {
    public final ChatMessage message;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The picker sits 100 pixels above the finger; a press at raw y 600 opens it at y 500.
            new ReactionPickerDialog(view.getContext(),
                    (int) event.getRawX(), (int) event.getRawY() - 100, message).show();
        }
        // Returning false leaves the touch unconsumed, so click and long-click handling still
        // receive it.
        return false;
    }

    public TouchPopupListener(ChatMessage message) {
        this.message = message;
    }
}
