/*
 * Failure listener that ignores the error. The shared INSTANCE avoids creating new listeners.
 */
package app.backup.drive;

import com.google.android.gms.tasks.OnFailureListener;

public final class NoOpFailureListener implements OnFailureListener {

	public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

	@Override
	public void onFailure(Exception e) {
		// Do nothing.
	}
}
