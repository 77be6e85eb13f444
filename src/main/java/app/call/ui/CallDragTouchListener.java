/*
 * Drag-to-accept gesture for an incoming call on the RTC call screen. Touch down stores the view's
 * start position and the finger offset in the activity. Each move drags the view under the finger
 * and shows the accept guide, and moving beyond 176 pixels accepts the call. Release snaps the
 * view back and restores the buttons.
 */
package app.call.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

public final class CallDragTouchListener implements View.OnTouchListener {
	public final CallFrameGUIActivityAppRTC activity;

	public final View view;

	public CallDragTouchListener(CallFrameGUIActivityAppRTC activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.view.clearAnimation();
            activity.initialX = view.getX();
            activity.initialY = view.getY();

            // The offset between the view's origin and the raw touch point is kept, so the view
            // does not jump its corner to the finger while it is dragged.
            activity.dragOffsetX = view.getX() - event.getRawX();
            activity.dragOffsetY = view.getY() - event.getRawY();

            return true;
        }
        else if (action == MotionEvent.ACTION_UP) {
            activity.findViewById(R.id.accept_button_guide).setVisibility(View.GONE);
            view.animate().x(activity.initialX).y(activity.initialY).alpha(1).setDuration(0).start();

            activity.restoreButtons();
            return false;
        }
        else if (action == MotionEvent.ACTION_MOVE) {
            // Squared distance from the start position, taken from the view's position before this
            // move is applied and compared with 176*176 to avoid a square root. For example,
            // offsets of 120 and 130 give 14400 + 16900 = 31300, which is above 30976, so the call
            // is accepted.
            float distance = ((activity.initialX - view.getX()) * (activity.initialX - view.getX()))
                    + ((activity.initialY - view.getY()) * (activity.initialY - view.getY()));

            float x = view.getX();
            float y = view.getY();

            activity.findViewById(R.id.accept_button_guide).setVisibility(View.VISIBLE);
            view.animate().x(event.getRawX() + activity.dragOffsetX).y(event.getRawY() + activity.dragOffsetY).setDuration(0).start();

            // dragged farther than 176 px from the start position: accept the call
            if (distance > 176*176) {
                activity.acceptCall();

                activity.findViewById(R.id.accept_decline_button_space).setVisibility(View.GONE);
                // Removing the listener stops later moves from accepting the call a second time.
                view.setOnTouchListener(null);
                activity.restoreButtons();
            }
            return true;
        }
        return false;
	}
}
