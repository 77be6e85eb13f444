/*
 * Holds the chat tables that one backup carries. UploadBackupTask serializes it to JSON with Gson,
 * and RestoreSuccessListener parses it back before RestoreDataTask inserts the lists.
 */
package app.backup.drive;

import com.elvalio.itelmobiledialer.appDatabase.entities.BurnMessageInfo;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.entities.GroupMessageEligible;
import com.elvalio.itelmobiledialer.appDatabase.entities.LocationRequest;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.entities.MessageStatus;

import java.util.ArrayList;
import java.util.List;

public class BackupData {
	public List<BurnMessageInfo> burnMessages = new ArrayList<>();
	public List<Group> groups = new ArrayList<>();
	public List<GroupMessageEligible> groupMessageEligibles = new ArrayList<>();
	/**
	 * Unlike the other lists, this one starts null. UploadBackupTask fills it, and RestoreDataTask
	 * does not read it.
	 */
	public List<LocationRequest> locationRequests;
	public List<Message> messages = new ArrayList<>();
	public List<MessageStatus> messageStatuses = new ArrayList<>();
}
