/*
 * Writes a decoded BackupData into the local database with one repository insertAll per table. It
 * then broadcasts a group-info query for each restored group. A null BackupData, which Gson
 * returns for empty input, shows a backup-not-found toast instead.
 */
package app.backup.drive;

import android.content.Intent;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.BurnMessageInfoRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupMessageEligibleRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageStatusRepo;

import app.broadcast.BroadcastSender;
import app.chat.message.util.ChatMessageUtils;

public final class RestoreDataTask implements Runnable {

	public final BackupManager manager;
	public final BackupData data;

	public RestoreDataTask(BackupManager manager, BackupData data) {
		this.manager = manager;
		this.data = data;
	}

	@Override
	public void run() {
		if (data != null) {
			BurnMessageInfoRepo.get().insertAll(data.burnMessages);
			GroupRepo.get().insertAll(data.groups);
			GroupMessageEligibleRepo.get().insertAll(data.groupMessageEligibles);
			MessageRepo.get().insertAll(data.messages);
			MessageStatusRepo.get().insertAll(data.messageStatuses);

			// Sent after all inserts, so any receiver that reads groups can already find the
			// restored rows.
			for (Group group : data.groups) {
				String groupNumber = group.groupId;
				Intent broadcastIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
				broadcastIntent.putExtra("QUERY_GROUP_INFO", groupNumber);
				BroadcastSender.send(broadcastIntent);
			}
		} else {
			manager.showToast(ChatMessageUtils.getResourceString(R.string.backUpNotFound));
		}
	}
}
