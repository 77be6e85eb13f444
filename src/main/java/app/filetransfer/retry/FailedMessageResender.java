/*
 * Runs one retry pass over failed long messages. The background step fetches a cursor from
 * MessageRepo. The main-thread step then updates the RetryScheduler counters and priority, and
 * walks each row to re-upload or re-download its file. Downloads go into the app temp directory,
 * but only after a canonical-path check keeps the target inside it. Each row is handled in its own
 * try block, so a bad row is logged and the walk goes on. The cursor is closed here once the walk
 * ends.
 */
package app.filetransfer.retry;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.DialerService.DialerAccountHolder;
import com.elvalio.itelmobiledialer.service.DialerService.DialerGroupHandler;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.chat.media.AppUtils;
import app.filetransfer.FileTransfer;
import app.dialer.packet.PacketInfo;

import java.io.File;
import java.io.IOException;

public class FailedMessageResender extends AsyncTask<String, Void, Cursor> {
   public Context context;

   public FailedMessageResender(Context context) {
      this.context = context;
   }

   @Override
   public void onPreExecute() {

   }

   @Override
   public Cursor doInBackground(String... strings) {
      // Runs on a worker thread; the string arguments are ignored.
      return MessageRepo.get().getAllFailedLongMessagesCursor();
   }

   @Override
   public void onPostExecute(Cursor cursor) {
      RetryScheduler scheduler = RetryScheduler.getInstance(context);
      // A null cursor counts as zero failures.
      scheduler.failedCount.set(cursor == null ? 0 : cursor.getCount());
      Object[] objArr = new Object[0];
      timber.log.Timber.Forest.w("Message Failed updated to: " + scheduler.failedCount, objArr);

      RetryScheduler scheduler1 = RetryScheduler.getInstance(context);
      int oldPriority = scheduler1.priority.get();
      int newPriority;

      // If both pending and failed counts are 0, set priority to LOW
      if ((scheduler1.pendingCount.get() == 0) && (scheduler1.failedCount.get() == 0)) {
         newPriority = 0; // Low priority
      } else {
         newPriority = 1; // High priority
      }

      scheduler1.setPriority(newPriority);

      // If priority changed from LOW to HIGH, reschedule the retry task
      if ((oldPriority == 0) && (scheduler1.priority.get() == 1)) {
         // Removing the pending run first leaves a single retryTask queued. The new post brings
         // the next pass forward to 5 seconds instead of whatever delay was pending, which can be
         // up to 60 seconds at low priority.
         scheduler1.handler.removeCallbacks(scheduler1.retryTask);
         scheduler1.handler.postDelayed(scheduler1.retryTask, 5000); // Retry in 5 seconds
      }

      Context context = this.context;

      // moveToFirst returns false on an empty cursor, so nothing is resent.
      if (cursor != null && cursor.moveToFirst()) {
         do {
            try {
               String id = "";
               boolean isGroup = false;
               // A non-empty groupid marks a group row and becomes the target id; otherwise the
               // number column is used.
               if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("groupid")))) {
                  id = cursor.getString(cursor.getColumnIndex("groupid"));
                  isGroup = true;
               } else id = cursor.getString(cursor.getColumnIndex("number"));

               String path = cursor.getString(cursor.getColumnIndex("filepath"));
               String callerId = cursor.getString(cursor.getColumnIndex("callerid"));
               String message = cursor.getString(cursor.getColumnIndex("messagecontent"));
               int type = cursor.getInt(cursor.getColumnIndex("messagetype"));
               int isEncrypted = cursor.getInt(cursor.getColumnIndex("is_encrypted"));
               long timeStamp = cursor.getLong(cursor.getColumnIndex("date"));
               PacketInfo packetInfo = new PacketInfo();

               packetInfo.callId = callerId;
               packetInfo.filePath = path;
               packetInfo.isGroup = isGroup;
               packetInfo.recipient = id;
               packetInfo.timestamp = timeStamp;

               // Type 0 rows resend their own file. An existing local path is uploaded, and a
               // missing one whose message starts with the file marker is downloaded by that path
               // name. Any other type-0 row is left untouched.
               if (type == 0) {
                  if (new File(path).exists()) {
                     // The recipient goes in the user slot for direct rows and in the group slot
                     // for group rows. The row's callerid is passed as msgID with an empty
                     // callerId, so upload progress and results are keyed by callerid.
                     FileTransfer.upload(isGroup ? "" : id, isGroup ? id : "", path, "", callerId, isEncrypted, packetInfo, ((DialerAccountHolder) SIPProvider.current.dialerCallback).service, ((DialerAccountHolder) SIPProvider.current.dialerCallback).service);
                  } else if (message.startsWith("sendFILE:{{{")) {
                     // The lowercased path is resolved under the temp directory, and a name with
                     // .. segments could resolve outside it, which isInside rejects.
                     File target = new File(AppUtils.getTempDir(context), path.toLowerCase());
                     if (!isInside(new File(String.valueOf(AppUtils.getTempDir(context))), target)) {
                        // A continue inside a do-while jumps to the moveToNext() condition, so the
                        // row is skipped, not retried.
                        continue;
                     }
                     // With resend true and retry 3, download reports its status under callerid
                     // plus "::longMessage3".
                     FileTransfer.download(path, target, callerId, false, ((DialerAccountHolder) SIPProvider.current.dialerCallback).service,
                        ((DialerAccountHolder) SIPProvider.current.dialerCallback).service, true, 3);
                  }
               } else {
                  // Other types keep the file name in the message text. For
                  // "sendFILE:{{{pic.jpg:::::note", the part before ::::: is
                  // "sendFILE:{{{pic.jpg", and removing the marker leaves "pic.jpg".
                  String filePath = message.split(":::::")[0].replace("sendFILE:{{{", "");
                  // An empty name sends a status update and then moves on to the next row.
                  if (TextUtils.isEmpty(filePath)) {
                     if (isGroup) {
                        ((DialerGroupHandler) SIPProvider.current.databaseHook).service.sendStatusUpdate(callerId);
                        continue;
                     } else {
                        ((DialerGroupHandler) SIPProvider.current.databaseHook).service.sendStatusUpdate(callerId);
                        continue;
                     }
                  } else {
                     // Applies the same temp-directory containment check as the type-0 download
                     // before fetching by file name.
                     File target = new File(AppUtils.getTempDir(context), filePath.toLowerCase());
                     if (!isInside(new File(String.valueOf(AppUtils.getTempDir(context))), target)) {
                        continue;
                     }
                     FileTransfer.download(filePath, target, callerId, false, ((DialerAccountHolder) SIPProvider.current.dialerCallback).service, ((DialerAccountHolder) SIPProvider.current.dialerCallback).service, true, 3);
                  }
               }
            } catch (Exception e) {
               timber.log.Timber.Forest.e(e);
            }
         } while (cursor.moveToNext());
      }
      // Closed here because this task obtained the cursor in doInBackground and no other code
      // receives it.
      if (cursor != null) {
         cursor.close();
      }
   }

   /**
    * Compares canonical paths, so .. segments and symbolic links are resolved first. Adding a
    * trailing separator to the base stops a sibling such as /tmp/abc from passing for base
    * /tmp/ab. The base directory itself does not count as inside.
    */
   private static boolean isInside(File base, File target) throws IOException {
      String basePath = base.getCanonicalPath();
      String targetPath = target.getCanonicalPath();
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return targetPath.startsWith(prefix);
   }
}
