/*
 * Holds two static helpers that share no state. One copies its arguments into a SessionSettings
 * and stores it through MessageRepo. The other reads the whole text of the first entry in a zip
 * file.
 */
package app.filetransfer;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.dialer.model.SessionSettings;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MessageLogUtil {

   /**
    * Fields are filled from the arguments as assigned below, not by matching names: msg goes to
    * both username and appBuild, and dbpath to both deviceId and authToken. The value returned is
    * lastSyncTime, read after createMessageLog, which was set from timestamp.
    */
   public static long saveMessageLog(String dbpath, String password,
                                     String message, String tag, int priority, String msg, long timestamp, long log_id, ByteArray bytes,
                                     String dest, String src, String callType, boolean duration) {
      SessionSettings sessionSettings = new SessionSettings();
      sessionSettings.username = msg;
      sessionSettings.serverPort = message;
      sessionSettings.lastSyncTime = timestamp;
      // The three priority fields are fixed at start 0, default 0 and max -1, whatever the
      // arguments are.
      sessionSettings.startPriority = 0;
      sessionSettings.defaultPriority = 0;
      sessionSettings.maxPriority = -1;
      sessionSettings.deviceId = dbpath;
      sessionSettings.serverHost = tag;
      sessionSettings.sentCount = priority;
      sessionSettings.refreshToken = password;
      // A null msg, and a null bytes further down, are stored as empty strings rather than null.
      sessionSettings.appBuild = msg == null ? "" : msg;
      TextUtils.isEmpty(tag);
      // A log_id of 0 counts as "not given", and the send time keeps its default.
      if (log_id != 0) sessionSettings.sessionTimeout = log_id;
      sessionSettings.authToken = dbpath;
      sessionSettings.locale = src;
      sessionSettings.secureTransport = duration;
      sessionSettings.region = bytes == null ? "" : bytes.toString();
      sessionSettings.timezone = dest;

      MessageRepo.get().createMessageLog(sessionSettings);
      return sessionSettings.lastSyncTime;
   }

   /**
    * Returns null when the zip has no entries or when anything throws, such as for a missing or
    * corrupt file. Returns an empty string when the first entry is empty. Only the first entry in
    * the zip's enumeration order is read.
    */
   public static String readFirstZipEntry(String zipPath) {
      String content = null;
      try (ZipFile zipFile = new ZipFile(zipPath)) {
         Enumeration<? extends ZipEntry> entries = zipFile.entries();
         if (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            InputStream inputStream = zipFile.getInputStream(entry);
            // The \A delimiter matches only at the start of input, so a single next() returns the
            // entire stream as one token.
            Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
            content = scanner.hasNext() ? scanner.next() : "";
         }
      } catch (Exception ignored) {
      }
      return content;
   }
}
