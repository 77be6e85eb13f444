/*
 * Reports the outcome of a caller-ID request on the settings screen. On success it shows a
 * confirmation and drops the caller ID from the screen's list; on failure it shows the error's
 * localized message.
 */
package app.accessnumber;

import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;

import app.callerid.api.ResultCallback;
import app.resources.ids.ResourceIds;

public final class AddCallerIdCallback implements ResultCallback {
	public final AccessNumberWithCallerIdSettingsActivity activity;
	public final AccessNumberWithCallerIdSettingsActivity.CallerIdAdapter callerListAdapter;
	public final String callerId;
	
	public AddCallerIdCallback(AccessNumberWithCallerIdSettingsActivity activity, AccessNumberWithCallerIdSettingsActivity.CallerIdAdapter callerListAdapter, String callerId) {
		this.activity = activity;
		this.callerListAdapter = callerListAdapter;
		this.callerId = callerId;
	}
	
	@Override
	public final void onResult(Exception e) {
		// Runs before either branch, so the content is shown again whether the request succeeded
		// or failed.
		activity.showContent();
		if (e == null) {
			Snackbar.make((LinearLayout) activity.findViewById(ResourceIds.root), activity.getString(R.string.successful), Snackbar.LENGTH_LONG).show();
			// Removed from both the adapter and the activity's callerIds so the two stay in step.
			callerListAdapter.remove(callerId);
			activity.callerIds.remove(callerId);
		} else {
			Snackbar.make((LinearLayout) activity.findViewById(ResourceIds.root), e.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
		}
	}
}
