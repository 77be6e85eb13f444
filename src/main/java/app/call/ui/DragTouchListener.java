/*
 * Lets the user drag a button on the call screen, and declines the call once the button has moved
 * far enough from where the touch began. The down event stores the start position and the finger
 * offset in shared fields on the call frame, which the move and up events then read, so a gesture
 * must begin with ACTION_DOWN. Releasing early snaps the button back.
 */
package app.call.ui;

import android.view.MotionEvent;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class DragTouchListener implements View.OnTouchListener {
    public final CallFrameGUIActivityAppRTC callFrame;
    public final View view;

    public DragTouchListener(CallFrameGUIActivityAppRTC callFrame, View view) {
        this.callFrame = callFrame;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View button, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.clearAnimation();
                callFrame.startX = button.getX();
                callFrame.startY = button.getY();
                // The offset keeps the grab point under the finger. With the button at x 100 and
                // the touch at raw x 130, offsetX is -30, so a move to raw x 200 places the button
                // at 170.
                callFrame.offsetX = button.getX() - event.getRawX();
                callFrame.offsetY = button.getY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The distance uses the button's position before this event's move is applied.
                float disX = callFrame.startX - button.getX();
                float disY = callFrame.startY - button.getY();
                // The squared distance avoids a square root and is compared against 176 * 176 =
                // 30976.
                float powDistance = (disX * disX) + (disY * disY);
                float x = button.getX();
                float y = button.getY();
                callFrame.findViewById(R.id.decline_button_guide).setVisibility(View.VISIBLE);
                button.animate()
                        .x(event.getRawX() + callFrame.offsetX)
                        .y(event.getRawY() + callFrame.offsetY)
                        .setDuration(0)
                        .start();

                // Dragged farther than 176 px from the start: decline the call
                if (powDistance > 176 * 176) {
                    callFrame.declineCall();
                    callFrame.findViewById(R.id.accept_decline_button_space).setVisibility(View.GONE);
                    // Removing the touch listener stops later move events from declining the call
                    // again.
                    button.setOnTouchListener(null);
                    callFrame.restoreButtons();
                }
                return true;
            case MotionEvent.ACTION_UP:
                callFrame.findViewById(R.id.decline_button_guide).setVisibility(View.GONE);
                button.animate()
                        .x(callFrame.startX)
                        .y(callFrame.startY)
                        .setDuration(0)
                        .start();
                callFrame.restoreButtons();
                // Returning false on release does not consume the up event.
                return false;
        }
        return false;
    }
}
