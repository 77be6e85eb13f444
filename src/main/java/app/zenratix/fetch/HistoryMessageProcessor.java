/*
 * Processes one batch of fetched history messages on whichever thread runs it. Each message is
 * checked against MessageRepo: a known message may be marked deleted, and a new one becomes a
 * HistoryEntry. That entry is decrypted when its crypto info carries e2e=1, turned into a view
 * entry through ZenraTixHandler's shared builder and SIP provider, and written as a row to the SDK
 * message-history table. View entries are collected in a direct list and a group list, which go to
 * Executor only after the whole batch has been read.
 */
package app.zenratix.fetch;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.e2eencryption.End2EndEncryption;
import com.elvalio.itelmobiledialer.processor.zenratix.model.HistoryEntry;
import com.elvalio.itelmobiledialer.processor.zenratix.model.HistoryMessage;
import com.elvalio.itelmobiledialer.sdkdb.SDKDatabase;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import app.callerid.CallerIdSettings;
import app.dialer.model.SessionSettings;
import app.dialer.task.HistoryLogBatchTask;
import app.dialer.task.HistoryLogTask;
import app.util.SdkLogger;
import e2e.signal.StringTriple;
import e2e.signal.ThreadRegistry;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class HistoryMessageProcessor implements Runnable {

    public final ZenraTixHandler handler;
    /**
     * Iterated once in run, so its order decides the order of entries in both output lists.
     */
    public final ArrayList<HistoryMessage> messages;

    @Override
    public final void run() {
        // Direct-message view entries, later passed together to HistoryLogBatchTask.
        ArrayList<SessionSettings> insertedEntries = new ArrayList<>();
        // View entries for messages whose groupId is above zero, later passed to HistoryLogTask.
        ArrayList<SessionSettings> groupEntries = new ArrayList<>();
        SdkLogger.logInfo("ZenraTixResponseHandler", "ProcessorThread: count: " + messages.size());

        // Marker looked for in the crypto info to tell end-to-end encrypted messages from plain
        // ones.
        String versionSpecifier = "e2e=1";

        for (HistoryMessage message : messages) {
            String id = message.component1();
            String multipart = message.component2();
            long futureTime = message.component3();
            String fromTag = message.component4();
            message.component5();
            long groupId = message.component6();
            message.component7();
            String content = message.component8();
            String fromId = message.component9();
            String toId = message.component10();
            long timestamp = message.component11();
            String cryptoInfo = message.component12();
            int delStatus = message.component13();
            int editCount = message.component14();
            int burnAfter = message.component15();

            // An editCount of -1 acts as a delete signal. For a stored message it marks the row
            // deleted, and an unknown message carrying it is dropped, so deletions never create
            // rows. A stored message with any other editCount is ignored.
            if (MessageRepo.get().isMessageAlreadyInDb(id)) {
                if (editCount == -1) {
                    MessageRepo.get().markAsDeleted(id);
                }
            } else if (editCount != -1) {
                // Any exception in this block, from decryption, part parsing, view building or the
                // SDK insert, abandons only the current message and the loop goes on. Steps
                // already done for that message, such as adding its view entry, stay in effect.
                try {
                    HistoryEntry entry = new HistoryEntry();
                    entry.setFromUser(fromId);
                    entry.setToUser(toId);
                    entry.setMessage(content);
                    entry.setTimestamp(timestamp);
                    entry.setStatus(delStatus);
                    entry.setGroupId(String.valueOf(groupId));
                    entry.setCallId(id);
                    // A null cryptoInfo becomes an empty string, so the e2e check below is false
                    // and the message is kept as plain text.
                    entry.setItelInfo(cryptoInfo == null ? "" : cryptoInfo);
                    entry.setFromTag(fromTag);
                    SdkLogger.logInfo("ZenraTixResponseHandler",
                            "Handle e2e=1 : " + entry.getItelInfo().contains(versionSpecifier));

                    if (entry.getItelInfo().contains(versionSpecifier)) {
                        // Encrypted messages with status 4 or 5, or sent by this user, are skipped
                        if (delStatus == 4 || delStatus == 5
                                || Objects.equals(fromId, ZenraTixHandler.sipProvider.getUserName())) {
                            SdkLogger.logVerbose("ZenraTixResponseHandler", "status: " + delStatus);
                            // The continue skips everything below, so such messages get neither a
                            // view entry nor an SDK row.
                            continue;
                        }
                        // Group messages use the shared key pair from ThreadRegistry; if
                        // either part is missing, the content stays encrypted.
                        if (groupId > 0L) {
                            if (ThreadRegistry.lastCallerId != null && ThreadRegistry.lastSessionKey != null
                                    && cryptoInfo.contains(versionSpecifier)) {
                                SdkLogger.logVerbose("ZenraTixResponseHandler", "Decrypt group e2e message");
                                ByteArray encryptedMessage = new ByteArray(entry.getMessage());
                                try {
                                    byte[] decryptedByteArray = End2EndEncryption.decrypt(encryptedMessage.arr,
                                            ThreadRegistry.lastCallerId, ThreadRegistry.lastSessionKey);
                                    // The decrypted bytes are decoded as UTF-8 and replace the
                                    // ciphertext, so the view entry and SDK row built below see
                                    // plain text.
                                    entry.setMessage(new String(decryptedByteArray, Charset.forName("UTF-8")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    byte[] decryptedByteArray = End2EndEncryption.decrypt(encryptedMessage.arr,
                                            ThreadRegistry.lastCallerId, ThreadRegistry.lastSessionKey);
                                    entry.setMessage(new String(decryptedByteArray, StandardCharsets.UTF_8));
                                }
                            }
                        } else {
                            SdkLogger.logVerbose("ZenraTixResponseHandler", "Decrypt single e2e message");
                            // The key pair is looked up by the group id text, which in this branch
                            // is zero or negative. Its third and second values are passed to
                            // decrypt in that order, matching the order used for the
                            // ThreadRegistry pair.
                            StringTriple keyHolder =
                                    ((DialerService.DialerGroupHandler) SIPProvider.current.databaseHook)
                                            .getGroupKeys(String.valueOf(groupId));
                            // Without keys the message is skipped
                            if (keyHolder.third == null || keyHolder.second == null) {
                                continue;
                            }
                            ByteArray encryptedMessage = new ByteArray(entry.getMessage());
                            try {
                                byte[] decryptedMessage = End2EndEncryption.decrypt(encryptedMessage.arr,
                                        keyHolder.third, keyHolder.second);
                                entry.setMessage(new String(decryptedMessage, Charset.forName("UTF-8")));
                            } catch (Exception e) {
                                e.printStackTrace();
                                byte[] decryptedMessage = End2EndEncryption.decrypt(encryptedMessage.arr,
                                        keyHolder.third, keyHolder.second);
                                entry.setMessage(new String(decryptedMessage, StandardCharsets.UTF_8));
                            }
                        }
                    }

                    // multipart is read as current/total; for example "2/3" sets multipart 2 and
                    // totalpart 3. A value without a slash, or with non-numeric parts, throws, and
                    // the outer catch abandons the message.
                    if (!TextUtils.isEmpty(multipart)) {
                        SdkLogger.logVerbose("ZenraTixResponseHandler", "Handling multipart");
                        String[] parts = multipart.split("/", -1);
                        entry.setMultipart(Integer.parseInt(parts[0]));
                        entry.setTotalpart(Integer.parseInt(parts[1]));
                    }
                    entry.setEditCount(editCount);
                    // The future time is set only if it is still ahead of the device clock at
                    // processing time; otherwise it is left unset.
                    if (futureTime > System.currentTimeMillis()) {
                        entry.setFutureTimestamp(futureTime);
                    }
                    entry.setBurnAfterInSecond(burnAfter);
                    // View entries are built only while ZenraTixHandler.sipProvider is set, and a
                    // null result from the builder is left out of the list.
                    if (groupId > 0L) {
                        SIPProvider sipProvider = ZenraTixHandler.sipProvider;
                        if (sipProvider != null) {
                            SessionSettings info =
                                    ZenraTixHandler.historyFetchingUtil.buildViewEntry(entry, sipProvider);
                            if (info != null) {
                                groupEntries.add(info);
                            }
                        }
                    } else {
                        SIPProvider sipProvider = ZenraTixHandler.sipProvider;
                        if (sipProvider != null) {
                            SessionSettings info = ZenraTixHandler.historyFetchingUtil.buildEntry(entry, sipProvider);
                            if (info != null) {
                                insertedEntries.add(info);
                            }
                        }
                    }

                    // Store the message in the SDK database as well
                    if (!TextUtils.isEmpty(id)) {
                        String title = entry.getCallId();
                        String number;
                        String prefix;
                        // Direct messages record the sender in prefix with an empty number, while
                        // group messages record the group id in number with an empty prefix.
                        if (groupId <= 0L) {
                            prefix = entry.getFromUser();
                            number = "";
                        } else {
                            number = entry.getGroupId();
                            prefix = "";
                        }
                        int currentPart;
                        int totalParts;
                        // A total of 1 or less is stored as part 1 of 1, whatever multipart held.
                        if (entry.getTotalpart() > 1) {
                            currentPart = entry.getMultipart();
                            totalParts = entry.getTotalpart();
                        } else {
                            currentPart = 1;
                            totalParts = 1;
                        }
                        long time = entry.getTimestamp();
                        String body = entry.getMessage();
                        String entryFromTag = entry.getFromTag();

                        CallerIdSettings.CallerIdSettingsBuilder builder =
                                new CallerIdSettings.CallerIdSettingsBuilder();
                        // The row reuses CallerIdSettings fields: callId (set from id above) as
                        // displayName, id as fallbackName, part numbers in type and level, the
                        // text in label and the from tag in suffix. A null number, prefix or body
                        // is stored as an empty string.
                        builder.displayName = title;
                        builder.fallbackName = id;
                        builder.number = TextUtils.isEmpty(number) ? "" : number;
                        builder.updatedAt = new Date(time);
                        builder.prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
                        builder.type = currentPart;
                        builder.label = TextUtils.isEmpty(body) ? "" : body;
                        builder.level = totalParts;
                        builder.enabled = true;
                        builder.silent = true;
                        builder.suffix = entryFromTag;
                        CallerIdSettings cSettings = new CallerIdSettings(builder);

                        // The row is written only after the view entry has been queued in its
                        // list, so a failure here leaves that view entry in place.
                        SDKDatabase.getInstance().messageHistoryDao().insert(cSettings);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Both tasks are submitted once per batch, even when a list is empty, and only after every
        // message has been handled.
        Executor.ex(new HistoryLogBatchTask(insertedEntries));
        Executor.ex(new HistoryLogTask(groupEntries));
    }

    /**
     * Keeps the batch list by reference; run iterates it directly.
     */
    public HistoryMessageProcessor(ZenraTixHandler handler, ArrayList<HistoryMessage> messages) {
        this.handler = handler;
        this.messages = messages;
    }
}
