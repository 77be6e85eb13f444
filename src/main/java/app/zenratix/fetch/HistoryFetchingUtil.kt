/*
 * Turns a HistoryEntry from the message history into a SessionSettings record, or returns null for
 * a scheduled message from another user that is not yet due. buildViewEntry and buildEntry run the
 * same steps. The first also registers an unknown group, sets secureTransport to true and keeps
 * the group id, while the second sets secureTransport to false and no group. For file messages
 * both call prepareFile first, because it can rewrite the entry's status, filePath, message and
 * isReadyForView, so it must run before those fields are copied. parseItelInfo fills extra fields
 * from the entry's itelInfo string.
 */
package app.zenratix.fetch

import android.content.Context
import android.text.TextUtils
import app.chat.media.ChatSessionState
import app.dialer.model.SessionSettings
import app.dialer.ui.AppUtils
import app.filetransfer.MessageLogUtil
import app.imagecache.ImageCache
import app.permission.StoragePermissionRequester
import app.transfer.callbacks.FileTransferHelper
import app.util.SdkLogger
import com.elvalio.itelmobiledialer.appDatabase.entities.Message
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo
import com.elvalio.itelmobiledialer.processor.zenratix.model.HistoryEntry
import com.elvalio.itelmobiledialer.service.DialerService
import com.elvalio.itelmobiledialer.signalling.SIPProvider
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray
import com.elvalio.itelmobiledialer.util.AppIconNotification
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HistoryFetchingUtil {
    var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * File names whose download prepareFile has already requested. prepareFile only adds to this
     * list, so a name already in it is not requested again by the same instance, even across many
     * history entries.
     */
    val pendingFilePaths = ArrayList<String>()


    /**
     * Builds the record for an entry that may belong to a group. It keeps the group id in
     * serverHost and passes it to ChatSessionState.matchesChatTarget when deciding
     * defaultPriority.
     */
    fun buildViewEntry(
        zenraTixMainEntry: HistoryEntry,
        sipProvider: SIPProvider,
    ): SessionSettings? {
        var isLongMessage = false
        // The zipped plain-text marker means the real text arrives as a compressed file. The
        // marker message itself is kept in appBuild, and username gets whatever message
        // prepareFile leaves behind.
        if (zenraTixMainEntry.message != null &&
            zenraTixMainEntry.message!!.contains("{{text/plain}},zipped{{true}}")
        ) {
            isLongMessage = true
        }

        val sessionSettings = SessionSettings()
        sessionSettings.appBuild = if (isLongMessage) zenraTixMainEntry.message else ""

        // This runs before any entry field is copied, because prepareFile may replace message,
        // status, filePath and isReadyForView on the entry.
        if (zenraTixMainEntry.getMessage()!=null && zenraTixMainEntry.message!!.startsWith("sendFILE:{{{") && zenraTixMainEntry.message!!.endsWith("}}}")) {
            val context = sipProvider.context
            prepareFile(zenraTixMainEntry, context, isLongMessage)
        }

        // Make sure the group of a group message is known locally
        if (!TextUtils.isEmpty(zenraTixMainEntry.getGroupId())) {
            // A placeholder group is stored before the info fetch starts. A later entry of the
            // same group then passes containsGroup and does not trigger a second fetch.
            if (!(SIPProvider.current.databaseHook as DialerService.DialerGroupHandler).containsGroup(zenraTixMainEntry.getGroupId())) {
                (SIPProvider.current.databaseHook as DialerService.DialerGroupHandler).addGroup(zenraTixMainEntry.getCallId(), zenraTixMainEntry.getGroupId(), "", "", "", 0, "", 1)
                sipProvider.fetchGroupInfo(zenraTixMainEntry.getGroupId(), SIPProvider.getConfig().e2eSupport)
            }
        }


        // For a long message whose file already existed, prepareFile has swapped in the unzipped
        // text here, while appBuild still holds the marker.
        sessionSettings.username = zenraTixMainEntry.getMessage()
        sessionSettings.sessionTimeout = zenraTixMainEntry.getFutureTimestamp()
        sessionSettings.authToken = zenraTixMainEntry.getCallId()

        sessionSettings.lastSyncTime = zenraTixMainEntry.getTimestamp()

        // Adding the server time offset puts the current time on the server's clock, so it can be
        // compared with the server-side futureTimestamp.
        val currentTime = System.currentTimeMillis() + (SIPProvider.current.dialerCallback as DialerService.DialerAccountHolder).getServerTimeOffset()
        SdkLogger.logWarn(
            "HistoryFetchingUtil",
            "zenraTixMainEntry.futureTimestamp: " + zenraTixMainEntry.getFutureTimestamp() + " CurrentTime: " + currentTime + " Content: " + zenraTixMainEntry.getMessage() + " FROM User: " + zenraTixMainEntry.getFromUser()
        )
        // A scheduled message from someone else stays hidden until its time has come
        if (zenraTixMainEntry.getFutureTimestamp() <= currentTime || zenraTixMainEntry.getFromUser() == (SIPProvider.current.dialerCallback as DialerService.DialerAccountHolder).getServiceInfo().username) {
            // Example: timestamp 1000, futureTimestamp 5000, current time 6000, sent by another
            // user, showOriginalTimeStamp false. Then lastSyncTime becomes 5000, the next check
            // finds it equal to sessionTimeout, and sessionTimeout is cleared to 0. The user's own
            // scheduled messages keep their original timestamp.
            if (zenraTixMainEntry.getFutureTimestamp() > zenraTixMainEntry.getTimestamp() && zenraTixMainEntry.getFutureTimestamp() <= currentTime
                && !zenraTixMainEntry.getShowOriginalTimeStamp()
            ) {
                if (zenraTixMainEntry.getFromUser() != (SIPProvider.current.dialerCallback as DialerService.DialerAccountHolder).getServiceInfo().username) sessionSettings.lastSyncTime = zenraTixMainEntry.getFutureTimestamp()
            }
            // A time equal to lastSyncTime is cleared to 0 and not kept as a pending schedule.
            // This also covers any entry whose futureTimestamp equals its timestamp.
            if (sessionSettings.lastSyncTime == sessionSettings.sessionTimeout) sessionSettings.sessionTimeout = 0

            // A long message still waiting for its file has isReadyForView set false by
            // prepareFile, so it gets 0 here.
            sessionSettings.batchSize = (if (zenraTixMainEntry.isReadyForView()) 1 else 0)

            if (!TextUtils.isEmpty(zenraTixMainEntry.itelInfo)) parseItelInfo(zenraTixMainEntry, sessionSettings)

            // Direction decides the peer: for outgoing messages serverPort takes the recipient and
            // startPriority is 0; for incoming ones it takes the sender and startPriority is 1.
            if ((SIPProvider.current.dialerCallback as DialerService.DialerAccountHolder).getServiceInfo().username == zenraTixMainEntry.getFromUser()) {
                sessionSettings.serverPort = zenraTixMainEntry.getToUser()
                sessionSettings.startPriority = 0
            } else {
                sessionSettings.serverPort = zenraTixMainEntry.getFromUser()
                sessionSettings.startPriority = 1
            }

            sessionSettings.defaultPriority = 0
            // Any status not listed here, such as 8, leaves maxPriority at whatever
            // SessionSettings starts with.
            when (zenraTixMainEntry.getStatus()) {
                0 -> sessionSettings.maxPriority = 100
                1, 2 -> sessionSettings.maxPriority = 200
                3 -> sessionSettings.maxPriority = 404
                4, 5 -> sessionSettings.maxPriority = 3210
                6 -> sessionSettings.maxPriority = 2
                7 -> sessionSettings.maxPriority = 7347
                9 -> sessionSettings.maxPriority = 4137
            }

            sessionSettings.maxRetries = zenraTixMainEntry.getEditCount()

            sessionSettings.secureTransport = true
            sessionSettings.refreshToken = zenraTixMainEntry.filePath
            sessionSettings.serverHost = zenraTixMainEntry.getGroupId()
            // Only an incoming entry with status 1 or 2 (maxPriority 200) that does not match
            // ChatSessionState.matchesChatTarget for this peer, group and e2e flag gets
            // defaultPriority 1.
            if (sessionSettings.startPriority.toInt() == 1 && sessionSettings.maxPriority.toInt() == 200 && !ChatSessionState.matchesChatTarget(
                    sessionSettings.serverPort,
                    sessionSettings.serverHost,
                    sessionSettings.sentCount
                )
            ) {
                sessionSettings.defaultPriority = 1
            }
        } else {
            // Null tells the caller to skip the entry for now. Nothing else on the record matters
            // in this case.
            return null
        }
        return sessionSettings
    }

    /**
     * Reads semicolon-separated key=value tokens from itelInfo into the record. Keys are found by
     * substring, so one token can set more than one field. A value that fails to parse is logged
     * and its field is left unchanged.
     */
    fun parseItelInfo(zenraTixMainEntry: HistoryEntry, sessionSettings: SessionSettings) {
        val itelInfoArray =
            if (zenraTixMainEntry.itelInfo == null) null else zenraTixMainEntry.itelInfo!!.split(";")
        if (itelInfoArray != null && itelInfoArray.isNotEmpty()) {
            for (info in itelInfoArray) {
                // Trimming with it <= ' ' strips spaces and control characters from both ends of
                // each token.
                val value = info.trim { it <= ' ' }
                if (value.contains("e2e=1")) sessionSettings.sentCount = 1
                if (value.contains("FORGT=")) {
                    try {
                        // Only the part between the first and second '=' is used: "FORGT=12=x"
                        // gives "12". A non-numeric value throws from toShort and is caught below.
                        val array = value.split("=")
                        if (array.size > 1) sessionSettings.reconnectLimit =
                            array[1].trim { it <= ' ' }.toShort()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (value.contains("CC=1")) sessionSettings.autoReconnect = true
                if (value.contains("FILE=")) {
                    try {
                        val array = value.split("=")
                        if (array.size > 1) array[1].trim { it <= ' ' }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (value.contains("OCID=")) {
                    try {
                        val array = value.split("=")
                        if (array.size > 1) sessionSettings.locale = array[1].trim { it <= ' ' }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (value.contains("QCID=")) {
                    try {
                        val array = value.split("=")
                        if (array.size > 1) sessionSettings.timezone = array[1].trim { it <= ' ' }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (value.contains("msgoriginator=")) {
                    try {
                        val array = value.split("=")
                        if (array.size > 1) {
                            sessionSettings.deviceId = array[1].trim { it <= ' ' }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Reset for every token, so the copy below happens only for the token that carries
                // msglen.
                var msgSizeInt = 0
                if (value.contains("msglen=")) {
                    try {
                        val array = value.split("=")
                        if (array.size > 1) {
                            msgSizeInt = array[1].trim { it <= ' ' }.toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The original message text follows "orgmessage=" and is msglen bytes long
                if (msgSizeInt > 0) {
                    // The text is copied by length from the whole itelInfo string, not from the
                    // split token, so a ';' inside the original text is kept. Example:
                    // "msglen=5;orgmessage=hello" finds msglen 5, skips the 11 characters of
                    // "orgmessage=" and copies "hello" into region.
                    val byteArr = ByteArray(zenraTixMainEntry.itelInfo)
                    // The buffer holds at least 1024 bytes even for short texts; offset and length
                    // below limit the string to the copied part.
                    val forgtByte = ByteArray(maxOf(1024, msgSizeInt))
                    val index =
                        byteArr.iTelStrstr("orgmessage=") + "orgmessage=".length
                    System.arraycopy(
                        byteArr.arr,
                        index + byteArr.offset,
                        forgtByte.arr,
                        0,
                        msgSizeInt
                    )
                    forgtByte.offset = 0
                    forgtByte.length = msgSizeInt
                    sessionSettings.region = forgtByte.toString()
                }
            }
        }
    }


    /**
     * Same steps as buildViewEntry, but with no group handling: the group id is never stored or
     * registered, serverHost is null and secureTransport is false.
     */
    fun buildEntry(
        zenraTixMainEntry: HistoryEntry,
        sipProvider: SIPProvider,
    ): SessionSettings? {
        // The safe call makes a null message count as not long, as the explicit null check does in
        // buildViewEntry.
        val isLongMessage = zenraTixMainEntry.message?.contains("{{text/plain}},zipped{{true}}") == true
        val messageEntry = SessionSettings()

        messageEntry.appBuild = if (isLongMessage) zenraTixMainEntry.message else ""
        if (zenraTixMainEntry.message != null && zenraTixMainEntry.message!!.startsWith("sendFILE:{{{") && zenraTixMainEntry.message!!.endsWith("}}}")) {
            val context = sipProvider.context
            prepareFile(zenraTixMainEntry, context, isLongMessage)
        }


        messageEntry.username = zenraTixMainEntry.message
        messageEntry.sessionTimeout = zenraTixMainEntry.futureTimestamp
        messageEntry.authToken = zenraTixMainEntry.callId

        messageEntry.lastSyncTime = zenraTixMainEntry.timestamp

        val currentTime = System.currentTimeMillis() + (SIPProvider.current.dialerCallback as DialerService.DialerAccountHolder).getServerTimeOffset()
        SdkLogger.logWarn(
            "HistoryFetchingUtil",
            "zenraTixMainEntry.futureTimestamp: " + zenraTixMainEntry.futureTimestamp + " CurrentTime: " + currentTime + " Content: " + zenraTixMainEntry.message + " FROM User: " + zenraTixMainEntry.fromUser
        )
        // A scheduled message from someone else stays hidden until its time has come
        if (zenraTixMainEntry.futureTimestamp <= currentTime || zenraTixMainEntry.fromUser == (SIPProvider.current.dialerCallback as DialerService.DialerAccountHolder).getServiceInfo().username) {
            if (zenraTixMainEntry.futureTimestamp > zenraTixMainEntry.timestamp && zenraTixMainEntry.futureTimestamp <= currentTime
                && !zenraTixMainEntry.showOriginalTimeStamp
            ) {
                if (zenraTixMainEntry.fromUser != (SIPProvider.current.dialerCallback as DialerService.DialerAccountHolder).getServiceInfo().username) messageEntry.lastSyncTime =
                    zenraTixMainEntry.futureTimestamp
            }
            if (messageEntry.lastSyncTime == messageEntry.sessionTimeout) messageEntry.sessionTimeout = 0

            messageEntry.batchSize = (if (zenraTixMainEntry.isReadyForView) 1 else 0)

            if (!TextUtils.isEmpty(zenraTixMainEntry.itelInfo)) parseItelInfo(zenraTixMainEntry, messageEntry)

            if ((SIPProvider.current.dialerCallback as DialerService.DialerAccountHolder).getServiceInfo().username == zenraTixMainEntry.fromUser) {
                messageEntry.serverPort = zenraTixMainEntry.toUser
                messageEntry.startPriority = 0
            } else {
                messageEntry.serverPort = zenraTixMainEntry.fromUser
                messageEntry.startPriority = 1
            }

            messageEntry.defaultPriority = 0
            when (zenraTixMainEntry.status) {
                0 -> messageEntry.maxPriority = 100

                1, 2 -> messageEntry.maxPriority = 200

                3 -> messageEntry.maxPriority = 404

                4, 5 -> messageEntry.maxPriority = 3210

                6 -> messageEntry.maxPriority = 2

                7 -> messageEntry.maxPriority = 7347

                9 -> messageEntry.maxPriority = 4137
            }

            messageEntry.maxRetries = zenraTixMainEntry.editCount

            messageEntry.secureTransport = false
            messageEntry.refreshToken = zenraTixMainEntry.filePath
            messageEntry.serverHost = null
            // The chat-target check is made with a null group, since this record carries none.
            if (messageEntry.startPriority.toInt() == 1 && messageEntry.maxPriority.toInt() == 200 && !ChatSessionState.matchesChatTarget(
                    messageEntry.serverPort,
                    null,
                    messageEntry.sentCount
                )
            ) {
                messageEntry.defaultPriority = 1
            }
        } else {
            return null
        }
        return messageEntry
    }

    /**
     * Works out where a file message's file lives and records that on the entry. Depending on the
     * stored message, storage permission and media setting, it may start a download. For a long
     * message it swaps in the unzipped text once the file is on disk.
     */
    fun prepareFile(
        zenraTixMainEntry: HistoryEntry,
        context: Context,
        isLongMessage: Boolean
    ) {
        val message_page_value_model: Message?
        val imSuffixMessage =
            AppIconNotification.getFilePathFromMessage(zenraTixMainEntry.message)

        // The file name is lowercased with the default locale. Long messages go to the app's files
        // directory and other files to the received directory.
        var receivedFile = File(ImageCache.getReceivedDirectory(), imSuffixMessage.lowercase(Locale.getDefault()))
        if (isLongMessage) receivedFile =
            File(context.filesDir, imSuffixMessage.lowercase(Locale.getDefault()))
        val targetDirectory =
            if (isLongMessage) context.filesDir else File(ImageCache.getReceivedDirectory(), "")
        // The entry is left untouched when the resolved name escapes its directory.
        if (!isWithinDirectory(targetDirectory, receivedFile)) {
            SdkLogger.logWarn("HistoryFetchingUtil", "Ignoring file outside of its directory: $imSuffixMessage")
            return
        }
        val messageRepo = MessageRepo.get()
        // The stored message with the same call id tells whether this file was already handled
        // before.
        message_page_value_model = messageRepo.getMessageByCallId(zenraTixMainEntry.callId)
        // Existence is checked before any download is requested below, so a file fetched by this
        // call is only read on a later call.
        val fileExists = receivedFile.exists()

        // An already delivered file keeps its stored path
        if ((message_page_value_model != null && (message_page_value_model.deliveryStatus.toInt().toShort() == 200.toShort()
                    || message_page_value_model.deliveryStatus.toInt().toShort() == 3210.toShort()))
        ) {
            // Delivery statuses 200 and 3210 are the same values that statuses 1, 2 and 4, 5 map
            // to in the builders.
            zenraTixMainEntry.filePath = message_page_value_model.filePath
        } else if (!StoragePermissionRequester.getInstance(context).isGranted && !isLongMessage) {
            // Long messages are exempt from the storage and media checks because they are kept in
            // the app's own files directory.
            zenraTixMainEntry.status = 9
            zenraTixMainEntry.filePath = receivedFile.absolutePath
        } else if (!AppUtils.isMediaAllowed(context) && !isLongMessage) {
                zenraTixMainEntry.status = 7
                zenraTixMainEntry.filePath = receivedFile.absolutePath
            } else {
                // When a download is already pending, status stays as the entry had it; only the
                // first request sets status 6.
                if (!pendingFilePaths.contains(imSuffixMessage)) {
                    FileTransferHelper.downloadFile(
                        imSuffixMessage,
                        receivedFile,
                        zenraTixMainEntry.callId,
                        !TextUtils.isEmpty(zenraTixMainEntry.groupId),
                        ZenraTixHandler.sessionCache, ZenraTixHandler.sessionStore, isLongMessage, if (isLongMessage) 3 else 1
                    )
                    zenraTixMainEntry.status = 6
                    pendingFilePaths.add(imSuffixMessage)
                }
                // This keeps a long message hidden until its file has been read. The block below
                // sets it back to true when the file already existed.
                if (isLongMessage) zenraTixMainEntry.isReadyForView = false
                zenraTixMainEntry.filePath =
                    receivedFile.absolutePath
            }

        // A long message arrives as a compressed text file; show its content once it is there
        if (isLongMessage && fileExists) {
            // The first entry of the compressed file becomes the message text that the builders
            // copy into username.
            val zippedString = MessageLogUtil.readFirstZipEntry(
                receivedFile.absolutePath
            )

            zenraTixMainEntry.message = zippedString
            zenraTixMainEntry.isReadyForView = true
            SdkLogger.logDebug(
                "HistoryFetchingUtil",
                "getModifiedMessageForfiles zenraTixMainEntry.message: " + zenraTixMainEntry.message + " isLongMessage: " + isLongMessage + " zenraTixMainEntry.isReadyForView: " + zenraTixMainEntry.isReadyForView
            )
        }
    }

    private fun isWithinDirectory(directory: File, file: File): Boolean {
        return try {
            // The separator is appended so a sibling with a shared prefix fails. With directory
            // /data/recv, the path /data/recvx/a does not match, and the directory itself does not
            // count as inside. A path that cannot be resolved makes the check fail.
            file.canonicalPath.startsWith(directory.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }
}
