/*
 * Applies a fetched caller-ID list to the settings screen. It either shows the error, or replaces
 * the activity's callerIds and rebinds the list view to a fresh adapter.
 */
package app.accessnumber;

import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;
import com.elvalio.itelmobiledialer.customview.NonScrollListView;

import java.util.ArrayList;

import app.resources.ids.ResourceIds;

public final class CallerIdListUpdater {
	public final AccessNumberWithCallerIdSettingsActivity activity;
	
	public CallerIdListUpdater(AccessNumberWithCallerIdSettingsActivity activity) {
		this.activity = activity;
	}
	
	public final void updateCallerList(Exception e, ArrayList accessNumbers) {
		activity.showContent();
		if (e != null) {
			// An indefinite snackbar keeps the error on screen until it is dismissed.
			Snackbar.make((LinearLayout) activity.findViewById(ResourceIds.root), e.getLocalizedMessage(), Snackbar.LENGTH_INDEFINITE).show();
		} else {
			// A null list with no error leaves the previous caller IDs in place, but the adapter
			// is still rebuilt over them.
			if (accessNumbers != null) {
				activity.callerIds.clear();
				activity.callerIds.addAll(accessNumbers);
			}
			ArrayList<String> callerIds = activity.callerIds;
			((NonScrollListView) activity.findViewById(ResourceIds.lvCallerId)).setAdapter(activity.new CallerIdAdapter(activity, 0, callerIds));
		}
	}
}
