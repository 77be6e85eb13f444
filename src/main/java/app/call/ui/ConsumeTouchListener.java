/*
 * Shared touch listener that returns true for every event, so the view consumes all touches
 * itself.
 */
package app.call.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
	public static final ConsumeTouchListener instance = new ConsumeTouchListener();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
