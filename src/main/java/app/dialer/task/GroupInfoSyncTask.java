/*
 * Asks the server for fresh info on every locally known group, then stores a preference flag
 * saying that group info was updated. With no SIP provider, no request is sent and the flag is not
 * set.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.contacts.PreferencesHolder;
import h.c0.e.contacts.StringCipher;
import app.dialer.ui.AppUtils;

import java.util.List;

public final class GroupInfoSyncTask implements Runnable {
	public final DialerService.ServiceReceiver receiver;

	@Override
	public final void run() {
		DialerService dialerService = this.receiver.service;
		// The ids are unique, so each group is requested once per run.
		List<String> groupIds = GroupRepo.get().allUniqueGroupIds();
		if (dialerService.sipProvider != null) {
			for (String groupId : groupIds) {
				dialerService.sipProvider.sendGroupInfoRequest(groupId, AppUtils.getE2eSupport());
			}
			// The key goes through encryptIfEnabled, so any read of this flag must transform the
			// key the same way.
			PreferencesHolder.prefs.edit().putBoolean(StringCipher.encryptIfEnabled("IS_GROUP_INFO_UPDATED"), true).apply();
		}
	}

	public GroupInfoSyncTask(DialerService.ServiceReceiver receiver) {
		this.receiver = receiver;
	}
}
