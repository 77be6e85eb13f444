/*
 * Downloads and uploads files against one file-transfer URL through ApiConfig and turns the
 * library's callbacks into dialer events. A download reports percent progress to a
 * ResponseListener and its final success or failure to a StatusListener, under a key derived from
 * target. Each outcome of an upload ends in one sendFileMessage call on the DialerService. That
 * call carries either the server-assigned filename with true, or an empty name with false.
 */
package app.transfer.callbacks;

import com.elvalio.api.fileApi.FileApiError;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.dialer.callback.ErrorListener;
import app.dialer.packet.PacketInfo;
import app.dialer.ui.DialerConstants;
import app.fileapi.transfer.ApiConfig;
import app.imagecache.ImageCache;
import app.upload.callback.FileDownloadCallback;
import app.upload.callback.TransferCallback;
import app.util.text.TextHelper;
import util.testing.StackTraceLogger;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTransferHelper {

	/**
	 * Shared endpoint for both directions, read from ImageCache once when the class is
	 * initialised.
	 */
	public static final String FILE_URL = ImageCache.uploadDownloadUrl;

	/**
	 * serverFileName goes out as the filename parameter and the body is written to
	 * destinationFile; target keys every progress and status event.
	 */
	public static void downloadFile(final String serverFileName, File destinationFile, final String target,
									final boolean toastMessage, final StatusListener statusListener,
									final ResponseListener responseListener, final boolean isLongMessage, final int messageId) {
		HashMap<String, String> params = TextHelper.createPairMap("requestType", "download", "filename", serverFileName);
		ApiConfig.DownloadRequest.download(FILE_URL, destinationFile, params, null, new FileDownloadCallback() {
			@Override
			public void onProgress(int progress) {
				// Progress is sent as text keyed by target, e.g. 42 becomes "42%".
				responseListener.onResponse(target, progress + "%");
			}

			@Override
			public void onError(FileApiError error) {
				StackTraceLogger.dumpStackTrace();
				int i = DialerConstants.DEFAULT_INDEX;
				// Long messages get their own key so their status doesn't collide with the plain
				// target, e.g. target "abc" with messageId 7 gives "abc::longMessage7"; a failure
				// reports false.
				if(isLongMessage)
					statusListener.onStatusChanged(target+"::longMessage"+messageId, false, toastMessage);
				else
					statusListener.onStatusChanged(target, false, toastMessage);
			}

			@Override
			public void onComplete(String response) {
				// Same key choice as onError, now reporting true.
				if(isLongMessage)
					statusListener.onStatusChanged(target+"::longMessage"+messageId, true, toastMessage);
				else
					statusListener.onStatusChanged(target, true, toastMessage);
			}
		});
	}

	/**
	 * readyListener and progressListener are cast to DialerService inside the callbacks, so both
	 * must be DialerService instances or the cast throws ClassCastException when the callback
	 * fires.
	 */
	public static void uploadFile(final String toUser, final String toGroup, final String filePath, final String message, final String target,
								  final int talkgroupindex, final PacketInfo packetInfo, final ReadyListener readyListener,
								  final ErrorListener progressListener) {
		File file = new File(filePath);
		// toUser and toGroup both travel as form parameters, while the file itself goes separately
		// under the field name newFile.
		HashMap<String, String> parameters = TextHelper.createPairMap("requestType", "upload", "toUser", toUser);
		parameters.put("toGroup", toGroup);

		HashMap<String, File> files = new HashMap<>();
		files.put("newFile", file);
		ApiConfig.UploadRequest.upload(FILE_URL, parameters, files, null, new TransferCallback() {

			// A transport error is reported as a failed send with an empty server filename.
			@Override
			public void onError(FileApiError error) {
				((DialerService) readyListener).sendFileMessage(toUser, toGroup, "", filePath, message, target, false, talkgroupindex, packetInfo);
			}

			@Override
			public void onProgress(int progress) {
				((DialerService) progressListener).uploadProgress(target, progress + "%");
			}

			@Override
			public void onResponse(String response) {
				String uploadedFileName;

				// Malformed JSON, or a missing status or filename, lands in the catch below and is
				// reported as a failure like onError.
				try {
					JSONObject jSONObject = new JSONObject(response);
					int statusCode = jSONObject.getInt("status");
					// Status 0 means the server stored the file, so its returned filename is
					// forwarded with success true; any other status counts as a failure.
					if (statusCode == 0){
						uploadedFileName = jSONObject.getString("filename");
						((DialerService) readyListener).sendFileMessage(toUser, toGroup, uploadedFileName, filePath, message, target, true, talkgroupindex, packetInfo);
					}else {
						((DialerService) readyListener).sendFileMessage(toUser, toGroup, "", filePath, message, target, false, talkgroupindex, packetInfo);
					}

				} catch (JSONException e) {
					((DialerService) readyListener).sendFileMessage(toUser, toGroup, "", filePath, message, target, false, talkgroupindex, packetInfo);
				}
			}
		});
	}
}
