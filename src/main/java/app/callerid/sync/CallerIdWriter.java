/*
 * Converts one MessageDetails into a CallerIdSettings through its builder and inserts it with the
 * SDK database's messageHistoryDao; the insert call is made on whichever thread calls save.
 */
package app.callerid.sync;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.sdkdb.SDKDatabase;

import app.callerid.CallerIdSettings;
import app.dialer.task2.MessageDetails;

import java.util.Date;

public class CallerIdWriter {
    public static void save(MessageDetails messageDetails) {
        CallerIdSettings.CallerIdSettingsBuilder builder = new CallerIdSettings.CallerIdSettingsBuilder();
        builder.displayName = messageDetails.remoteId;
        builder.fallbackName = messageDetails.localCallId;
        // Empty or null phoneNumber, filePath and mimeType become "", so prefix, number and label
        // are never null; remoteId, localCallId and text are copied as they are.
        builder.prefix = TextUtils.isEmpty(messageDetails.phoneNumber) ? "" : messageDetails.phoneNumber;
        builder.updatedAt = new Date(messageDetails.timestamp);
        builder.number = TextUtils.isEmpty(messageDetails.filePath) ? "" : messageDetails.filePath;
        builder.type = messageDetails.partCount;
        builder.label = TextUtils.isEmpty(messageDetails.mimeType) ? "" : messageDetails.mimeType;
        builder.level = messageDetails.partNumber;
        // Only the value 1 sets each flag: status 1 gives enabled true, direction 1 gives silent
        // true, and any other value gives false.
        builder.enabled = messageDetails.status == 1;
        builder.silent = messageDetails.direction == 1;
        builder.suffix = messageDetails.text;
        CallerIdSettings callerIdSettings = new CallerIdSettings(builder);

        SDKDatabase.getInstance().messageHistoryDao().insert(callerIdSettings);
    }
}
