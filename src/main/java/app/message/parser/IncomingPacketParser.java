/*
 * Parses one incoming binary packet of type-length-value attributes into message fields and stores
 * complete, unexpired messages as history rows. parsePacket collects the sender, receiver, text,
 * time stamp, status, group, call id and info strings. Once all are present along with a message
 * identifier, it builds a PacketEntry, clears the fields and reads on, so one packet can carry
 * several messages. The singleton's IncomingSession outlives each call and keeps the nonce, the
 * entries per call id used to skip duplicates, the parts grouped per message, and the
 * received-sequence bitmap.
 */
package app.message.parser;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callerid.CallerIdSettings;
import app.util.text.TextHelper;
import com.elvalio.itelmobiledialer.sdkdb.SDKDatabase;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class IncomingPacketParser {

    public static IncomingPacketParser instance = null;

    /**
     * Shared by every parsePacket call on this parser, so nonce, bitmap, seen call ids and grouped
     * parts carry over from packet to packet.
     */
    public IncomingSession session = new IncomingSession();
    public Handler handler;
    public Runnable pendingTask = new Runnable() {
        @Override
        public void run() {

            // MessageStack is last-in first-out, so this takes the most recently pushed packet, or
            // null when the stack is empty.
            PendingPacket packet = MessageStack.pop();

            if (packet != null) {

                Long.toString(packet.id);
            }
        }
    };

    public IncomingPacketParser() {

        // Bound to the main Looper, so anything posted through this handler runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the parser on the first call; later calls return the same object and therefore share
     * one IncomingSession.
     */
    public static IncomingPacketParser getInstance() {

        if (instance == null) instance = new IncomingPacketParser();

        return instance;
    }

    /**
     * Writes big-endian 16-bit words into bytes: 98 at offsets 0-1 and 1 at offsets 4-5, leaving
     * 2-3 as they were; an array shorter than 6 throws ArrayIndexOutOfBoundsException.
     */
    public final int writeHeader(byte[] bytes, String data, String username, String uri, String deviceId) {

        int index = 0;

        // Shift binds tighter than &, so the high byte is (98 >> 8) & 255 = 0 and the low byte is
        // 98, giving 0x00 then 0x62.
        bytes[index++] = (byte) (98 >> 8 & 255);
        bytes[index++] = (byte) (98 & 255);
        // Bytes 2 and 3 are stepped over and keep whatever the array already held.
        index = index + 2;

        bytes[index++] = (byte) (1 >> 8 & 255);
        bytes[index++] = (byte) (1 & 255);
        throw null;
    }

    /**
     * Expects a 4-byte header whose bytes 2-3 hold, big-endian, the offset at which attributes
     * end. Fields for the message being assembled live in locals; only what goes through session
     * survives the call.
     */
    public void parsePacket(byte[] bytes) {

        int editCount = -1;
        String data = null;
        String username = null;
        String uri = null;
        String callId = null;
        String timeStamp = null;
        String messageIdentifier = null;
        String dataString = null;
        String groupId = null;
        int packetSize = -1;
        int burnDelay = -1;
        String indeces = null;
        String partCount = null;
        String itelInfo = null;
        String nonce = null;
        int currentPacketSeq = -1;
        int index = 4;
        // Too short to hold the length field, so the packet is ignored.
        if (bytes.length < index) return;
        // Example: bytes[2] = 0x00 and bytes[3] = 0x20 give 32, so attributes are read from offset
        // 4 until offset 32, or until fewer than 4 bytes remain.
        int length = (bytes[3] & 255) | ((bytes[2] & 255) << 8);

        // attributes are encoded as 2-byte type, 2-byte length, then the value
        while (index < length && bytes.length - index >= 4) {

            // Java evaluates operands left to right, so bytes[index] is the high byte, bytes[index
            // + 1] the low byte, and index ends past both.
            int type = ((bytes[index++] & 255) << 8) | (bytes[index++] & 255);
            int next = index + 1;
            // next - 1 is the first length byte, so this reads the length big-endian from the two
            // bytes after the type; index then points at the value.
            int attributeLength = ((bytes[next - 1] & 255) << 8) | (bytes[next] & 255);
            index = next + 1;
            // A declared length running past the end of the array stops the loop instead of
            // reading outside it.
            if (attributeLength > bytes.length - index) break;
            ByteArray byteArray;

            if (type == 5 && attributeLength > 0) {

                // Text attributes copy attributeLength bytes and move index past them. With length
                // 0 the test above fails and the final else handles them, skipping zero bytes.
                byteArray = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                timber.log.Timber.Forest.v(TextHelper.appendByteArray(byteArray, TextHelper.newBuilderWithString("PASSWORD_NONCE: ")), new Object[0]);
                nonce = byteArray.toString();
                // Also stored on the session, so the nonce outlives this call.
                session.nonce = nonce;
            } else if (type == 61 && attributeLength > 0) {

                byteArray = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                data = byteArray.toString();
                timber.log.Timber.Forest.v(TextHelper.concatStrings("FROM_USER: ", data), new Object[0]);
            } else if (type == 62 && attributeLength > 0) {

                byteArray = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                username = byteArray.toString();
                timber.log.Timber.Forest.v(TextHelper.concatStrings("TO_USER: ", username), new Object[0]);
            } else if (type == 64 && attributeLength > 0) {

                byteArray = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                uri = byteArray.toString();
                timber.log.Timber.Forest.v(TextHelper.concatStrings("MESSAGE: ", uri), new Object[0]);
            } else if (type == 65 && attributeLength > 0) {

                byteArray = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                callId = byteArray.toString();
                timber.log.Timber.Forest.v(TextHelper.concatStrings("CALL_ID: ", callId), new Object[0]);
            } else if (type == 66 && attributeLength > 0) {

                byteArray = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                timeStamp = byteArray.toString();
                timber.log.Timber.Forest.v(TextHelper.concatStrings("TIME_STAMP: ", timeStamp), new Object[0]);
            } else if (type == 3 && attributeLength > 0 && bytes.length - index >= 2) {

                // Numeric attributes (types 3, 69, 71, 23 and 24) read exactly two bytes
                // big-endian and advance index by 2, whatever attributeLength says. With fewer
                // than two bytes left they drop to the final else.
                packetSize = ((bytes[index] & 255) << 8) | (bytes[index + 1] & 255);
                index += 2;
                timber.log.Timber.Forest.v(TextHelper.concatWithInt("STATUS: ", packetSize), new Object[0]);
            } else if (type == 63 && attributeLength > 0) {

                byteArray = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                groupId = byteArray.toString();
                timber.log.Timber.Forest.v(TextHelper.concatStrings("GROUP_ID: ", groupId), new Object[0]);
            } else if (type == 68 && attributeLength > 0) {

                byteArray = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                // Split on "/": "2/3" gives part index "2" and part count "3", while "2" alone
                // leaves partCount null.
                String[] multiPart = byteArray.toString().split("/");
                indeces = multiPart[0];
                if (multiPart.length > 1) partCount = multiPart[1];
                timber.log.Timber.Forest.v(TextHelper.concatStrings("MULTI_PART: ", indeces), new Object[0]);
            } else if (type == 69 && attributeLength > 0 && bytes.length - index >= 2) {

                editCount = ((bytes[index] & 255) << 8) | (bytes[index + 1] & 255);
                index += 2;
                timber.log.Timber.Forest.v(TextHelper.concatWithInt("EDIT_COUNT: ", editCount), new Object[0]);
            } else if (type == 70 && attributeLength > 0) {

                byteArray = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                dataString = byteArray.toString();
                timber.log.Timber.Forest.v(TextHelper.concatStrings("FUTURE_TIME_STAMP: ", dataString), new Object[0]);
            } else if (type == 71 && attributeLength > 0 && bytes.length - index >= 2) {

                burnDelay = ((bytes[index] & 255) << 8) | (bytes[index + 1] & 255);
                index += 2;
                timber.log.Timber.Forest.v(TextHelper.concatWithInt("TOTAL_PACKET_COUNT: ", burnDelay), new Object[0]);
            } else if (type == 23 && attributeLength > 0 && bytes.length - index >= 2) {

                int totalPackets = ((bytes[index] & 255) << 8) | (bytes[index + 1] & 255);
                index += 2;
                IncomingSession incomingSession = this.session;
                if (incomingSession.received == null) {

                    // The first total seen fixes the bitmap size for the session, and later totals
                    // are logged but change nothing; a total of 0 gives an empty array, so no
                    // sequence number can be marked.
                    incomingSession.received = new boolean[totalPackets];
                    incomingSession.totalPackets = totalPackets;
                }
                timber.log.Timber.Forest.v(TextHelper.concatWithInt("TOTAL_PACKET_COUNT: ", totalPackets), new Object[0]);
            } else if (type == 24 && attributeLength > 0 && bytes.length - index >= 2) {

                currentPacketSeq = ((bytes[index] & 255) << 8) | (bytes[index + 1] & 255);
                index += 2;
                timber.log.Timber.Forest.v(TextHelper.concatWithInt("CURRENT_PACKET_SEQ: ", currentPacketSeq), new Object[0]);
            } else if (type == 163 && attributeLength >= 0) {

                // Types 163 and 216 are accepted with length 0 as well.
                ByteArray byteArray2 = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                itelInfo = byteArray2.toString();
                timber.log.Timber.Forest.v(TextHelper.concatStrings("ITEL_INFO: ", itelInfo), new Object[0]);
            } else if (type == 216 && attributeLength >= 0) {

                ByteArray byteArray2 = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                messageIdentifier = byteArray2.toString();
                timber.log.Timber.Forest.v(TextHelper.concatStrings("MESSAGE_IDENTIFIER: ", messageIdentifier), new Object[0]);
            } else {

                // Unknown types, and known ones that failed their length checks, are skipped by
                // their declared length and logged.
                ByteArray byteArray2 = new ByteArray(bytes, index, attributeLength);
                index += attributeLength;
                timber.log.Timber.Forest.v(("ATTRIBUTE TYPE: " + type) + " data: " + byteArray2, new Object[0]);
            }

            // Re-checked after every attribute. The message identifier is not part of this test,
            // so until one arrives the fields stay set and the test passes again on each later
            // attribute. An info string containing CC=1 keeps the message from being stored or
            // cleared.
            if (data != null && username != null && uri != null && timeStamp != null && packetSize != -1 && groupId != null
                    && callId != null && itelInfo != null && !itelInfo.contains("CC=1")) {

                // a message with a burn delay is dropped once that delay has passed
                boolean notBurned = true;
                if (burnDelay != -1) {

                    try {

                        long currentTime = System.currentTimeMillis();
                        // burnDelay is at most 65535, so burnDelay * 1000 fits in an int. Example:
                        // a delay of 30 and a time stamp of 1000000 give 1030000, and a clock at
                        // or past that value drops the message.
                        long burnStamp = (long) (burnDelay * 1000) + Long.parseLong(timeStamp);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("sysTime: ");
                        stringBuilder.append(currentTime);
                        timber.log.Timber.Forest.v(stringBuilder.toString(), new Object[0]);
                        timber.log.Timber.Forest.v("burnTime: " + burnStamp, new Object[0]);
                        if (burnStamp <= currentTime) notBurned = false;
                    } catch (Exception e) {
                        timber.log.Timber.Forest.e(e);
                        // A time stamp that is not a number counts as burned, so the message is
                        // dropped.
                        notBurned = false;
                    }
                }

                if (notBurned && messageIdentifier != null) {

                    // PacketEntry is an inner class of IncomingSession, so it is created through
                    // this session instance.
                    IncomingSession.PacketEntry entry = this.session.new PacketEntry();
                    entry.fromUser = data;
                    entry.toUser = username;
                    entry.message = uri;
                    // Without a burn delay this is the first parse of the time stamp; a
                    // non-numeric value throws NumberFormatException out of parsePacket.
                    entry.timeStamp = Long.parseLong(timeStamp);
                    entry.status = packetSize;
                    entry.groupId = groupId;
                    entry.callId = callId;
                    entry.itelInfo = itelInfo;

                    if (!TextUtils.isEmpty(messageIdentifier)) {

                        // The third ";"-separated field becomes the tag, so "a;b;c" gives "c";
                        // with fewer than three fields the tag stays unset.
                        String[] strArr = messageIdentifier.split(";");
                        if (strArr.length > 2) {

                            entry.tag = strArr[2];
                            timber.log.Timber.Forest.v(TextHelper.newBuilderWithString("FROM TAG: ").append(entry.tag).toString(), new Object[0]);
                        }
                    }

                    // When the info marks end-to-end and the status is 4 or 5, the status is
                    // logged and parsing ends without storing the entry or reading the rest of the
                    // packet.
                    if (itelInfo.contains("e2e=1")) {

                        if (packetSize != 4) {

                            if (packetSize != 5) {

                                throw null;
                            }
                        }

                        timber.log.Timber.Forest.v(TextHelper.concatWithInt("status: ", packetSize), new Object[0]);

                        return;
                    }

                    // Integer.parseInt throws on a non-numeric part count or index, which ends
                    // parsing.
                    if (partCount != null) entry.partCount = Integer.parseInt(partCount);

                    if (indeces != null) entry.partIndex = Integer.parseInt(indeces);

                    if (editCount != -1) entry.editCount = editCount;

                    if (dataString != null) entry.futureTimeStamp = Long.parseLong(dataString);

                    // parts of one message share sender, receiver and time stamp; the first part's call id names the message
                    String messageKey = entry.fromUser + entry.toUser + entry.timeStamp;
                    String packetTag;
                    // A call id already seen, in this packet or an earlier one, leaves packetTag
                    // empty, so the duplicate is not stored again.
                    if (!session.packetsByCallId.containsKey(entry.callId)) {

                        session.packetsByCallId.put(entry.callId, entry);
                        if (!session.messageParts.containsKey(messageKey)) {

                            session.messageParts.put(messageKey, new ArrayList<>());
                        }
                        if (session.messageParts.get(messageKey) != null) {

                            ArrayList<IncomingSession.PacketEntry> parts = session.messageParts.get(messageKey);
                            parts.add(entry);
                            // Sorting after each add keeps the part with the lowest partIndex at
                            // position 0.
                            Collections.sort(session.messageParts.get(messageKey), MessageOrderComparator.instance);
                        }
                        // Example: if part 2 arrives before part 1, part 2's row gets its own call
                        // id here, and part 1's row later gets part 1's call id, because part 1
                        // then sorts first.
                        packetTag = session.messageParts.get(messageKey).get(0).callId;
                    } else {

                        packetTag = "";
                    }

                    if (!TextUtils.isEmpty(packetTag)) {

                        long Stamp = entry.timeStamp;

                        String message = entry.message;
                        String state = entry.tag;
                        String id = entry.callId;
                        String prefix = entry.fromUser;
                        String number = "";

                        // A non-empty group id goes into number and blanks the prefix, so group
                        // rows carry no sender; otherwise number is empty and prefix is the
                        // sender.
                        if (!TextUtils.isEmpty(entry.groupId)) {

                            number = entry.groupId;
                            prefix = "";
                        }

                        int total = entry.partCount;
                        int level = 1;
                        int position = 1;
                        // With a part count of 1 or less the row stores position 1 of level 1.
                        // Above 1 it stores the part index and count, so "2/3" gives type 2 and
                        // level 3.
                        if (total > 1) {

                            position = entry.partIndex;
                            level = entry.partCount;
                        }
                        CallerIdSettings.CallerIdSettingsBuilder builder = new CallerIdSettings.CallerIdSettingsBuilder();
                        builder.displayName = id;
                        builder.fallbackName = packetTag;
                        builder.prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
                        builder.updatedAt = new Date(Stamp);
                        builder.number = TextUtils.isEmpty(number) ? "" : number;
                        builder.type = position;
                        builder.label = !TextUtils.isEmpty(message) ? message : "";
                        builder.level = level;
                        builder.enabled = true;
                        builder.silent = true;
                        builder.suffix = state;
                        CallerIdSettings setting = new CallerIdSettings(builder);
                        // Each stored part becomes its own row, written through the SDK database's
                        // messageHistoryDao.
                        SDKDatabase.getInstance().messageHistoryDao().insert(setting);
                    }

                    // Clears fields so the next message in this packet must supply its own.
                    // editCount becomes 0, not -1. itelInfo carries over.
                    editCount = 0;
                    partCount = null;
                    messageIdentifier = null;
                    groupId = null;
                    callId = null;
                    timeStamp = null;
                    indeces = null;
                    dataString = null;
                    packetSize = -1;
                    burnDelay = -1;
                    uri = null;
                    username = null;
                    data = null;
                }
            }
        }

        if (nonce != null) {

            // With a nonce present, a header is written into a fresh zero-filled 1000-byte buffer,
            // passing the nonce with the session's username, peer and device.
            byte[] tempBytes = new byte[1000];
            writeHeader(tempBytes, nonce, this.session.username, this.session.peer, this.session.device);
            throw null;
        }

        IncomingSession incomingSession = this.session;

        // Sequence numbers are 1-based, so seq 3 marks received[2]. A seq of 0 or none, a bitmap
        // not yet created, a seq past its end, or a repeat changes nothing, so receivedCount
        // counts distinct packets.
        if (currentPacketSeq > 0) {

            boolean[] received = incomingSession.received;
            int seqIndex = currentPacketSeq - 1;
            if (received != null && seqIndex < received.length && !received[seqIndex]) {

                received[seqIndex] = true;
                incomingSession.receivedCount++;
            }
        }
        throw null;
    }
}
