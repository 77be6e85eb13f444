/*
 * Moves files to and from the server endpoint /UploadDownloadFile.do and turns each transfer's
 * outcome into listener calls. download passes a request map to ApiConfig.DownloadRequest and
 * reports completion, failure and percent progress against a message id. upload sends the file
 * under the key newFile, along with the recipient and group, then parses the server's JSON reply
 * to decide success. Both methods return at once, and all results arrive later through the
 * anonymous callbacks.
 */
package app.filetransfer;

import com.elvalio.api.fileApi.FileApiError;

import app.fileapi.transfer.ApiConfig;
import app.upload.callback.TransferCallback;
import app.upload.callback.UploadCallback;
import app.dialer.callback.ErrorListener;
import app.dialer.callback.ReadyListener;
import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.dialer.packet.PacketInfo;
import app.util.text.TextHelper;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTransfer {

   /**
    * With resend set, status is reported under a composite key: msgID "m1" and retry 3 give
    * "m1::longMessage3". Otherwise it is reported under msgID alone. Progress always uses the
    * plain msgID.
    */
   public static void download(String url, File folder, String msgID, boolean isGroup, StatusListener statusListener,
                               ResponseListener responseListener, boolean resend, int retry) {
      // The url is sent as the filename request parameter, and folder is handed to the download
      // request along with it.
      ApiConfig.DownloadRequest.download("/UploadDownloadFile.do", folder, TextHelper.createPairMap(
         "requestType", "download",
         "filename", url),
         null,
         new UploadCallback() {
            @Override
            public void onComplete(String response) {
               Object[] objArr = new Object[0];
               // Logs the response string that the completion callback delivers, labelled as the
               // file path.
               timber.log.Timber.Forest.i(TextHelper.concatStrings("filepath: ", response), objArr);

               if (resend) {
                  statusListener.onStatusChanged(msgID + "::longMessage" + retry, true, isGroup);
               } else {
                  statusListener.onStatusChanged(msgID, true, isGroup);
               }
            }

            @Override
            public void onError(FileApiError apiError) {
               Object[] objArr = {apiError};
               timber.log.Timber.Forest.i("error", objArr);
               if (resend) {
                  statusListener.onStatusChanged(msgID + "::longMessage" + retry, false, isGroup);
               } else {
                  statusListener.onStatusChanged(msgID, false, isGroup);
               }
            }

            @Override
            public void onProgress(int percent) {
               // Progress goes to responseListener as text, so a percent of 42 becomes "42%".
               responseListener.onResponse(msgID, percent + "%");
            }
         }
      );
   }

   /**
    * Success needs the reply's JSON status to be 0, and then the server's filename is passed on
    * with true. Any other status, an unparsable reply, a missing key (getInt and getString throw
    * JSONException) or a transport error calls the same listener with an empty path and false.
    */
   public static void upload(String id, String groupId, String path, String callerId, String msgID, int isEncrypted, PacketInfo packetInfo,
                             ReadyListener listener, ErrorListener errorListener) {
      File file = new File(path);

      HashMap<String, String> params = TextHelper.createPairMap(
         "requestType", "upload",
         "toUser", id);
      // toGroup is added with put, so a null groupId still creates the key with a null value.
      params.put("toGroup", groupId);

      HashMap<String, File> files = new HashMap<>();
      files.put("newFile", file);

      ApiConfig.UploadRequest.upload("/UploadDownloadFile.do", params, files, null,
         new TransferCallback() {
            @Override
            public void onResponse(String response) {
               try {
                  JSONObject jsonObject = new JSONObject(response);
                  if (jsonObject.getInt("status") == 0) {
                     String filePath = jsonObject.getString("filename");
                     listener.sendFileMessage(id, groupId, filePath, path, callerId, msgID, true, isEncrypted, packetInfo);
                  } else {
                     listener.sendFileMessage(id, groupId, "", path, callerId, msgID, false, isEncrypted, packetInfo);
                  }
               } catch (JSONException e) {
                  listener.sendFileMessage(id, groupId, "", path, callerId, msgID, false, isEncrypted, packetInfo);
               }
            }

            @Override
            public void onError(FileApiError apiError) {
               listener.sendFileMessage(id, groupId, "", path, callerId, msgID, false, isEncrypted, packetInfo);
            }

            @Override
            public void onProgress(int percent) {
               // A percent of -1 is shown as a compressing stage rather than as "-1%".
               if ((percent == -1))
                  errorListener.uploadProgress(msgID, "Compressing...");
               else
                  errorListener.uploadProgress(msgID, percent + "%");
            }
         }
      );
   }
}
