/*
 * Handles the end of a long-message download. It takes the message id from the call id, uses that
 * message's session settings to find the downloaded zip, and reads the text of the zip's first
 * entry. It then deletes the zip and writes the text into the stored message.
 */
package app.dialer.task;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.dialer.model.SessionSettings;
import app.filetransfer.MessageLogUtil;
import app.chat.mime.MimeTypeUtil;

import java.io.File;

public final class DownloadCompleteTask implements Runnable {
	public final String callId;
	public final boolean success;

	@Override
	public final void run() {
		String baseUrl = DialerService.baseUrl;
		// Keeps everything before the first "::longMessage". For example, "abc::longMessage2"
		// gives "abc".
		String messageId = callId.split("::longMessage")[0];
		if (messageId.contains("::longMessage")) {
			messageId = messageId.split("::longMessage")[0];
		}
		SessionSettings sessionSettings = ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook).getSessionSettings(messageId);
		// the downloaded zip is the message's file path (refreshToken in MessageRepo's mapping)
		if (sessionSettings != null && !TextUtils.isEmpty(sessionSettings.refreshToken)) {
			// If the zip has no readable content, the zip is not deleted and the message is not
			// changed.
			String content = MessageLogUtil.readFirstZipEntry(sessionSettings.refreshToken);
			if (!TextUtils.isEmpty(content)) {
				File file = new File(sessionSettings.refreshToken);
				boolean deleted = file.delete();
				timber.log.Timber.Forest.w("trying to delete after successful download:  " + file.getAbsolutePath() + " " + deleted, new Object[0]);
				// For ids that contain this marker, the repository first swaps the original
				// message for the temporary one. The update below then uses only the part of the
				// id before the marker.
				if (messageId.contains("aYWtSeBeHtToNsIhT")) {
					MessageRepo.get().deleteOriginalCallerIDMessageAndUpdateTempWithTheOriginalMessage(messageId);
					messageId = messageId.split("aYWtSeBeHtToNsIhT")[0];
				}
				// The MIME type stored with the content is parsed from the content text itself.
				MessageRepo.get().updateMessageContent(messageId, content, 1, "", MimeTypeUtil.parseMimeType(content).toString(), (short) 200);
			}
		}
	}

	public DownloadCompleteTask(String callId, boolean success) {
		this.callId = callId;
		this.success = success;
	}
}
