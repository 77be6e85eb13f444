package app.chat.ui.actions;

import android.content.Context;
import android.text.TextUtils;

import h.c0.e.contacts.UserSession;

/** Provides access to SharedPreferences for draft messages. */
public class DraftPreferences {
	/**
	 * Opens the shared preference file for draft messages of the current user, if a user id is set.
	 * @param context a context which will be used to obtain the reference to the shared preference file
	 */
	public static void openDraftPreferences(Context context) {
		String userId = UserSession.getUserId();
		// A null, empty or blank id opens nothing. Each user gets a file named by the key with the
		// id appended.
		if (!(TextUtils.isEmpty(userId) || userId.trim().length() < 1))
			context.getSharedPreferences("DRAFT_MESSAGE_PREFERENCE_KEY" + userId, Context.MODE_PRIVATE);
	}
}
