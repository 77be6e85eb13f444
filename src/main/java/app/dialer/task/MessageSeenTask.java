/*
 * Records that a message was seen. It saves the seen entry, then marks the message with delivery
 * status 3210 if it is a direct message, or if it is a group message and every member has seen it.
 * It also stores the seen time, starts the burn timer the first time only, clears the notification
 * once the status is 3210, and saves the message. An unknown call id is ignored.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageStatusRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.q.f.burntimer.BurnManager;

public final class MessageSeenTask implements Runnable {
	public final String callId;
	public final String seenBy;
	public final long seenTime;

	@Override
	public final void run() {
		String baseUrl = DialerService.baseUrl;
		Message messageByCallId = MessageRepo.get().getMessageByCallId(callId);
		if (messageByCallId != null) {
			MessageStatusRepo.get().seen(callId, seenBy, seenTime);
			// group messages count as seen only once every member has seen them
			if (messageByCallId.groupId == null || messageByCallId.groupId.equals("")) {
				messageByCallId.deliveryStatus = 3210;
			} else if (GroupRepo.get().getGroupById(messageByCallId.groupId).number.split(";").length == MessageStatusRepo.get().getMessageSeenCountByCallerId(callId)) {
				messageByCallId.deliveryStatus = 3210;
			}
			messageByCallId.seenTime = seenTime;
			messageByCallId.futureSendTime = 0;
			long burnTimerMillis = messageByCallId.burnTimerMillis;
			if (burnTimerMillis > 0) {
				long burnScheduledTimeStamp = messageByCallId.burnScheduledTimeStamp;
				// Only the first seen event schedules the burn, and later ones keep the existing
				// time. For example, a timer of 60000 seen at time T burns at T+60000.
				if (burnScheduledTimeStamp <= 0) {
					messageByCallId.burnScheduledTimeStamp = burnTimerMillis + System.currentTimeMillis();
					BurnManager.getInstance().scheduleBurn(messageByCallId);
				}
			}
			if (messageByCallId.deliveryStatus == 3210) {
				messageByCallId.notification = 0;
			}
			MessageRepo.get().updateMessage(messageByCallId);
		}
	}

	public MessageSeenTask(String callId, String seenBy, long seenTime) {
		this.callId = callId;
		this.seenBy = seenBy;
		this.seenTime = seenTime;
	}
}
