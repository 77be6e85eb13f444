/*
 * Reads the conference's group from GroupRepo by groupId, wraps it in a Group and stores it on the
 * activity. The repository read runs on whatever thread runs this. Only the follow-up
 * AddMemberRunnable is switched to the UI thread.
 */
package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.dialer.AVConferenceCallActivity;

public final class GroupLoadRunnable implements Runnable {
	public final AVConferenceCallActivity activity;

	public final View view;

	public GroupLoadRunnable(AVConferenceCallActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void run() {
		activity.group = new Group(GroupRepo.get().getGroupById(activity.groupId));
		activity.runOnUiThread(new AddMemberRunnable(activity, view));
	}
}
