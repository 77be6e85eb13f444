/*
 * Checks an entered number against the activity's access number items and shows a short snackbar
 * on a match. It then refreshes the access number list and the user's entry.
 */
package app.accessnumber;

import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;

import java.util.Iterator;

import app.resources.ids.ResourceIds;

public final class DuplicateCheckRunnable implements Runnable {
	public final AccessNumberWithCallerIdSettingsActivity activity;
	public final String input;
	
	public DuplicateCheckRunnable(AccessNumberWithCallerIdSettingsActivity activity, String input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public final void run() {
		// Warn when the entered number is already one of the listed access numbers
		Iterator<AccessNumber> iterator = activity.getAccessNumberItems().iterator();
		boolean isDuplicate = false;
		while (iterator.hasNext()) {
			// The comparison is exact, so "555 " does not match "555"; the loop stops at the first
			// match.
			if (input.equals(iterator.next().number)) {
				isDuplicate = true;
				break;
			}
		}
		if (isDuplicate) {
			String message = activity.getString(R.string.youEnteredOneOfTheNumberFromListAbove);
			Snackbar.make((LinearLayout) activity.findViewById(ResourceIds.root), message, Snackbar.LENGTH_SHORT).show();
		}
		// The adapter refresh and updateUserEntry run whether or not a duplicate was found.
		ArrayAdapter accessNumberAdapter = activity.accessNumberAdapter;
		accessNumberAdapter.notifyDataSetChanged();
		activity.updateUserEntry();
	}
}
