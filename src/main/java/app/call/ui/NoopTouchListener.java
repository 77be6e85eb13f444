/*
 * Shared touch listener that consumes every event by returning true, so the view's own touch
 * handling never runs.
 */
package app.call.ui;

import android.view.MotionEvent;
import android.view.View;

public final class NoopTouchListener implements View.OnTouchListener {
	public static final NoopTouchListener instance = new NoopTouchListener();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
