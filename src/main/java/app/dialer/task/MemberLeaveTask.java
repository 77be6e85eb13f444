/*
 * Sends a group leave request for the current user with "1" as the third argument. It first reads
 * the group's E2E value from the repository and passes that value along with the request.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.contacts.UserSession;

public final class MemberLeaveTask implements Runnable {
	public final DialerService.ServiceReceiver receiver;
	public final String groupId;

	@Override
	public final void run() {
		int groupE2EValue = GroupRepo.get().getGroupE2EValue(groupId);
		receiver.service.sipProvider.sendGroupLeaveRequest(groupId, UserSession.getUserId(), "1", groupE2EValue);
	}

	public MemberLeaveTask(DialerService.ServiceReceiver receiver, String groupId) {
		this.receiver = receiver;
		this.groupId = groupId;
	}
}
