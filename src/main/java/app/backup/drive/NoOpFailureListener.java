package app.backup.drive;

import h.o.a.d.t.d_2;

public final class NoOpFailureListener implements d_2 {

	public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

	@Override
	public void onFailure(Exception e) {
		// Do nothing.
	}
}
